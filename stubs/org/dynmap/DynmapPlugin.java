// Stand-in for the dynmap plug-in: its markers kept in memory, with no map to draw them on.
package org.dynmap;

import org.bukkit.plugin.java.JavaPlugin;
import org.dynmap.markers.MarkerAPI;

public class DynmapPlugin extends JavaPlugin implements DynmapAPI {
    private final MarkerAPI markerApi = new MarkerAPI();

    @Override
    public MarkerAPI getMarkerAPI() {
        return markerApi;
    }
}
