// Stand-in for a dynmap marker icon, known by its id.
package org.dynmap.markers;

public class MarkerIcon {
    private final String id;

    MarkerIcon(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
