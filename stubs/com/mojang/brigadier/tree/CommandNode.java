// Stand-in for Brigadier's CommandNode: one node of the command tree, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    public abstract boolean parse(String word, CommandContext<S> context) throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        // Literals come before arguments here, whereas Brigadier's getChildren keeps insertion
        // order and picks a matching literal while parsing.
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> child : children.values()) if (child instanceof LiteralCommandNode) ordered.add(child);
        for (CommandNode<S> child : children.values()) if (!(child instanceof LiteralCommandNode)) ordered.add(child);
        return ordered;
    }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null) existing.command = node.getCommand();
        for (CommandNode<S> grandChild : node.getChildren()) existing.addChild(grandChild);
    }
}
