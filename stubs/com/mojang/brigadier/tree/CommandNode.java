// Stand-in for Brigadier (not served here): a node of the command tree, literal children only.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public Command<S> getCommand() {
        return command;
    }

    public abstract String getName();

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** A child of the same name is replaced, as a later registration of the same literal wins. */
    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }
}
