// Stand-in for Brigadier (not served here): holds the registered literal commands (no sub-commands or arguments) and runs a typed one.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    public int execute(String input) {
        Command<S> command = commands.get(input.trim());
        if (command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>());
    }
}
