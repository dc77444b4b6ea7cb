// Stand-in for Minecraft's GameRuleCommand: /gamerule <rule> [value] for every registered rule.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;

public class GameRuleCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("gamerule").requires(source -> source.hasPermission(2));
        GameRules.getRuleTypes().forEach((key, type) -> {
            boolean bool = type.createRule() instanceof GameRules.BooleanValue;
            ArgumentType<String> value = word -> {
                if (bool && !word.equals("true") && !word.equals("false")) throw new CommandSyntaxException("Invalid boolean, expected 'true' or 'false' but found '" + word + "'");
                if (!bool) {
                    try {
                        Integer.parseInt(word);
                    } catch (NumberFormatException e) {
                        throw new CommandSyntaxException("Invalid integer '" + word + "'");
                    }
                }
                return word;
            };
            root.then(Commands.literal(key.getId())
                    .executes(c -> query(c.getSource(), key))
                    .then(Commands.argument("value", value).executes(c -> set(c.getSource(), key, c.getArgument("value", String.class)))));
        });
        dispatcher.register(root);
    }

    private static int set(CommandSourceStack source, GameRules.Key<?> key, String value) {
        GameRules.Value<?> rule = rule(source, key);
        rule.deserialize(value);
        // Unlike Minecraft, which sends translatable messages, this stub replies in literal
        // English text.
        source.sendSuccess(() -> Component.literal("Gamerule " + key.getId() + " is now set to: " + rule.serialize()), true);
        return rule.getCommandResult();
    }

    private static int query(CommandSourceStack source, GameRules.Key<?> key) {
        GameRules.Value<?> rule = rule(source, key);
        source.sendSuccess(() -> Component.literal("Gamerule " + key.getId() + " is currently set to: " + rule.serialize()), false);
        return rule.getCommandResult();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static GameRules.Value<?> rule(CommandSourceStack source, GameRules.Key<?> key) {
        return (GameRules.Value<?>) source.getServer().getGameRules().getRule((GameRules.Key) key);
    }
}
