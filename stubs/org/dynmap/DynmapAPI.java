// Stand-in for dynmap's API, as the dynmap plug-in offers it to other plug-ins.
package org.dynmap;

import org.dynmap.markers.MarkerAPI;

public interface DynmapAPI {
    MarkerAPI getMarkerAPI();
}
