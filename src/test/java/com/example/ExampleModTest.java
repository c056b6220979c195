/*
 * Drives the mod's builder commands end to end on the stub server: each test starts a fresh server
 * and flat overworld, types chat commands as a placed player through the server's dispatcher, and
 * checks both the printed reply and the blocks left behind. Mod messages and dispatcher parse
 * errors both reach System.out, which is redirected into a buffer before each test and restored
 * after it. type clears that buffer first, so each call returns only its own command's output.
 * Block expectations rest on the stub level's layers: bedrock at y -64, dirt at -63 and -62, grass
 * at -61, air above.
 */
package com.example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ExampleModTest {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private MinecraftServer server;
    private ServerLevel level;
    /**
     * JUnit Jupiter makes a new instance for each test method, so the drop to 0 in one test never
     * carries over to the others.
     */
    private int permission = 2;

    @BeforeEach
    void startServer() throws Exception {
        server = new MinecraftServer();
        level = server.getLevel(Level.OVERWORLD);
        // The redirect happens only after the server is built, so anything printed while mods load
        // stays on the console; autoflush keeps the buffer current when type reads it.
        System.setOut(new PrintStream(output, true));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    private ServerPlayer player(int x, int y) {
        // Every test player faces south, so ahead means increasing z.
        return new ServerPlayer(level, new BlockPos(x, y, 0), Direction.SOUTH);
    }

    private String type(ServerPlayer player, String command) {
        output.reset();
        server.getCommands().performPrefixedCommand(new CommandSourceStack(level, player, permission), command);
        return output.toString().trim();
    }

    private Block block(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    @Test
    void loadingTheModRegistersItsCommands() {
        assertEquals("Builder Assistant: nothing to undo.", type(player(0, -60), "/h_ba_undo"));
    }

    @Test
    void clearRemovesBlocksAroundAndAhead() {
        // Only solid blocks count as removed: around a player at y -60 the single solid layer is
        // the grass at -61, so 9 is one 3-by-3 slice of it.
        assertEquals("Builder Assistant: removed 9 block(s).", type(player(0, -60), "h_ba_clear_area 3 3 3 center"));
        assertEquals(Blocks.AIR, block(1, -61, -1));
        assertEquals(Blocks.GRASS_BLOCK, block(2, -61, 0));

        // Standing in dirt at -62, the box reaches the two solid layers -62 and -61, so 12 is 2 by
        // 3 by those 2 layers; the player's own block at z 0 is left out.
        assertEquals("Builder Assistant: removed 12 block(s).", type(player(10, -62), "h_ba_clear_area 2 3 3 current"));
        assertEquals(Blocks.AIR, block(11, -62, 2));
        assertEquals(Blocks.DIRT, block(10, -62, 0));
        assertEquals(Blocks.GRASS_BLOCK, block(12, -61, 1));
    }

    @Test
    void fillSetsEveryBlockThatDiffers() {
        ServerPlayer player = player(0, -60);
        assertEquals("Builder Assistant: filled 27 block(s) with Stone.", type(player, "h_ba_fill_area 3 3 3 center stone"));
        assertEquals(Blocks.STONE, block(-1, -59, 1));
        // The second run reports 0 because every block in the box already holds stone.
        assertEquals("Builder Assistant: filled 0 block(s) with Stone.", type(player, "h_ba_fill_area 3 3 3 center stone"));

        assertEquals("Builder Assistant: filled 2 block(s) with Oak Planks.",
                type(player(10, -60), "h_ba_fill_area 2 1 1 current minecraft:oak_planks"));
        assertEquals(Blocks.OAK_PLANKS, block(10, -60, 2));
        assertEquals(Blocks.AIR, block(10, -60, 3));
    }

    @Test
    void refusedCommandsLeaveTheWorldUnchanged() {
        ServerPlayer player = player(0, -60);
        String[] commands = {"h_ba_clear_area 0 3 3 center", "h_ba_clear_area 3 257 3 center",
                "h_ba_fill_area 3 3 x current stone", "h_ba_fill_area 3 3 3 center no_such_block"};

        for (String command : commands) {
            // Each is refused while parsing (a zero size, 257 where 256 is accepted below, a word
            // for a number, an unknown id), so only the dispatcher's own error is printed.
            assertFalse(type(player, command).startsWith("Builder Assistant"), command);
        }

        // 256 × 256 × 2 = 131072, above 100000, so this parses and is then refused by the mod's
        // size check.
        assertEquals("Builder Assistant: area is too large: 131072 blocks. Max allowed: 100000.",
                type(player, "h_ba_fill_area 256 256 2 center stone"));

        // Only the untouched grass is checked here, not the replies.
        permission = 0;
        type(player, "h_ba_clear_area 3 3 3 center");
        type(player, "h_ba_fill_area 3 3 3 center stone");
        assertEquals(Blocks.GRASS_BLOCK, block(0, -61, 0));
    }

    @Test
    void positionsOutsideTheBuildHeightAreLeftOut() {
        // 132 matches y -64 through 67: of the 256-tall box centred on the player, only those rows
        // lie inside the stub level's build height.
        assertEquals("Builder Assistant: filled 132 block(s) with Stone.",
                type(player(0, -60), "h_ba_fill_area 1 1 256 center stone"));
        // From y 310 upward only 310 to 319 are within the limit, hence 10 of the 20.
        assertEquals("Builder Assistant: filled 10 block(s) with Stone.",
                type(player(0, 310), "h_ba_fill_area 1 1 20 current stone"));
    }

    @Test
    void undoRestoresThisPlayersLastChangeOnce() {
        ServerPlayer builder = player(0, -60);
        type(builder, "h_ba_fill_area 3 3 3 center stone");
        // This second player has its own random UUID, so it has nothing to undo and the builder's
        // stone stays in place.
        assertEquals("Builder Assistant: nothing to undo.", type(player(0, -60), "h_ba_undo"));
        assertEquals(Blocks.STONE, block(0, -60, 0));
        assertEquals("Builder Assistant: restored 27 block(s).", type(builder, "h_ba_undo"));
        assertEquals(Blocks.GRASS_BLOCK, block(0, -61, 0));
        assertEquals(Blocks.AIR, block(0, -60, 0));
        assertEquals("Builder Assistant: nothing to undo.", type(builder, "h_ba_undo"));
    }
}
