/*
 * Rebuilds the entity's spin skill list from its current spin amount. A basic steel-ball throw is
 * always added, two more throw variants are added once spin reaches 4, and a heavy
 * golden-rectangle throw is added once it reaches 8. Each action looks for a steel ball in the
 * main hand, then the off hand, and does nothing if neither holds one. Otherwise it removes that
 * stack from a server player's inventory, spends spin, and launches a gravity-free SteelBallBullet
 * from eye height along the look direction, then sets an attack cooldown. Thresholds are checked
 * only when getSkills runs, so the list reflects spin at that moment.
 */
package net.zalvirex.mots.MotsApi.Skills;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.SteelBallBullet;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.Skills.TuskSkills.TuskProgression;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class SpinSkills {
    public static void getSkills(LivingEntity e) {
        var skills = e.getData(Attachments.SPIN_SKILLS.get());
        // Clearing first means repeated calls replace the list instead of appending duplicate
        // skills.
        skills.clear();
        skills.add(new Skill("Throw steel ball", 0, false, source -> {
            ItemStack stack;
            // The main hand is checked first, so when both hands hold a steel ball the main-hand
            // stack is the one used.
            if (source.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.STEEL_BALL.get())) {
                stack = source.getItemInHand(InteractionHand.MAIN_HAND);
            } else if (source.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.STEEL_BALL.get())) {
                stack = source.getItemInHand(InteractionHand.OFF_HAND);
            } else return;
            // Only server players lose the item; other living entities fire without using up their
            // stack.
            if(source instanceof ServerPlayer p)
                p.getInventory().removeItem(stack);
            // Spin costs 2 and is clamped at zero, so spin 1.5 becomes 0 rather than -0.5.
            source.setData(Attachments.SPIN_AMOUNT, Math.max(0d, source.getData(Attachments.SPIN_AMOUNT) - 2.0));
            var bullet = new SteelBallBullet(ModEntities.STEEL_BALL_BULLET.get(), source.level());
            bullet.teleportTo(source.getX(), source.getEyeY(), source.getZ());
            bullet.setOwner(source);
            // The bullet is fired at speed 2 with inaccuracy 1 along the view vector sampled at
            // partial tick 1.
            bullet.shoot(source.getViewVector(1F).x, source.getViewVector(1F).y, source.getViewVector(1F).z, 2F, 1);
            source.level().addFreshEntity(bullet);
            bullet.setBaseDamage(4);
            // Without gravity the ball travels in a straight line along the look direction.
            bullet.setNoGravity(true);
            StandHandler.applyCooldownAttack(source, 10);
        }));
        // Spin of exactly 4.0 unlocks both variants below, while 3.9 leaves only the basic throw.
        if (e.getData(Attachments.SPIN_AMOUNT) >= 4.0) {
            skills.add(new Skill("Eco scan steel ball", 0, false, source -> {
                ItemStack stack;
                if (source.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.STEEL_BALL.get())) {
                    stack = source.getItemInHand(InteractionHand.MAIN_HAND);
                } else if (source.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.STEEL_BALL.get())) {
                    stack = source.getItemInHand(InteractionHand.OFF_HAND);
                } else return;
                if(source instanceof ServerPlayer p)
                    p.getInventory().removeItem(stack);
                // Costs 4 spin, twice the basic throw, still clamped at zero.
                source.setData(Attachments.SPIN_AMOUNT, Math.max(0d, source.getData(Attachments.SPIN_AMOUNT) - 4.0));
                var bullet = new SteelBallBullet(ModEntities.STEEL_BALL_BULLET.get(), source.level());
                bullet.teleportTo(source.getX(), source.getEyeY(), source.getZ());
                bullet.setOwner(source);
                // The only difference from the basic throw apart from the cost is this flag on the
                // bullet.
                bullet.eco = true;
                bullet.shoot(source.getViewVector(1F).x, source.getViewVector(1F).y, source.getViewVector(1F).z, 2F, 1);
                source.level().addFreshEntity(bullet);
                bullet.setBaseDamage(4);
                bullet.setNoGravity(true);
                StandHandler.applyCooldownAttack(source, 10);
            }));
            skills.add(new Skill("Paralyzing steel ball", 0, false, source -> {
                ItemStack stack;
                if (source.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.STEEL_BALL.get())) {
                    stack = source.getItemInHand(InteractionHand.MAIN_HAND);
                } else if (source.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.STEEL_BALL.get())) {
                    stack = source.getItemInHand(InteractionHand.OFF_HAND);
                } else return;
                if(source instanceof ServerPlayer p)
                    p.getInventory().removeItem(stack);
                source.setData(Attachments.SPIN_AMOUNT, Math.max(0d, source.getData(Attachments.SPIN_AMOUNT) - 4.0));
                var bullet = new SteelBallBullet(ModEntities.STEEL_BALL_BULLET.get(), source.level());
                bullet.teleportTo(source.getX(), source.getEyeY(), source.getZ());
                bullet.setOwner(source);
                // Same as the eco variant except that this flag is set instead.
                bullet.paralyzing = true;
                bullet.shoot(source.getViewVector(1F).x, source.getViewVector(1F).y, source.getViewVector(1F).z, 2F, 1);
                source.level().addFreshEntity(bullet);
                bullet.setBaseDamage(4);
                bullet.setNoGravity(true);
                StandHandler.applyCooldownAttack(source, 10);
            }));
        }
        if (e.getData(Attachments.SPIN_AMOUNT) >= 8.0) {
            // No spin is deducted up front here; spin is consumed after the bullet is spawned.
            skills.add(new Skill("Golden rectangle steel ball", 0, false, source -> {
                ItemStack stack;
                if (source.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.STEEL_BALL.get())) {
                    stack = source.getItemInHand(InteractionHand.MAIN_HAND);
                } else if (source.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.STEEL_BALL.get())) {
                    stack = source.getItemInHand(InteractionHand.OFF_HAND);
                } else return;
                if(source instanceof ServerPlayer p)
                    p.getInventory().removeItem(stack);
                var bullet = new SteelBallBullet(ModEntities.STEEL_BALL_BULLET.get(), source.level());
                bullet.teleportTo(source.getX(), source.getEyeY(), source.getZ());
                bullet.setOwner(source);
                // Speed 3 instead of 2, so this ball flies faster than the other throws.
                bullet.shoot(source.getViewVector(1F).x, source.getViewVector(1F).y, source.getViewVector(1F).z, 3F, 1);
                source.level().addFreshEntity(bullet);
                bullet.setNoGravity(true);
                // Damage scales with the accumulated spin, which is then reset
                bullet.setBaseDamage(source.getData(Attachments.SPIN_AMOUNT) * 3d + 30d);
                // The damage must be read before this reset: with spin 10 the bullet gets 10 × 3 +
                // 30 = 60 base damage, and spin then drops to 1.0 rather than 0.
                source.setData(Attachments.SPIN_AMOUNT, 1.0);
                // A 30-tick attack cooldown, three times that of the other throws.
                StandHandler.applyCooldownAttack(source, 30);
                // For server players, every criterion still missing from the golden_rectangle
                // advancement is awarded, completing it on first use; nothing happens once it is
                // already done.
                if (source instanceof ServerPlayer player) {
                    var progress = player.getAdvancements()
                            .getOrStartProgress(player.server.getAdvancements()
                                    .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement.golden_rectangle")));
                    if (!progress.isDone()) {
                        for (var criterion: progress.getRemainingCriteria())
                            player.getAdvancements().award(player.server.getAdvancements()
                                    .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement.golden_rectangle")), criterion);
                    }
                }
                // hasData is checked first so entities without the Tusk act attachment are left
                // untouched; only act 1 is advanced, to act 2.
                if (source.hasData(TuskProgression.TUSK_ACT) && source.getData(TuskProgression.TUSK_ACT) == 1)
                    source.setData(TuskProgression.TUSK_ACT, 2);
            }));
        }
    }
}
