package garneno;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.bukkit.block.Block;
import org.bukkit.plugin.Plugin;
import org.dynmap.DynmapAPI;
import org.dynmap.markers.Marker;
import org.dynmap.markers.MarkerAPI;
import org.dynmap.markers.MarkerSet;

/**
 * Links the snakes to the dynmap marker API. The constructor casts the plugin registered as
 * "dynmap" to DynmapAPI, so that plugin must be loaded before this is built.
 */
class DynmapModule {

    private final GarneNo plugin;
    private final Plugin dynmap;
    private final DynmapAPI api;
    private final MarkerAPI markerApi;
    private MarkerSet set;
    private Iterator<Marker> markers;

    public DynmapModule(GarneNo garneNo) {
        plugin = garneNo;
        dynmap = plugin.getServer().getPluginManager().getPlugin("dynmap");
        api = (DynmapAPI) dynmap;
        markerApi = api.getMarkerAPI();
        if (markerApi == null) {
            System.out.println("Error loading dynmap marker API");
        }

    }

    /**
     * On repeat calls the existing set is relabelled instead of being created again under the same
     * id.
     */
    public void activate() {
        if (markerApi == null) {
            return;
        }
        if (set == null) {
            // A set left by an earlier module, as after a server reload, is taken over.
            set = markerApi.getMarkerSet("garneno.snakes");
        }
        if (set == null) {
            set = markerApi.createMarkerSet("garneno.snakes", "Snakes", null, true);
        } else {
            set.setMarkerSetLabel("Snakes");
        }
        if (set == null) {
            System.out.println("Error creating market set");
        }

        set.setLayerPriority(10);
        set.setHideByDefault(false);
        InputStream in = FileManager.class.getResourceAsStream("snake.png");
        // The icon and the iterator look the set up by "garneno.snakes", the id used when the
        // set is created.
        markerApi.getMarkerSet("garneno.snakes").addAllowedMarkerIcon(markerApi.createMarkerIcon("garneno.snakes", "Snakes", in));
        try {
            in.close();
        } catch (IOException e) {
            System.out.println("Error closing the snake icon");
        }
        markers = markerApi.getMarkerSet("garneno.snakes").getMarkers().iterator();
    }

    /**
     * Drops every marker of the set, then marks the head block of each live snake, labelled with
     * the snake.
     */
    public void update() {
        if (set == null) {
            return;
        }
        markers = set.getMarkers().iterator();
        while (markers.hasNext()) {
            markers.next().deleteMarker();
        }
        for (Snake snake : plugin.snakes) {
            Block head = snake.body.get(snake.body.size() - 1);
            set.createMarker(null, snake.toString(), head.getWorld().getName(), head.getX(), head.getY(), head.getZ(),
                    markerApi.getMarkerIcon("garneno.snakes"), false);
        }
    }
}
