// Stand-in for Bukkit's effects: the ones this plug-in plays.
package org.bukkit;

public enum Effect {
    RECORD_PLAY, GHAST_SHOOT, GHAST_SHRIEK
}
