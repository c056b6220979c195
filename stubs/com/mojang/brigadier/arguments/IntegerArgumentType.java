// Stands in for Brigadier's IntegerArgumentType: a whole number within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int min, int max) {
        return word -> {
            int value;

            try {
                value = Integer.parseInt(word);
            } catch (NumberFormatException e) {
                // These messages are the stub's own; Brigadier's integer errors use different
                // text.
                throw new CommandSyntaxException("Expected a whole number, found '" + word + "'");
            }

            if (value < min || value > max) {
                throw new CommandSyntaxException("Number must be from " + min + " to " + max + ", found " + value);
            }

            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
