// Stand-in for a Bukkit plug-in as other plug-ins and the server see it.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    String getName();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
