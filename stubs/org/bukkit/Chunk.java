// Stand-in for a Bukkit chunk: a 16x16 column of its world that is loaded or not.
package org.bukkit;

public class Chunk {
    private boolean loaded = true;

    public boolean isLoaded() {
        return loaded;
    }

    public boolean load() {
        loaded = true;
        return true;
    }

    public boolean unload() {
        loaded = false;
        return true;
    }
}
