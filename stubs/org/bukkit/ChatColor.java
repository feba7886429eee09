// Stand-in for Bukkit's chat colours: each prints as its colour code.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Drops the colour codes, as a console does. */
    public static String stripColor(String message) {
        return message.replaceAll("§.", "");
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
