// Stands in for the game's BlockInput: the block state that a block argument names.
package net.minecraft.commands.arguments.blocks;

import net.minecraft.world.level.block.state.BlockState;

public record BlockInput(BlockState state) {
    public BlockState getState() {
        return state;
    }
}
