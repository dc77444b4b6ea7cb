// Stand-in for Minecraft's DimensionArgument: a dimension id, resolved to the server's level when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class DimensionArgument implements ArgumentType<ResourceLocation> {
    public static DimensionArgument dimension() {
        return new DimensionArgument();
    }

    public static ServerLevel getDimension(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
        ServerLevel level = context.getSource().getServer().getLevel(key);
        if (level == null) throw new CommandSyntaxException("Unknown dimension '" + id + "'");
        return level;
    }

    /**
     * Parses one whole word, unlike Brigadier's ArgumentType, whose parse reads from a
     * StringReader.
     */
    @Override
    public ResourceLocation parse(String word) throws CommandSyntaxException {
        try {
            return ResourceLocation.parse(word);
        } catch (RuntimeException e) {
            throw new CommandSyntaxException("Invalid ID '" + word + "'");
        }
    }
}
