// Stands in for the game's Block: a kind of block, with its shown name.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_ALL = 3;

    private final String name;

    public Block(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
