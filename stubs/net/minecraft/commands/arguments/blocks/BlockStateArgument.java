// Stands in for the game's BlockStateArgument: reads a block id such as stone or minecraft:stone.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockStateArgument {
    public static ArgumentType<BlockInput> block(CommandBuildContext registryAccess) {
        return word -> {
            // Only a bare id is read here; block-state properties and NBT, which the game's parser
            // accepts, are not.
            Block block = Blocks.REGISTRY.get(word.contains(":") ? word : "minecraft:" + word);

            if (block == null) {
                throw new CommandSyntaxException("Unknown block type '" + word + "'");
            }

            return new BlockInput(block.defaultBlockState());
        };
    }

    public static BlockInput getBlock(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockInput.class);
    }
}
