// Stand-in for Bukkit's entity types: the ones this plug-in and the console make.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, EXPERIENCE_ORB
}
