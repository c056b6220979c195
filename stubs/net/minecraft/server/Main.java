// Stands in for the game server's start: each line of standard input is an operator's chat.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.getLevel(Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(level, new BlockPos(0, -60, 0), Direction.SOUTH);
        CommandSourceStack source = new CommandSourceStack(level, player, 4);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

        // Every input line runs as this fixed player with permission 4, not as the server console
        // as on a real server.
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.getCommands().performPrefixedCommand(source, line);
        }
    }
}
