// Stand-in for a Bukkit player: a named living entity that reads chat, wears armour and holds a compass.
package org.bukkit.entity;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location compassTarget;

    public Player(String name, Location location) {
        // A player drops nothing on death here, while Bukkit puts the player's inventory into the
        // death event's drops unless inventories are kept.
        super(location, EntityType.PLAYER, new ArrayList<ItemStack>());
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setCompassTarget(Location target) {
        if (!target.equals(compassTarget)) {
            System.out.println("[compass] " + name + "'s compass points at " + target);
        }
        compassTarget = target;
    }

    /** An effect that only this player sees and hears. */
    public void playEffect(Location location, Effect effect, int data) {
        System.out.println("[effect for " + name + "] " + effect + " " + data + " at " + location);
    }
}
