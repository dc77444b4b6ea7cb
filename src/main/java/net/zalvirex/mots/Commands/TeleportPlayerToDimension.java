/*
 * Registers an operator command that accepts only players as targets, plus a dimension argument
 * that is read twice: once as the ServerLevel to move to, and once as its id for the messages.
 * Each player is handled alone. A player already in that level gets a failure and is skipped. The
 * rest are moved and, if they carry the stand attachment, have their skills registered again. The
 * returned count is the number of players actually moved.
 */
package net.zalvirex.mots.Commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * /teleportplayertodimension <targets> <dimension>, for operators. Moves each player to that level
 * the way D4C's dimensional travel does: same coordinates and rotation, and skills registered
 * again afterwards. It is the only way into levels that no item or skill leads to, such as
 * manifestation_of_the_souls:oh_dim.
 */
public class TeleportPlayerToDimension {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("teleportplayertodimension")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("dimension", DimensionArgument.dimension())
                                .executes(context -> teleport(context.getSource(),
                                        EntityArgument.getPlayers(context, "targets"),
                                        DimensionArgument.getDimension(context, "dimension"),
                                        context.getArgument("dimension", ResourceLocation.class))))));
    }

    private static int teleport(CommandSourceStack source, Collection<ServerPlayer> targets, ServerLevel level, ResourceLocation dimension) {
        int count = 0;
        for (ServerPlayer player : targets) {
            String name = player.getDisplayName().getString();
            // Compares level objects, so a player counts as already there only when standing in
            // that exact level.
            if (player.level() == level) {
                source.sendFailure(Component.literal(name + " is already in " + dimension));
                continue;
            }
            // X, y, z, yaw and pitch are read from the player for the call, so the player keeps
            // position and facing and only the level changes.
            player.teleportTo(level, player.getX(), player.getY(), player.getZ(), null, player.getYRot(), player.getXRot());
            // hasData asks whether the attachment is present at all, not whether its value is
            // true.
            if (player.hasData(Attachments.HAS_STAND)) StandHandler.registerSkills(player);

            source.sendSuccess(() -> Component.literal("Teleported " + name + " to " + dimension), true);
            count++;
        }
        return count;
    }
}
