// Stand-in for a Bukkit entity: a type and a place in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private Location location;
    protected boolean dead;

    public Entity(Location location, EntityType type) {
        this.location = location;
        this.type = type;
        location.getWorld().entities.add(this);
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return new Location(getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to;
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
        getWorld().entities.remove(this);
    }

    /** The other entities of its world inside the box that reaches x, y and z blocks each way. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<Entity>();
        for (Entity e : getWorld().entities) {
            Location l = e.location;
            if (e != this && Math.abs(l.getX() - location.getX()) <= x
                    && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }
}
