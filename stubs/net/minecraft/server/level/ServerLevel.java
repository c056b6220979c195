// Stands in for the game's ServerLevel: a flat world whose changed blocks are kept in a map.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);

        if (state != null) {
            return state;
        }

        return switch (pos.getY()) {
            case -64 -> Blocks.BEDROCK.defaultBlockState();
            case -63, -62 -> Blocks.DIRT.defaultBlockState();
            case -61 -> Blocks.GRASS_BLOCK.defaultBlockState();
            default -> Blocks.AIR.defaultBlockState();
        };
    }

    public void setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags argument is ignored, so no neighbour updates or client syncs happen, unlike in
        // the game.
        blocks.put(pos, state);
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < -64 || pos.getY() > 319;
    }
}
