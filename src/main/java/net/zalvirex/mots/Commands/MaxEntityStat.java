/*
 * For each selected entity, a non-living one gets a failure and is skipped. Each living one has
 * its three stats overwritten and synced, and then counts toward the returned number. The values
 * are set outright, not compared with the current ones, so a stat already above its target is
 * brought down to it.
 */
package net.zalvirex.mots.Commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * /maxentitystat <targets>, for operators. Raises each living target's attack and special potency
 * to the cap of its rebirths (never above the 20 that Mots.onTick allows) and its damage
 * resistance to the 60 that CmoonEvents allows, then syncs them.
 */
public class MaxEntityStat {
    private static final double MAX_POTENCY = 20.0d;
    private static final double MAX_DAMAGE_RESISTANCE = 60.0d;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("maxentitystat")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.entities())
                        .executes(context -> maxStats(context.getSource(), EntityArgument.getEntities(context, "targets")))));
    }

    private static int maxStats(CommandSourceStack source, Collection<? extends Entity> targets) {
        int count = 0;
        for (Entity target : targets) {
            String name = target.getDisplayName().getString();
            if (!(target instanceof LivingEntity living)) {
                source.sendFailure(Component.literal(name + " has no stand stats"));
                continue;
            }
            // Example: a cap of 15 gives 15 for both potencies; if getStandMaxPower returned 25,
            // MAX_POTENCY would hold it at 20.
            double potency = Math.min(StandHandler.getStandMaxPower(living), MAX_POTENCY);
            living.setData(Attachments.STAND_ATTACK_POTENCY, potency);
            living.setData(Attachments.STAND_SPECIAL_POTENCY, potency);
            // Damage resistance gets the same 60 whatever the rebirth count.
            living.setData(Attachments.DAMAGE_RESISTANCE, MAX_DAMAGE_RESISTANCE);
            // Synced once, after all three values are written.
            StandHandler.syncData(living);

            // The true flag also reports the change to other operators.
            source.sendSuccess(() -> Component.literal("Raised the stand stats of " + name + ": attack and special potency "
                    + potency + ", damage resistance " + MAX_DAMAGE_RESISTANCE), true);
            count++;
        }
        return count;
    }
}
