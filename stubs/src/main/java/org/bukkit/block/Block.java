// Stand-in for Paper's Block.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;
    private final BlockState state;

    public Block(Material type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public Material getType() { return type; }

    /**
     * One shared state; Paper returns fresh snapshots.
     */
    public BlockState getState() { return state; }

    public boolean isEmpty() { return type == Material.AIR; }
}
