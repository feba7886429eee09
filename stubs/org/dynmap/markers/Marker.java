// Stand-in for a dynmap marker: a labelled icon at a point of a world.
package org.dynmap.markers;

public class Marker {
    private final MarkerSet set;
    final String id;
    private final String label;
    private final String world;
    private final double x;
    private final double y;
    private final double z;
    private final MarkerIcon icon;

    Marker(MarkerSet set, String id, String label, String world, double x, double y, double z, MarkerIcon icon) {
        this.set = set;
        this.id = id;
        this.label = label;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.icon = icon;
    }

    /**
     * Only takes the marker out of its set's map, while dynmap also tells the map's web clients
     * that the marker was deleted.
     */
    public void deleteMarker() {
        set.markers.remove(id);
    }

    @Override
    public String toString() {
        return "marker " + id + " \"" + label + "\" icon " + icon + " at " + world + " " + x + "," + y + "," + z;
    }
}
