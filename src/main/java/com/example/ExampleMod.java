/*
 * Registers three server commands: two clear or fill a box of blocks around or in front of the
 * calling player, and the third undoes that player's last edit. A command handler first builds a
 * list of positions with buildCenterArea or buildCurrentArea, both of which drop positions outside
 * the world's build height. clearArea or fillArea then checks the size cap, records each changed
 * block's previous state and stores those snapshots per player in a static map. undoLastAction
 * removes that entry and writes the old states back into the dimension where the edit was made, so
 * only one undo step per player is kept.
 */
package com.example;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public class ExampleMod implements ModInitializer {
    public static final String MOD_ID = "builder-assistant";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The cap is checked against the number of positions left after build-height filtering, before
     * any block changes. Since 256×256×256 is far above it, large requests are possible and
     * rejected; for example, 50×50×41 gives 102,500 positions and is refused.
     */
    private static final int MAX_BLOCKS_PER_OPERATION = 100_000;
    /**
     * Holds each player's last edit, keyed by UUID. An entry is removed by an undo and replaced by
     * the next edit that changes at least one block.
     */
    private static final Map<UUID, UndoAction> LAST_ACTIONS = new HashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("Builder Assistant loaded!");

        // The lambda receives registryAccess, which BlockStateArgument needs to resolve block ids
        // when the fill command is parsed.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Syntax is h_ba_clear_area <distant> <width> <height> then center or current; the
            // integer argument types limit each size to 1..256, so the handlers never see zero or
            // negative sizes.
            dispatcher.register(
                    literal("h_ba_clear_area")
                            .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                            .then(argument("distant", IntegerArgumentType.integer(1, 256))
                                    .then(argument("width", IntegerArgumentType.integer(1, 256))
                                            .then(argument("height", IntegerArgumentType.integer(1, 256))
                                                    .then(
                                                            literal("center")
                                                                    .executes(context -> {
                                                                        // getPlayerOrException throws a command exception
                                                                        // when the source is not a player, such as the
                                                                        // console, so the command fails before any block is
                                                                        // read or changed.
                                                                        ServerPlayer player = context.getSource().getPlayerOrException();
                                                                        ServerLevel level = context.getSource().getLevel();

                                                                        int distant = IntegerArgumentType.getInteger(context, "distant");
                                                                        int width = IntegerArgumentType.getInteger(context, "width");
                                                                        int height = IntegerArgumentType.getInteger(context, "height");

                                                                        List<BlockPos> area = buildCenterArea(player, level, distant, width, height);
                                                                        return clearArea(player, level, area);
                                                                    })
                                                    )
                                                    .then(
                                                            literal("current")
                                                                    .executes(context -> {
                                                                        ServerPlayer player = context.getSource().getPlayerOrException();
                                                                        ServerLevel level = context.getSource().getLevel();

                                                                        int distant = IntegerArgumentType.getInteger(context, "distant");
                                                                        int width = IntegerArgumentType.getInteger(context, "width");
                                                                        int height = IntegerArgumentType.getInteger(context, "height");

                                                                        List<BlockPos> area = buildCurrentArea(player, level, distant, width, height);
                                                                        return clearArea(player, level, area);
                                                                    })
                                                    )
                                            )
                                    )
                            )
            );

            // Same argument tree as the clear command, with a block state argument added after the
            // mode literal.
            dispatcher.register(
                    literal("h_ba_fill_area")
                            .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                            .then(argument("distant", IntegerArgumentType.integer(1, 256))
                                    .then(argument("width", IntegerArgumentType.integer(1, 256))
                                            .then(argument("height", IntegerArgumentType.integer(1, 256))
                                                    .then(
                                                            literal("center")
                                                                    .then(argument("block", BlockStateArgument.block(registryAccess))
                                                                            .executes(context -> {
                                                                                ServerPlayer player = context.getSource().getPlayerOrException();
                                                                                ServerLevel level = context.getSource().getLevel();

                                                                                int distant = IntegerArgumentType.getInteger(context, "distant");
                                                                                int width = IntegerArgumentType.getInteger(context, "width");
                                                                                int height = IntegerArgumentType.getInteger(context, "height");

                                                                                // The parsed state includes any properties given in
                                                                                // brackets, and fillArea compares whole states with
                                                                                // equals, so only positions with exactly this state
                                                                                // are skipped.
                                                                                BlockState newState = BlockStateArgument.getBlock(context, "block").getState();

                                                                                List<BlockPos> area = buildCenterArea(player, level, distant, width, height);
                                                                                return fillArea(player, level, area, newState);
                                                                            })
                                                                    )
                                                    )
                                                    .then(
                                                            literal("current")
                                                                    .then(argument("block", BlockStateArgument.block(registryAccess))
                                                                            .executes(context -> {
                                                                                ServerPlayer player = context.getSource().getPlayerOrException();
                                                                                ServerLevel level = context.getSource().getLevel();

                                                                                int distant = IntegerArgumentType.getInteger(context, "distant");
                                                                                int width = IntegerArgumentType.getInteger(context, "width");
                                                                                int height = IntegerArgumentType.getInteger(context, "height");

                                                                                BlockState newState = BlockStateArgument.getBlock(context, "block").getState();

                                                                                List<BlockPos> area = buildCurrentArea(player, level, distant, width, height);
                                                                                return fillArea(player, level, area, newState);
                                                                            })
                                                                    )
                                                    )
                                            )
                                    )
                            )
            );

            // Has no permission requirement, but a player can only undo the edit stored under
            // their own UUID.
            dispatcher.register(
                    literal("h_ba_undo")
                            .executes(context -> {
                                ServerPlayer player = context.getSource().getPlayerOrException();
                                return undoLastAction(player);
                            })
            );
        });
    }

    /**
     * Builds a box centred on the player's block: distant along X, width along Z and height along
     * Y, so it also reaches below the player's feet. For an odd size the box is exactly centred;
     * for an even size the extra block falls on the positive side. With x=10, distant 4 gives minX
     * 8 and maxX 11, while distant 5 gives 8 to 12.
     */
    private static List<BlockPos> buildCenterArea(ServerPlayer player, ServerLevel level, int distant, int width, int height) {
        BlockPos center = player.blockPosition();

        int minX = center.getX() - distant / 2;
        int maxX = minX + distant - 1;

        int minZ = center.getZ() - width / 2;
        int maxZ = minZ + width - 1;

        int minY = center.getY() - height / 2;
        int maxY = minY + height - 1;

        return collectPositions(level, minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Builds a box in front of the player along their facing direction: distant blocks forward,
     * width blocks across and height blocks upward from the player's foot level. Forward offsets
     * start at zero from a point one block ahead, so the player's own column is never included.
     */
    private static List<BlockPos> buildCurrentArea(ServerPlayer player, ServerLevel level, int distant, int width, int height) {
        BlockPos playerPos = player.blockPosition();
        Direction forward = player.getDirection();
        // Clockwise of the facing direction seen from above is the player's right, so negative
        // side offsets go to the left.
        Direction side = forward.getClockWise();
        BlockPos origin = playerPos.relative(forward, 1);

        // Width 3 gives offsets -1 to 1, which is symmetric; width 4 gives -2 to 1, which puts two
        // columns left of the centre line and one right.
        int sideStart = -(width / 2);

        List<BlockPos> positions = new ArrayList<>();

        for (int forwardOffset = 0; forwardOffset < distant; forwardOffset++) {
            for (int sideOffset = sideStart; sideOffset < sideStart + width; sideOffset++) {
                for (int heightOffset = 0; heightOffset < height; heightOffset++) {
                    BlockPos pos = origin
                            .relative(forward, forwardOffset)
                            .relative(side, sideOffset)
                            .above(heightOffset);

                    // Positions above or below the world's height limits are skipped, so the list
                    // can be shorter than distant×width×height, or even empty.
                    if (isInsideBuildHeight(level, pos)) {
                        positions.add(pos.immutable());
                    }
                }
            }
        }

        return positions;
    }

    private static List<BlockPos> collectPositions(ServerLevel level,
                                                   int minX, int minY, int minZ,
                                                   int maxX, int maxY, int maxZ) {
        List<BlockPos> positions = new ArrayList<>();

        // betweenClosed includes both corners and reuses one mutable position for every step, so
        // each kept position must be copied with immutable() or the list would hold the same
        // object repeatedly.
        for (BlockPos pos : BlockPos.betweenClosed(minX, minY, minZ, maxX, maxY, maxZ)) {
            if (isInsideBuildHeight(level, pos)) {
                positions.add(pos.immutable());
            }
        }

        return positions;
    }

    /**
     * Returns the number of blocks turned to air as the command result, or 0 when the area is
     * rejected. Each snapshot is taken before its block is changed, so undo restores the previous
     * state.
     */
    private static int clearArea(ServerPlayer player, ServerLevel level, List<BlockPos> area) {
        if (!validateAreaSize(player, area)) {
            return 0;
        }

        List<BlockSnapshot> snapshots = new ArrayList<>();
        int changedBlocks = 0;

        for (BlockPos pos : area) {
            BlockState oldState = level.getBlockState(pos);

            // Positions that are already air, including other air variants, are neither recorded
            // nor counted.
            if (oldState.isAir()) {
                continue;
            }

            snapshots.add(new BlockSnapshot(pos, oldState));
            // UPDATE_ALL sends neighbour updates and syncs the change to clients.
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            changedBlocks++;
        }

        // If every position was already air, the list is empty and the player's earlier undo entry
        // is kept.
        saveUndoAction(player, level, snapshots);

        player.sendSystemMessage(Component.literal("Builder Assistant: removed " + changedBlocks + " block(s)."));
        return changedBlocks;
    }

    /**
     * Works like clearArea, but the target state comes from the command and the skip test compares
     * full states.
     */
    private static int fillArea(ServerPlayer player, ServerLevel level, List<BlockPos> area, BlockState newState) {
        if (!validateAreaSize(player, area)) {
            return 0;
        }

        List<BlockSnapshot> snapshots = new ArrayList<>();
        int changedBlocks = 0;

        for (BlockPos pos : area) {
            BlockState oldState = level.getBlockState(pos);

            // The same block with different properties is not equal, so it is still replaced and
            // recorded.
            if (oldState.equals(newState)) {
                continue;
            }

            snapshots.add(new BlockSnapshot(pos, oldState));
            level.setBlock(pos, newState, Block.UPDATE_ALL);
            changedBlocks++;
        }

        saveUndoAction(player, level, snapshots);

        player.sendSystemMessage(
                Component.literal("Builder Assistant: filled " + changedBlocks + " block(s) with "
                        + newState.getBlock().getName().getString() + ".")
        );

        return changedBlocks;
    }

    private static int undoLastAction(ServerPlayer player) {
        // The entry is removed before the checks below, so it is consumed even when the server or
        // dimension lookup fails, and a second undo finds nothing.
        UndoAction undoAction = LAST_ACTIONS.remove(player.getUUID());

        if (undoAction == null || undoAction.snapshots().isEmpty()) {
            player.sendSystemMessage(Component.literal("Builder Assistant: nothing to undo."));
            return 0;
        }

        // The server is reached through the player's current level, and the stored dimension key
        // is resolved on it, so the undo still targets the edited dimension after the player has
        // changed dimensions.
        MinecraftServer server = player.level().getServer();

        if (server == null) {
            player.sendSystemMessage(Component.literal("Builder Assistant: cannot access server for undo."));
            return 0;
        }

        ServerLevel level = server.getLevel(undoAction.dimension());

        if (level == null) {
            player.sendSystemMessage(Component.literal("Builder Assistant: cannot find dimension for undo."));
            return 0;
        }

        int restoredBlocks = 0;

        // Snapshots are written back in recording order, and every one is counted whether or not
        // the block has changed since the edit.
        for (BlockSnapshot snapshot : undoAction.snapshots()) {
            level.setBlock(snapshot.pos(), snapshot.state(), Block.UPDATE_ALL);
            restoredBlocks++;
        }

        player.sendSystemMessage(Component.literal("Builder Assistant: restored " + restoredBlocks + " block(s)."));
        return restoredBlocks;
    }

    /**
     * Returns false and tells the player the size when the list is over the cap; an empty list
     * passes.
     */
    private static boolean validateAreaSize(ServerPlayer player, List<BlockPos> area) {
        if (area.size() > MAX_BLOCKS_PER_OPERATION) {
            player.sendSystemMessage(
                    Component.literal("Builder Assistant: area is too large: "
                            + area.size() + " blocks. Max allowed: " + MAX_BLOCKS_PER_OPERATION + ".")
            );

            return false;
        }

        return true;
    }

    /**
     * The height range is taken from the level itself, so it follows each dimension's own minimum
     * and maximum Y.
     */
    private static boolean isInsideBuildHeight(ServerLevel level, BlockPos pos) {
        return !level.isOutsideBuildHeight(pos);
    }

    /**
     * Empty lists are not stored, so an edit that changed nothing keeps the older entry; otherwise
     * the player's previous entry is overwritten.
     */
    private static void saveUndoAction(ServerPlayer player, ServerLevel level, List<BlockSnapshot> snapshots) {
        if (!snapshots.isEmpty()) {
            LAST_ACTIONS.put(player.getUUID(), new UndoAction(level.dimension(), snapshots));
        }
    }

    /**
     * A position paired with the state it had just before an edit changed it.
     */
    private record BlockSnapshot(BlockPos pos, BlockState state) {
    }

    /**
     * Stores the dimension key rather than the level, so undo looks the level up through the
     * server when it runs.
     */
    private record UndoAction(ResourceKey<Level> dimension, List<BlockSnapshot> snapshots) {
    }
}
