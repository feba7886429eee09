// Stand-in for a Bukkit player's inventory: the armour slots (boots, leggings, chestplate, helmet).
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack[] armor = {new ItemStack(0, 0), new ItemStack(0, 0), new ItemStack(0, 0), new ItemStack(0, 0)};

    public ItemStack[] getArmorContents() {
        return armor;
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items;
    }
}
