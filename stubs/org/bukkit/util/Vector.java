// Stand-in for a Bukkit vector: three offsets.
package org.bukkit.util;

public class Vector {
    private final double x;
    private final double y;
    private final double z;

    /**
     * Takes only int offsets; Bukkit's Vector also has a double constructor.
     */
    public Vector(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vector && ((Vector) o).x == x && ((Vector) o).y == y && ((Vector) o).z == z;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }
}
