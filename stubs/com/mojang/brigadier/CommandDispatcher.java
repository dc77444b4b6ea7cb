// Stand-in for Brigadier's CommandDispatcher: holds the command tree and runs a typed line through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        CommandContext<S> context = new CommandContext<>(source, input);
        CommandNode<S> node = root;
        if (!line.isEmpty()) {
            // Splitting on runs of spaces gives each node one word, whereas Brigadier reads
            // arguments from the line with a StringReader, so one argument can span spaces.
            for (String word : line.split(" +")) {
                CommandNode<S> next = null;
                CommandSyntaxException error = null;
                for (CommandNode<S> child : node.getChildren()) {
                    if (!child.canUse(source)) continue;
                    try {
                        if (child.parse(word, context)) {
                            next = child;
                            break;
                        }
                    } catch (CommandSyntaxException e) {
                        if (error == null) error = e;
                    }
                }
                if (next == null) {
                    if (error != null) throw error;
                    if (node == root) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
                    throw new CommandSyntaxException("Incorrect argument for command: " + word);
                }
                node = next;
            }
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.getCommand().run(context);
    }
}
