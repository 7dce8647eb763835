// Stand-in for Brigadier's CommandDispatcher: registers command trees and runs a typed line through them.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public Map<String, ArgumentBuilder<S, ?>> getRoot() {
        return root.children;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> args = new HashMap<>();
        // Splits on whitespace and takes the first argument child that parses, unlike Brigadier,
        // which reads quoted strings and ranks every branch that parses.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = node.children.get(word);
            if (next == null || next.type != null) {
                next = null;
                CommandSyntaxException error = null;
                for (ArgumentBuilder<S, ?> child : node.children.values()) {
                    if (child.type == null) continue;
                    try {
                        args.put(child.name, child.type.parse(word));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
                if (next == null) {
                    throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + word);
                }
            }
            node = next;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command.run(new CommandContext<>(source, args));
    }
}
