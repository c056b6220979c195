// Stands in for Brigadier's CommandDispatcher: runs typed input through the command tree word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        Map<String, Object> arguments = new HashMap<>();

        for (String word : input.trim().split(" +")) {
            node = null;

            for (ArgumentBuilder<S> child : children) {
                // A parse error from any child aborts the whole command here, whereas Brigadier
                // records it and still tries the sibling nodes.
                Object value = child.canUse(source) ? child.parse(word) : null;

                if (value != null) {
                    arguments.put(child.getName(), value);
                    node = child;
                    break;
                }
            }

            if (node == null) {
                break;
            }

            children = node.getArguments();
        }

        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }

        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
