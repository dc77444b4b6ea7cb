// Stand-in for Minecraft's EntityArgument: one word naming entities or players, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final List<String> SELECTORS = List.of("@s", "@p", "@a", "@e");
    private final boolean playersOnly;

    private EntityArgument(boolean playersOnly) {
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entities() {
        return new EntityArgument(false);
    }

    public static EntityArgument players() {
        return new EntityArgument(true);
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
    }

    @Override
    public EntitySelector parse(String word) throws CommandSyntaxException {
        // Only the four bare selectors pass, so @r and bracketed filters such as @e[type=cow] fail
        // here, though Minecraft accepts them.
        if (word.startsWith("@") && !SELECTORS.contains(word)) throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        if (playersOnly && word.equals("@e")) throw new CommandSyntaxException("Only players may be affected by this command, but the provided selector includes entities");
        return new EntitySelector(word, playersOnly);
    }
}
