// Stand-in for a Bukkit living entity: health, damage, and a death that drops its items.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class LivingEntity extends Entity {
    private int health = 20;
    private final List<ItemStack> drops;

    public LivingEntity(Location location, EntityType type, List<ItemStack> drops) {
        super(location, type);
        this.drops = drops;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void damage(int amount) {
        health -= amount;
        System.out.println("[damage] " + getType() + " takes " + amount + ", health " + health);
        if (health <= 0) {
            die();
        }
    }

    /** The drops left in the death event fall; a player comes back at the spawn point. */
    private void die() {
        dead = true;
        System.out.println("[death] " + getType() + " dies at " + getLocation());
        EntityDeathEvent event = new EntityDeathEvent(this, new ArrayList<ItemStack>(drops));
        Bukkit.getServer().getPluginManager().callEvent(event);
        for (ItemStack item : event.getDrops()) {
            getWorld().dropItemNaturally(getLocation(), item);
        }
        // A dying player respawns at once at the world spawn with full health, unlike Bukkit,
        // where the player stays dead until respawning from the death screen.
        if (getType() == EntityType.PLAYER) {
            dead = false;
            health = 20;
            teleport(getWorld().getSpawnLocation());
            System.out.println("[respawn] " + getType() + " at " + getLocation() + ", health 20");
        } else {
            remove();
        }
    }
}
