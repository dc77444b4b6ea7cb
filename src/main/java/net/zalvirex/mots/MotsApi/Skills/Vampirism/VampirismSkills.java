/*
 * Builds the vampire skill set: getSkills refills the entity's SKILLS list with four Skill objects
 * whose lambdas run when a skill is used. Each action reads and spends the shared SPIN_AMOUNT
 * attachment, then either works at once or queues follow-up work on Mots.serverTaskExecutioner,
 * and that work can queue repeated steps on serverTaskExecutioner2. Packets keep clients in step:
 * SetPlayerAnimation and ChangeSpaceRipperEyes go to every player in the source's level, while
 * spin values go only to the source through UpdatePlayerSpin or StandHandler.syncVampireData.
 */
package net.zalvirex.mots.MotsApi.Skills.Vampirism;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.ChangeSpaceRipperEyes;
import net.zalvirex.mots.PayLoads.SetPlayerAnimation;
import net.zalvirex.mots.PayLoads.UpdatePlayerSpin;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class VampirismSkills {

    /**
     * Rebuilds the entity's skill list in place, in the order of the add calls.
     */
    public static void getSkills(LivingEntity entity) {
        // The stored list is cleared and refilled in place, so calling this again does not add
        // duplicate entries.
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);
        skills.clear();

        skills.add(
                new Skill("Blood suck",
                        0,
                        false,
                        source -> {
                            // Only server players go on; any other source returns before a
                            // cooldown or packet is issued.
                            if (!(source instanceof ServerPlayer))
                                return;

                            // 20 * 7 = 140 is passed as the attack cooldown.
                            StandHandler.applyCooldownAttack(source, 20 * 7);

                            source.level().players().forEach(player -> PacketDistributor.sendToPlayer(((ServerPlayer) player), new SetPlayerAnimation(source.getStringUUID(), "blood_suck")));

                            // The grab runs inside a queued task (first argument 10) rather than
                            // at once, after the animation packet has gone out.
                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, t -> {
                                StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(4, 2, 4), Optional.of(true), Optional.of(2), true)
                                        .stream().filter(e -> {
                                            if (e instanceof StandEntity)
                                                return false;

                                            if (e instanceof ItemEntity)
                                                return false;

                                            if (e instanceof ExperienceOrb)
                                                return false;

                                            return true;
                                }).findAny().ifPresentOrElse(target -> {

                                            // A hit adds 4.0 spin; a miss leaves spin alone and
                                            // only resets the animation.
                                            source.setData(Attachments.SPIN_AMOUNT, source.getData(Attachments.SPIN_AMOUNT) + 4.0);

                                            // Ten tasks with arguments 0 to 9 are queued. Each one
                                            // reads the view vector again when it runs, so the
                                            // target follows the source as it turns. Example:
                                            // facing along +X the vector is about (1, 0, 0), so
                                            // the target is moved to the source's position plus
                                            // (1, 0.5, 0).
                                            for (int time = 0; time < 10; time++) {
                                                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(time, taskNew -> {
                                                    Vec3 vec = source.getViewVector(1.0F);

                                                    target.moveTo(source.position().add(new Vec3(vec.x, 0.5D, vec.z)));

                                                    // Each step shows 200 blood particles spread 0.3
                                                    // around a point one block below the target's eyes,
                                                    // sent with force set to true to every player in the
                                                    // level.
                                                    source.level().players().forEach(player -> ((ServerLevel)source.level()).sendParticles(((ServerPlayer) player), ModParticleTypes.BLOOD_PARTICLE.get(), true, target.getX(), target.getEyeY() - 1.0, target.getZ(), 200, 0.3, 0.3, 0.3, 0.2));
                                                }));
                                            }
                                        },
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // On a miss the animation is cleared at once; the
                                                // hit branch never sends "none".
                                                source.level().players().forEach(player -> PacketDistributor.sendToPlayer(((ServerPlayer)player), new SetPlayerAnimation(source.getStringUUID(), "none")));
                                            }
                                        });

                                // Spin is capped at 50 after the possible +4, on a hit or a miss;
                                // for example 48 + 4 = 52 becomes 50.
                                if (source.getData(Attachments.SPIN_AMOUNT) > 50)
                                    source.setData(Attachments.SPIN_AMOUNT, 50.0);

                                // Only the source is told its new spin value.
                                if (source instanceof ServerPlayer p) {
                                    PacketDistributor.sendToPlayer(p, new UpdatePlayerSpin(source.getData(Attachments.SPIN_AMOUNT), source.getUUID().toString()));
                                }
                            }));
                        }

                ));

        skills.add(
                new Skill("Freeze",
                        16,
                        false,
                        source -> {

                            // Costs 16 spin; below 16 the skill does nothing, with no cooldown and
                            // no packet.
                            if (source.getData(Attachments.SPIN_AMOUNT) >= 16.0) {
                                source.setData(Attachments.SPIN_AMOUNT, source.getData(Attachments.SPIN_AMOUNT) - 16.0);

                                // The 16 spin is taken and synced before the player check, so a
                                // non-player source still pays and then returns.
                                if (source instanceof ServerPlayer p) {
                                    StandHandler.syncVampireData(p);
                                }

                                if (!(source instanceof ServerPlayer))
                                    return;

                                // 3 * 20 = 60 is passed as the attack cooldown.
                                StandHandler.applyCooldownAttack(source, 3 * 20);

                                source.level().players().forEach(player -> PacketDistributor.sendToPlayer(((ServerPlayer)player), new SetPlayerAnimation(source.getStringUUID(), "freezing")));

                                // Uses the same delayed, single-target hit as Blood suck, with a
                                // narrower 3.5 box; only stands are filtered out, so an item or
                                // orb can end up as the target.
                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, t -> StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(3.5, 2, 3.5), Optional.of(true), Optional.of(2), true)
                                        .stream().filter(e -> {
                                            if (e instanceof StandEntity)
                                                return false;

                                            return true;
                                        }).findAny().ifPresent(target -> {

                                            // Thirty-five tasks (arguments 0 to 34) each set the
                                            // target's frozen ticks back to 20, so the freeze
                                            // keeps renewing. Mobs also get a 2-tick Weakness at
                                            // amplifier 2 (level III), marked ambient and hidden,
                                            // plus attack and ability cooldowns of 2.
                                            for (int i = 0; i < 35; i++) {
                                                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, taskNew -> {
                                                    target.setTicksFrozen(20);

                                                    if (target instanceof Mob mob) {
                                                        mob.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 2, 2, true, false));

                                                        StandHandler.applyCooldownAbility(mob, 2);
                                                        StandHandler.applyCooldownAttack(mob, 2);
                                                    }
                                                }));
                                            }
                                        }))
                                );
                            }
                        }

                ));

        skills.add(
                new Skill("Space ripper eyes",
                        1,
                        true,
                        source -> {
                            // Each use costs 0.05 spin, with the float widened to double; because
                            // the skill is holdable, the cost repeats with every use while it is
                            // held.
                            if (source.getData(Attachments.SPIN_AMOUNT) >= 0.05F) {

                                source.setData(Attachments.SPIN_AMOUNT, source.getData(Attachments.SPIN_AMOUNT) - 0.05F);

                                if (source instanceof ServerPlayer p) {
                                    StandHandler.syncVampireData(p);
                                }

                                if (!(source instanceof ServerPlayer))
                                    return;

                                // A count of zero or less is first set to 1 before the increment,
                                // so the first use after a reset stores 2 and each later use adds
                                // 1 (0, then 2, then 3).
                                if (source.getData(VampirismAttachments.RIPPER_EYES_TC) <= 0) {
                                    source.setData(VampirismAttachments.RIPPER_EYES_TC, 1);
                                }

                                source.setData(VampirismAttachments.RIPPER_EYES_TC, source.getData(VampirismAttachments.RIPPER_EYES_TC) + 1);

                                // Tells every player in the level that this source's ripper eyes
                                // are on.
                                source.level().players().forEach(player -> PacketDistributor.sendToPlayer((ServerPlayer) player, new ChangeSpaceRipperEyes(true, source.getStringUUID())));
                            }

                        }

                ).setHoldable(true));

        skills.add(
                new Skill("Vampiric heal",
                        1,
                        true,
                        source -> {
                            // Each use trades 1.0 spin for 0.4 health and, for players, one food
                            // point.
                            if (source.getData(Attachments.SPIN_AMOUNT) >= 1.0F) {
                                source.setData(Attachments.SPIN_AMOUNT, source.getData(Attachments.SPIN_AMOUNT) - 1.0F);

                                if (source instanceof ServerPlayer p) {
                                    StandHandler.syncVampireData(p);
                                }

                                source.heal(0.4F);

                                if (source instanceof ServerPlayer p) {
                                    // Food is capped at 20, so 19 becomes 20 and 20 stays 20;
                                    // saturation is left as it is.
                                    p.getFoodData().setFoodLevel(Math.min(p.getFoodData().getFoodLevel() + 1, 20));
                                }
                            }
                        }

                ).setHoldable(true));


    }
}
