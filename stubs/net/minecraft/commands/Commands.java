// Stands in for the game's Commands: builds the dispatcher, calling Fabric API's callbacks, and runs typed commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    public enum CommandSelection { DEDICATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandBuildContext registryAccess) {
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.getListeners()) {
            // Every callback is told DEDICATED here, whereas the game passes the selection it was
            // built with.
            callback.register(dispatcher, registryAccess, CommandSelection.DEDICATED);
        }
    }

    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            // Errors are printed to standard output here, rather than sent to the source as chat
            // as in the game.
            System.out.println(e.getMessage());
        }
    }
}
