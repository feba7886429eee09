// Stand-in for Bukkit's event of redstone power reaching a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockRedstoneEvent extends Event {
    private final Block block;

    public BlockRedstoneEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
