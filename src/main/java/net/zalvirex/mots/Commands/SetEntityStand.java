package net.zalvirex.mots.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.zalvirex.mots.ModItems.custom.ArrowHead;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * /setentitystand <targets> <standId>, for operators. Gives each living target the chosen stand
 * the way the stand arrow gives a random one. The ids run from 1 to 18, the ones that
 * ArrowHead.assignMaxStaminaByStandId knows.
 */
public class SetEntityStand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("setentitystand")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.entities())
                        .then(Commands.argument("standId", IntegerArgumentType.integer(1, 18))
                                .executes(context -> setStand(context.getSource(),
                                        EntityArgument.getEntities(context, "targets"),
                                        IntegerArgumentType.getInteger(context, "standId"))))));
    }

    private static int setStand(CommandSourceStack source, Collection<? extends Entity> targets, int standId) {
        int count = 0;
        for (Entity target : targets) {
            String name = target.getDisplayName().getString();
            if (!(target instanceof LivingEntity living)) {
                source.sendFailure(Component.literal(name + " can't have a stand"));
                continue;
            }
            // A summoned stand of the old id rides its user; it is dismounted as the evolve skills
            // do when they change the stand id.
            living.getPassengers().forEach(Entity::stopRiding);

            living.setData(Attachments.HAS_STAND, true);
            // SKILL is reset to 0 together with the new stand id.
            living.setData(Attachments.SKILL, 0);
            living.setData(Attachments.STAND_ID, standId);
            // Called after STAND_ID is written, because the max stamina depends on the new id.
            ArrowHead.assignMaxStaminaByStandId(living);

            // Other living entities only get the attachments. Skills, sync and the stand
            // advancement apply to players alone.
            if (living instanceof ServerPlayer s) {
                StandHandler.registerSkills(s);
                StandHandler.syncData(s);
                StandHandler.givePlayerStandAdvancement(s);
            }

            // true broadcasts the change to other operators and the log.
            source.sendSuccess(() -> Component.literal("Gave " + name + " the stand with id " + standId), true);
            count++;
        }
        return count;
    }
}
