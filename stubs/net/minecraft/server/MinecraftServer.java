// Stands in for the game server: loads mods through fabric.mod.json as Fabric does, then makes a world and commands.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class MinecraftServer {
    private static boolean modsLoaded;

    private final ServerLevel overworld;
    private final Commands commands;

    public MinecraftServer() throws Exception {
        loadMods();
        overworld = new ServerLevel(this, Level.OVERWORLD);
        commands = new Commands(new CommandBuildContext());
    }

    private static void loadMods() throws Exception {
        if (modsLoaded) {
            return;
        }

        modsLoaded = true;

        try (Reader reader = new InputStreamReader(
                MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                // Entries must be plain class names here; Fabric also accepts objects naming a
                // language adapter, and field or method references.
                ModInitializer initializer = (ModInitializer) Class.forName(entrypoint.getAsString())
                        .getDeclaredConstructor().newInstance();
                initializer.onInitialize();
            }
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return Level.OVERWORLD.equals(dimension) ? overworld : null;
    }

    public Commands getCommands() {
        return commands;
    }
}
