// Stand-in for Minecraft's SummonCommand: /summon <entity> [x y z].
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.WorldCoordinate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class SummonCommand {
    private static final ArgumentType<EntityType> ENTITY = word -> {
        ResourceLocation id = ResourceLocation.tryParse(word);
        EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null) throw new CommandSyntaxException("Can't find element '" + word + "' of type 'minecraft:entity_type'");
        return type;
    };
    private static final ArgumentType<WorldCoordinate> COORDINATE = WorldCoordinate::parse;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // This stub takes no NBT argument after the coordinates, unlike Minecraft's /summon.
        dispatcher.register(Commands.literal("summon").requires(source -> source.hasPermission(2))
                .then(Commands.argument("entity", ENTITY)
                        .executes(c -> spawn(c.getSource(), c.getArgument("entity", EntityType.class), c.getSource().getPosition()))
                        .then(Commands.argument("x", COORDINATE).then(Commands.argument("y", COORDINATE).then(Commands.argument("z", COORDINATE)
                                .executes(c -> spawn(c.getSource(), c.getArgument("entity", EntityType.class), position(c))))))));
    }

    private static Vec3 position(CommandContext<CommandSourceStack> c) {
        Vec3 base = c.getSource().getPosition();
        return new Vec3(c.getArgument("x", WorldCoordinate.class).get(base.x), c.getArgument("y", WorldCoordinate.class).get(base.y),
                c.getArgument("z", WorldCoordinate.class).get(base.z));
    }

    /**
     * Unlike Minecraft, this stub doesn't reject positions outside the level's spawnable bounds
     * and doesn't run finalizeSpawn on a summoned mob.
     */
    private static int spawn(CommandSourceStack source, EntityType<?> type, Vec3 pos) throws CommandSyntaxException {
        ServerLevel level = source.getLevel();
        Entity entity = type.create(level);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        entity.moveTo(pos.x, pos.y, pos.z, entity.getYRot(), entity.getXRot());
        if (!level.addFreshEntity(entity)) throw new CommandSyntaxException("Unable to summon entity due to duplicate UUIDs");
        source.sendSuccess(() -> Component.literal("Summoned new ").append(entity.getDisplayName()), true);
        return 1;
    }
}
