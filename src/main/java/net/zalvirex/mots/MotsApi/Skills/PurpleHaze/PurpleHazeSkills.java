/*
 * Builds the skill list for the stand whose STAND_ID is 17, and drains rage when one of its skills
 * is used. registerSkills runs only while STAND_MODE is on. It always appends a summon/dismiss
 * skill, and adds the combat skills only if a PurpleHaze stand entity exists at that moment. Those
 * skill lambdas capture that one entity instance. Most skills start an animation and set a
 * cooldown right away, then put the hit, projectile or cloud work on Mots.serverTaskExecutioner or
 * serverTaskExecutioner2 as numbered Queue.Task entries, so the effect lands after the animation
 * has begun.
 */
package net.zalvirex.mots.MotsApi.Skills.PurpleHaze;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.HazeCapsule;
import net.zalvirex.mots.ModEntities.custom.PurpleHaze;
import net.zalvirex.mots.ModEntities.custom.PurpleHazeVirus;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Events.OnAbilityUsage;
import net.zalvirex.mots.MotsApi.Events.RegisterSkills;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsEffects.ModEffects;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import static net.zalvirex.mots.MotsApi.Attachments.*;

public class PurpleHazeSkills {

    /**
     * Runs after any ability use, but only charges this stand. While IS_RAGE_ON is set, the
     * skill's cost field is subtracted from RAGE_LEVEL on each use, so a cost of 3 takes a level
     * of 10 down to 7.
     */
    public static void onSkillUse(OnAbilityUsage.Post event) {

        if (event.getSource().getData(STAND_ID) == 17) {
            if(event.getSource().getData(IS_RAGE_ON))
            event.getSource().setData(RAGE_LEVEL, event.getSource().getData(RAGE_LEVEL) - event.getSkill().cost);
        }

    }


    /**
     * Appends to the list held in the SKILLS attachment in place rather than replacing it, so
     * skills added by other handlers stay in that list.
     */
    public static void registerSkills(RegisterSkills.Post event) {
        LivingEntity entity = event.getSource();
        if (!entity.getData(STAND_MODE)) return;

            if (entity.getData(STAND_ID) == 17) {
                ArrayList<Skill> skills = entity.getData(SKILLS);
                // Toggle: if a stand already exists it is removed and the method returns early,
                // otherwise a new PurpleHaze is created, mounted on the user, owned by the user
                // and added to the level.
                skills.add(new Skill("Manifest / Vanish", 0, false, (s) -> {
                    Optional<StandEntity> stand = StandHandler.getStand(s);
                    if (stand.isPresent()) {
                        stand.get().discard();
                        // A passengers packet is sent so the player's client learns the stand no
                        // longer rides them.
                        if (s instanceof ServerPlayer) ((ServerPlayer) s).connection.send(new ClientboundSetPassengersPacket(((ServerPlayer) s)));
                        StandHandler.syncData(s);
                        s.level().playSound(null,s.blockPosition(), ModSounds.PURPLE_HAZE_UNSUMMON.get(), SoundSource.AMBIENT,1f,1f);
                        return;
                    }
                    PurpleHaze standNew = new PurpleHaze(ModEntities.PURPLE_HAZE.get(), s.level() );
                    // Riding is set up before addFreshEntity, so the stand enters the level
                    // already mounted on the user.
                    standNew.startRiding(s);
                    s.level().playSound(null,s.blockPosition(), ModSounds.PURPLE_HAZE_SUMMON.get(), SoundSource.AMBIENT,1f,1f);
                    standNew.moveTo(s.position());
                    standNew.setOwnerUUID(s.getUUID());
                    s.level().addFreshEntity(standNew);
                    standNew.triggerAnim("controller","summon");
                    if (s instanceof ServerPlayer p) {
                        p.connection.send(new ClientboundSetPassengersPacket(p));
                        // Stand id, both cooldowns, stamina, selected skill and max stamina are
                        // sent to the player through a task numbered 20, not at once.
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(20, (t) -> {
                            PacketDistributor.sendToPlayer(p, new SyncStandData(s.getData(STAND_ID), s.getData(COOLDOWN_TIME_ATTACK), s.getData(COOLDOWN_TIME_ABILITY), s.getData(STAMINA), s.getData(SKILL), s.getData(MAX_STAMINA)));
                        }));
                    }
                }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/ui/summon.png"))));

                Optional<StandEntity> stand = StandHandler.getStand(entity);
                // The pattern variable binds the live stand; every skill below acts on this
                // captured entity.
                if (stand.isPresent() && stand.get() instanceof PurpleHaze purpleHaze) {

                        skills.add(new Skill("Ground slam", 3, false, (s) -> {
                        StandHandler.applyCooldownAttack(s, 40);
                        purpleHaze.triggerAnim("controller","ground slam");
                        // Crouch state is read when the skill is pressed, not when the delayed
                        // task runs, so letting go of crouch during the wind-up does not cancel
                        // the virus release.
                        boolean virusRelease = s.isCrouching();
                        s.setData(STAND_SPECIAL_POTENCY, s.getData(STAND_SPECIAL_POTENCY) + .4d);
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(9, (t) -> {
                            // The hit lands on task 9, inside a 3x4x3 box with damage 7.
                            StandHandler.executeScalableMeleeAttack(s, 7, new Vec3(3, 4,3), Optional.of(true), Optional.of(3), true);
                            if (virusRelease) {
                                PurpleHazeVirus virus = new PurpleHazeVirus(ModEntities.PURPLE_HAZE_VIRUS.get(), s.level());
                                virus.owner = s.getUUID();
                                // When the stand is piloted, the cloud starts at the stand.
                                // Otherwise it starts at the user.
                                if (purpleHaze.isInPilot()) {
                                    virus.teleportTo(purpleHaze.getX(), purpleHaze.getY(), purpleHaze.getZ());
                                } else {
                                    virus.teleportTo(s.getX(), s.getY(), s.getZ());
                                }
                                // Effect duration is stand special times 6 plus 60, truncated to
                                // int. A special of 2.5 gives 15 + 60 = 75.
                                virus.setVirus(new MobEffectInstance(ModEffects.PURPLE_HAZE, (int) (StandHandler.getStandSpecial(s) * 6) + 60, 0));
                                s.level().addFreshEntity(virus);
                            }
                        }));
                    }));
                    skills.add(new Skill("kick", 2, false, (s) -> {
                        purpleHaze.triggerAnim("controller","kick");
                        s.setData(STAND_SPECIAL_POTENCY, s.getData(STAND_SPECIAL_POTENCY) + .4d);
                        StandHandler.applyCooldownAttack(s, 60);
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(14, (task) -> {
                            // The list returned by the melee call (damage 5, 2x1.5x2 box) is
                            // passed straight to the knockback call, so only entities that call
                            // returns are pushed.
                            StandHandler.knockBackEntityList(s, StandHandler.executeScalableMeleeAttack(s, 5, new Vec3(2, 1.5, 2), Optional.of(false), Optional.of(2),  true));
                        }));
                    }));
                    skills.add(new Skill("Stand leap", 5, false, (s) -> {
                        purpleHaze.triggerAnim("controller","stand leap");
                        // The skill name is stored and synced before any delayed work runs.
                        s.setData(LAST_SKILL_NAME,"Stand leap");
                        StandHandler.syncData(s);
                        StandHandler.applyCooldownAttack(s, 180);
                        // Pilot state is captured before switchPilot flips it on task 5, so the
                        // final despawn check uses the state from before the leap.
                        AtomicBoolean pilot = new AtomicBoolean(purpleHaze.isInPilot());
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(5, (task) -> {
                            purpleHaze.switchPilot();
                            purpleHaze.teleportTo(s.getX(), s.getY(), s.getZ());
                            // The list sits in an AtomicReference so the many lambdas below can
                            // share and add to one mutable list while the captured variable stays
                            // effectively final.
                            AtomicReference<ArrayList<LivingEntity>> entities = new AtomicReference<>(new ArrayList<>());
                            // Queues 45 tasks numbered 0 to 44. Their parameter t is compared
                            // against that same range, which gives a timeline of steps.
                            for(int i=0;i<45;i++) {
                                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, (t) -> {
                                    // For steps below 25, the stand is pushed along the user's
                                    // view at 0.5 per step. Living entities overlapping its box,
                                    // other than the stand and the user, are collected and pulled
                                    // to the stand's position. An entity that overlaps on several
                                    // steps is added each time, so the list may hold repeats;
                                    // later code only checks whether it is empty.
                                    if (t < 25) {
                                        purpleHaze.setDeltaMovement(s.getViewVector(1).scale(0.5d));
                                        purpleHaze.level().getEntities(null, purpleHaze.getBoundingBox()).stream().filter((e) -> e != purpleHaze && e != s).toList().forEach((e) -> {
                                            if (e instanceof LivingEntity livingEntity) {
                                                entities.get().add(livingEntity);
                                            }
                                        });
                                        for (LivingEntity e : entities.get()) {
                                            e.teleportTo(purpleHaze.getX(), purpleHaze.getY(), purpleHaze.getZ());
                                        }
                                    }
                                    // On the last step the stand is discarded, unless rage is on
                                    // or it was already piloted before the leap.
                                    if (t == 44 && !s.getData(IS_RAGE_ON) && !pilot.get()) {
                                        purpleHaze.discard();
                                    }
                                }));
                            }
                            // Task 15 falls midway through the dash and decides the finisher from
                            // what has been caught so far. An empty list gives a ground slam with
                            // damage 3, and any catch gives a jab with damage 5. Both then release
                            // a virus cloud 9 steps later.
                            Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(15, (t) -> {

                                if (entities.get().isEmpty()) {
                                    purpleHaze.triggerAnim("controller", "ground slam");
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(9, (p) -> {
                                        StandHandler.executeScalableMeleeAttack(purpleHaze, 3, new Vec3(3, 4, 3), Optional.of(false), Optional.of(3), true);
                                        PurpleHazeVirus virus = new PurpleHazeVirus(ModEntities.PURPLE_HAZE_VIRUS.get(), s.level());
                                        virus.owner = s.getUUID();
                                        if (purpleHaze.isInPilot()) {
                                            virus.teleportTo(purpleHaze.getX(), purpleHaze.getY(), purpleHaze.getZ());
                                        } else {
                                            virus.teleportTo(s.getX(), s.getY(), s.getZ());
                                        }
                                        // Same duration formula as Ground slam: special 10 gives
                                        // 60 + 60 = 120.
                                        virus.setVirus(new MobEffectInstance(ModEffects.PURPLE_HAZE, (int) (StandHandler.getStandSpecial(s) * 6) + 60, 0));
                                        s.level().addFreshEntity(virus);
                                    }));
                                } else {
                                    purpleHaze.triggerAnim("controller", "jab");
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(9, (p) -> {
                                        StandHandler.executeScalableMeleeAttack(purpleHaze, 5, new Vec3(3, 4, 3), Optional.of(false), Optional.of(3), true);
                                        PurpleHazeVirus virus = new PurpleHazeVirus(ModEntities.PURPLE_HAZE_VIRUS.get(), s.level());
                                        virus.owner = s.getUUID();
                                        if (purpleHaze.isInPilot()) {
                                            virus.teleportTo(purpleHaze.getX(), purpleHaze.getY(), purpleHaze.getZ());
                                        } else {
                                            virus.teleportTo(s.getX(), s.getY(), s.getZ());
                                        }
                                        virus.setVirus(new MobEffectInstance(ModEffects.PURPLE_HAZE, (int) (StandHandler.getStandSpecial(s) * 6) + 60, 0));
                                        s.level().addFreshEntity(virus);
                                    }));
                                }

                            }));
                        }));
                    },ModSounds.PURPLE_HAZE_DASH.get()));
                    skills.add(new Skill("Capsule throw", 3, true, (s) -> {
                        purpleHaze.triggerAnim("controller","throw");
                        // In pilot mode the source is swapped for the stand itself. The capsule
                        // then spawns at the stand's eyes, follows its view and is owned by it,
                        // and the cooldown and potency gain go to the stand entity.
                        if (purpleHaze.isInPilot()) s = purpleHaze;
                        // A separate final copy is needed because s was reassigned and the lambda
                        // can only capture an effectively final variable.
                        LivingEntity finalSource = s;
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(7, (t) -> {
                            StandHandler.applyCooldownAbility(finalSource, 120);
                            HazeCapsule capsule = new HazeCapsule(ModEntities.HAZE_CAPSULE.get(), finalSource.level());
                            capsule.teleportTo(finalSource.getX(), finalSource.getEyeY(), finalSource.getZ());
                            capsule.setOwner(finalSource);
                            finalSource.setData(STAND_SPECIAL_POTENCY.get(), finalSource.getData(STAND_SPECIAL_POTENCY) + .1d);
                            Vec3 vector = finalSource.getViewVector(1.0F).scale(2);
                            // The capsule is shot along the source's view vector scaled by 2, with
                            // velocity argument 2 and inaccuracy 1.
                            capsule.shoot(vector.x, vector.y, vector.z, 2F, 1F);
                            finalSource.level().addFreshEntity(capsule);
                        }));
                    },ModSounds.PURPLE_HAZE_THROW.get()));
                    skills.add(new Skill("Barrage", 3, false, (s) -> {
                        // The catch only covers exceptions thrown while the tasks are being
                        // queued. Failures inside the queued lambdas happen later, outside this
                        // try.
                        try {
                            purpleHaze.triggerAnim("controller","barrage");
                            Double damage = 7d;
                            damage += StandHandler.getStandPowerModifier(s);
                            // Total damage is spread across the hits. For example, a power
                            // modifier of 2 gives (7 + 2) / 30 = 0.3 per hit.
                            Double finalDamage = damage / 30d;
                            StandHandler.applyCooldownAttack(s, 20);
                            s.setData(STAND_ATTACK_POTENCY, s.getData(STAND_ATTACK_POTENCY) + .1d);

                            // Queues 158 tasks numbered 5 to 162. The 79 even indices deal
                            // finalDamage and the odd ones pass null damage. With 0.3 per hit this
                            // totals 23.7. Each task also reapplies the 20-tick attack cooldown,
                            // so it stays held for the whole barrage.
                            for (int i = 0; i < 158; i++) {
                                if ((i % 2) == 0) {
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, (task) -> {
                                        StandHandler.applyCooldownAttack(s, 20);
                                        StandHandler.executeMeleAttack(s, finalDamage.floatValue(), new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                                    }));
                                } else {
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, (task) -> {
                                        StandHandler.applyCooldownAttack(s, 20);
                                        StandHandler.executeMeleAttack(s, null, new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                                    }));
                                }
                            }
                        } catch (Exception handled)
                        {

                        }
                    },ModSounds.PURPLE_HAZE_BARRAGE.get()));
                    skills.add(new Skill("Controlled release", 2, false, (s) -> {
                        StandHandler.applyCooldownAttack(s, 240);
                        PurpleHazeVirus virus = new PurpleHazeVirus(ModEntities.PURPLE_HAZE_VIRUS.get(), s.level());
                        if (purpleHaze.isInPilot()) {
                            // When piloted, the cloud spawns 0.3 below the stand's eye height.
                            // Otherwise it spawns 0.3 below the user's feet position.
                            virus.teleportTo(purpleHaze.getX(), purpleHaze.getEyeY()-0.3d, purpleHaze.getZ());
                        } else {
                            virus.teleportTo(s.getX(), s.getY()-0.3d, s.getZ());
                        }
                        // min_density is set to 2 here and is not set in the other virus releases.
                        virus.min_density = 2d;
                        virus.owner = s.getUUID();
                        // This release uses special times 2 plus 60 instead of times 6, so a
                        // special of 10 gives 80.
                        virus.setVirus(new MobEffectInstance(ModEffects.PURPLE_HAZE, (int) (StandHandler.getStandSpecial(s) * 2) + 60, 0));
                        s.level().addFreshEntity(virus);

                    }));
                }

        }
    }
}
