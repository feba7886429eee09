// Stand-in for a Bukkit world: blocks by position, chunks, entities, effects and dropped items.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    /** {id, data} by "x,y,z"; a missing position is air. */
    public final Map<String, int[]> blocks = new HashMap<String, int[]>();
    /** Positions that redstone power reaches. */
    public final Set<String> powered = new HashSet<String>();
    public final List<Entity> entities = new ArrayList<Entity>();
    private final Map<String, Chunk> chunks = new HashMap<String, Chunk>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(x + "," + z, key -> new Chunk());
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return new Entity(location, type);
    }

    /**
     * Only prints; Bukkit spawns an item entity and returns it.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("[drop] item " + item.getTypeId() + " x" + item.getAmount() + " at " + location);
    }

    /**
     * The radius is ignored; Bukkit shows the effect only within it.
     */
    public void playEffect(Location location, Effect effect, int data, int radius) {
        System.out.println("[effect] " + effect + " " + data + " at " + location);
    }
}
