/*
 * Registers an operator command whose executor handles every selected entity on its own.
 * Non-living entities, and entities already at the cap, get a failure message and are skipped.
 * Every other entity gets up to amount points, limited by the room left under the cap. That room
 * is the game rule minus OBTAINED_SKILL_POINTS. The points go into the parsed skill-tree JSON,
 * which is stored in two attachments along with the new obtained total, and the entity's data is
 * then synced. The return value is the number of entities that received points.
 */
package net.zalvirex.mots.Commands;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.Optional;

import net.zalvirex.mots.GameRules.ModGameRules;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * /addskillpoints <targets> <amount>, for operators. Adds to "skill_points" in each target's skill
 * tree, which BuySkill spends. OBTAINED_SKILL_POINTS counts every point given this way, and the
 * motsMaxSkillPoints game rule caps that count, so only the points left under the cap are added.
 */
public class AddSkillPoints {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 and integer(1) reject the command before it runs, so amount is always
        // at least 1 inside addSkillPoints.
        dispatcher.register(Commands.literal("addskillpoints")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.entities())
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(context -> addSkillPoints(context.getSource(),
                                        EntityArgument.getEntities(context, "targets"),
                                        IntegerArgumentType.getInteger(context, "amount"))))));
    }

    private static int addSkillPoints(CommandSourceStack source, Collection<? extends Entity> targets, int amount) {
        int count = 0;
        for (Entity target : targets) {
            String name = target.getDisplayName().getString();
            if (!(target instanceof LivingEntity living)) {
                source.sendFailure(Component.literal(name + " can't hold skill points"));
                continue;
            }
            int max = living.level().getGameRules().getInt(ModGameRules.MOTS_MAX_SKILL_POINTS);
            int obtained = living.getData(Attachments.OBTAINED_SKILL_POINTS);
            // Example: cap 10, already obtained 7, amount 5 gives 3. With 10 obtained it gives 0,
            // and if the rule was lowered below the obtained count it is negative.
            int added = Math.min(amount, max - obtained);
            if (added <= 0) {
                source.sendFailure(Component.literal(name + " has already obtained the maximum of " + max + " skill points"));
                continue;
            }

            // Written back the same way BuySkill writes the tree: the parsed copy and its JSON text.
            JsonObject json = StandHandler.parseOrGetSkillsFromDataTree(living);
            // A tree without the key counts as 0 available points.
            int points = json.has("skill_points") ? json.get("skill_points").getAsInt() : 0;
            json.addProperty("skill_points", points + added);
            living.setData(Attachments.JSON_SKILLS, Optional.of(json));
            living.setData(Attachments.UNLOCKED_SKILLS, json.toString());
            // Only the added share counts toward the cap, so this command never pushes the
            // obtained total past max.
            living.setData(Attachments.OBTAINED_SKILL_POINTS, obtained + added);
            StandHandler.syncData(living);

            Component message = Component.literal("Added " + added + " skill points to " + name
                    + " (" + (points + added) + " available, " + (obtained + added) + " of " + max + " obtained)");
            source.sendSuccess(() -> message, true);
            count++;
        }
        return count;
    }
}
