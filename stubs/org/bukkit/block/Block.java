// Stand-in for a Bukkit block: a view of one position in its world.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Its position as the world's maps key it. */
    public String key() {
        return x + "," + y + "," + z;
    }

    public int getTypeId() {
        return world.blocks.getOrDefault(key(), new int[2])[0];
    }

    public byte getData() {
        return (byte) world.blocks.getOrDefault(key(), new int[2])[1];
    }

    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        // applyPhysics is ignored, so no neighbours update, unlike Bukkit.
        world.blocks.put(key(), new int[]{type, data});
        return true;
    }

    public boolean setTypeId(int type) {
        return setTypeIdAndData(type, (byte) 0, true);
    }

    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    public boolean isBlockPowered() {
        return world.powered.contains(key());
    }

    /** Power reaches it through one of its six faces. */
    public boolean isBlockIndirectlyPowered() {
        for (int[] face : new int[][]{{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}}) {
            if (getRelative(face[0], face[1], face[2]).isBlockPowered()) {
                return true;
            }
        }
        return false;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
