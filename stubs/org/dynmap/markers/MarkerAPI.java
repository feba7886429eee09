// Stand-in for dynmap's marker API: marker sets and icons by id.
package org.dynmap.markers;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MarkerAPI {
    public final Map<String, MarkerSet> sets = new LinkedHashMap<String, MarkerSet>();
    private final Map<String, MarkerIcon> icons = new LinkedHashMap<String, MarkerIcon>();

    /** Returns null when a set with that id exists already. */
    public MarkerSet createMarkerSet(String id, String label, Set<MarkerIcon> icons, boolean persistent) {
        if (sets.containsKey(id)) {
            return null;
        }
        MarkerSet set = new MarkerSet(id, label);
        sets.put(id, set);
        return set;
    }

    public MarkerSet getMarkerSet(String id) {
        return sets.get(id);
    }

    /** The image is not kept: there is no map to draw it on. An id in use gives its icon. */
    public MarkerIcon createMarkerIcon(String id, String label, InputStream image) {
        return icons.computeIfAbsent(id, MarkerIcon::new);
    }

    public MarkerIcon getMarkerIcon(String id) {
        return icons.get(id);
    }
}
