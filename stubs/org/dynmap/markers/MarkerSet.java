// Stand-in for a dynmap marker set: a labelled layer of markers and the icons it allows.
package org.dynmap.markers;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MarkerSet {
    private final String id;
    private String label;
    private int layerPriority;
    private boolean hideByDefault;
    private final Set<MarkerIcon> allowedIcons = new LinkedHashSet<MarkerIcon>();
    final Map<String, Marker> markers = new LinkedHashMap<String, Marker>();
    private int lastMarkerId;

    MarkerSet(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public void setMarkerSetLabel(String label) {
        this.label = label;
    }

    public void setLayerPriority(int priority) {
        layerPriority = priority;
    }

    public void setHideByDefault(boolean hide) {
        hideByDefault = hide;
    }

    public void addAllowedMarkerIcon(MarkerIcon icon) {
        allowedIcons.add(icon);
    }

    /** A copy: deleting a marker does not disturb a caller going through it. */
    public Set<Marker> getMarkers() {
        return new HashSet<Marker>(markers.values());
    }

    /** A null id gets a new one. */
    public Marker createMarker(String id, String label, String world, double x, double y, double z, MarkerIcon icon, boolean persistent) {
        Marker marker = new Marker(this, id == null ? "marker" + ++lastMarkerId : id, label, world, x, y, z, icon);
        markers.put(marker.id, marker);
        return marker;
    }

    @Override
    public String toString() {
        return "set " + id + " \"" + label + "\" icons " + allowedIcons + " priority " + layerPriority
                + (hideByDefault ? " hidden" : "") + ", " + markers.size() + " markers";
    }
}
