/*
 * Implements the stand with STAND_ID 18, which turns its user into a hidden dinosaur morph.
 * registerSkills runs on each skill registration and offers a different skill set depending on the
 * MORPH attachment. With no morph it offers only "Dinosaur mode". With a morph it offers "Human
 * mode" and three attacks that animate the morph. onLivingDamage runs on damage events and spreads
 * the dino virus effect from any attacker whose morph is a Dinosaur. The attribute modifiers below
 * are shared between the morph and unmorph skills, so both skills add and remove the same ids.
 */
package net.zalvirex.mots.MotsApi.Skills.ScarryMonster;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.RegisterSkills;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsEffects.DinoVirusEffect;
import net.zalvirex.mots.MotsEffects.ModEffects;
import net.zalvirex.mots.PayLoads.SetMorphPayload;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class ScarryMonster {

    /**
     * Only damage with an attacking entity is handled. If that attacker's MORPH holds a Dinosaur,
     * the victim is recorded against the attacker's UUID and gets DINO_VIRUS at amplifier 0 for
     * 320 ticks, which is 16 seconds at 20 ticks per second.
     */
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        if (event.getSource().getEntity() != null) {
            event.getSource().getEntity().getData(Attachments.MORPH).ifPresent(mob -> {
                if (mob instanceof Dinosaur) {
                    DinoVirusEffect.addEntityToList(event.getEntity(), event.getSource().getEntity().getUUID());
                    event.getEntity().addEffect(new MobEffectInstance(ModEffects.DINO_VIRUS, 320, 0));
                }
            });
        }
    }

    /**
     * Adds 0.05 to the base value. It is applied to both walking and sneaking speed while morphed.
     */
    public static AttributeModifier smModSpeed = new AttributeModifier(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "sm_modifier_speed"), 0.05F, AttributeModifier.Operation.ADD_VALUE);
    /**
     * Adds 1 to the base value. It is applied to both knockback resistance and safe fall distance
     * while morphed.
     */
    public static AttributeModifier smModRes = new AttributeModifier(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "sm_modifier_res"), 1, AttributeModifier.Operation.ADD_VALUE);

    public static void registerSkills(RegisterSkills.Post event) {
        //Skills of the stand : attach your callable skill to the attch below
        LivingEntity entity = event.getSource();
        ArrayList<Skill> skills = event.getSource().getData(Attachments.SKILLS);

        // Skills are only added while stand mode is on, so a user outside stand mode gets none of
        // these entries.
        if (!entity.getData(Attachments.STAND_MODE)) return;


        if (entity.getData(Attachments.STAND_ID) == 18) {

            // The MORPH state at registration time decides the whole skill set. The morph read
            // below is captured by the attack lambdas, so they act on the dinosaur that existed
            // when the skills were built.
            if (entity.getData(Attachments.MORPH).isEmpty()) {
                //Morph skill to switch between dino and human mode
                skills.add(new Skill("Dinosaur mode", 0, false, source -> {
                    // The addOrReplace variant replaces any modifier with the same id, so using
                    // the skill again does not stack the bonuses.
                    source.getAttributes().getInstance(Attributes.KNOCKBACK_RESISTANCE).addOrReplacePermanentModifier(smModRes);
                    source.getAttributes().getInstance(Attributes.SNEAKING_SPEED).addOrReplacePermanentModifier(smModSpeed);
                    source.getAttributes().getInstance(Attributes.MOVEMENT_SPEED).addOrReplacePermanentModifier(smModSpeed);
                    source.getAttributes().getInstance(Attributes.SAFE_FALL_DISTANCE).addOrReplacePermanentModifier(smModRes);

                    Level level = source.level();
                    // The dinosaur is a server-side carrier for animations. It has no AI, no
                    // physics, no gravity and is invisible, and it is flagged as a stand user.
                    Dinosaur dino = new Dinosaur(ModEntities.DINO.get(), level);
                    dino.noPhysics = true;
                    dino.noCulling = true;
                    dino.setNoAi(true);

                    dino.setInvisible(true);
                    dino.getEntityData().set(Dinosaur.STAND_USER, true);
                    dino.setNoGravity(true);


                    level.addFreshEntity(dino);
                    source.setData(Attachments.MORPH, Optional.of(dino));
                    // The client is told which entity is the morph only through this broadcast,
                    // queued with 2. The Summon animation is queued with 4, so it is requested
                    // after the broadcast.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(2, t -> {
                        PacketDistributor.sendToAllPlayers(new SetMorphPayload("dino", source.getUUID().toString(), dino.getStringUUID()));
                    }));
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(4, t -> {
                        dino.triggerAnim("controller", "Summon");
                    }));

                    source.setData(Attachments.COOLDOWN_TIME_ATTACK, 20);
                    StandHandler.syncData(source);

                }));
            } else {
                // Safe here because this branch only runs when MORPH is present.
                Mob morph = entity.getData(Attachments.MORPH).get();

                skills.add(new Skill("Human mode", 0, false, source -> {
                    source.getAttributes().getInstance(Attributes.KNOCKBACK_RESISTANCE).removeModifier(smModRes);
                    source.getAttributes().getInstance(Attributes.SNEAKING_SPEED).removeModifier(smModSpeed);
                    source.getAttributes().getInstance(Attributes.MOVEMENT_SPEED).removeModifier(smModSpeed);
                    source.getAttributes().getInstance(Attributes.SAFE_FALL_DISTANCE).removeModifier(smModRes);


                    // Clearing MORPH makes the next registration offer "Dinosaur mode" again.
                    // Clients get a "none" morph with an empty entity id.
                    source.setData(Attachments.MORPH, Optional.empty());
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(2, t -> {
                        PacketDistributor.sendToAllPlayers(new SetMorphPayload("none", source.getUUID().toString(), ""));
                    }));

                }));


                skills.add(new Skill("Bite", 2, false, source -> {
                    if (morph instanceof Dinosaur dinosaur) {
                        dinosaur.triggerAnim("attacks", "Bite");
                        StandHandler.applyCooldownAttack(source, 40);
                        // Each attack adds 0.3 to the stored attack potency before its hit is
                        // resolved, as do Tail whip and Rush.
                        source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.3);
                        source.setData(Attachments.COOLDOWN_TIME_ATTACK, 2);

                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(3, t -> {
                            // The hit lands on the task queued with 3, after the animation starts.
                            // The morph is skipped because it may fall inside the hit box.
                            StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(2, 2, 2), Optional.of(true), Optional.of(4), true).forEach(target -> {
                                if (target.equals(dinosaur)) return;
                                // Killing a target restores 6 health. A player user also regains 3
                                // food with saturation modifier 4 for every target hit, alive or
                                // not.
                                if (!target.isAlive()) {
                                    source.heal(6);
                                }

                                if (source instanceof ServerPlayer player) {
                                    player.getFoodData().eat(3, 4);
                                }

                                // This sendParticles overload sends to the given player only, so
                                // just the biter sees 200 blood particles around the target's
                                // upper body.
                                if (source instanceof ServerPlayer player) ((ServerLevel) source.level()).sendParticles(player, ModParticleTypes.BLOOD_PARTICLE.get(), true, target.getX(), target.getEyeY() - 1, target.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                            });
                        }));

                    }
                }));
                skills.add(new Skill("Tail whip", 3, false, source -> {

                    if (morph instanceof Dinosaur dinosaur) {
                        source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.3);
                        dinosaur.triggerAnim("attacks", "TailWhip");

                        // The wider 4x2x4 box and knockback are applied on the task queued with
                        // 11, while the 80 cooldown is set at once when the skill is used.
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(11, t -> {
                            StandHandler.knockBackEntityList(source, StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(4, 2, 4), Optional.of(false), Optional.of(1), true));
                        }));

                        StandHandler.applyCooldownAttack(source, 80);

                    }
                }));
                skills.add(new Skill("Rush", 2, false, source -> {
                    if (morph instanceof Dinosaur dinosaur) {
                        // The same hit list is shared by all 80 queued tasks. Anyone caught on any
                        // step keeps being dragged until the rush ends.
                        ArrayList<LivingEntity> hits = new ArrayList<>();
                        source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.3);

                        dinosaur.triggerAnim("attacks", "Rush");
                        // One task is queued for each value 0 to 79. Every task re-reads the look
                        // direction, so the user can steer during the rush.
                        for (int i = 0; i < 80; i++) {
                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, s -> {
                                Vec3 view = source.getViewVector(1.0F);
                                // Horizontal velocity is replaced by the raw view vector's x and
                                // z, and the vertical velocity is kept. hurtMarked makes the
                                // server send the new motion to a player client.
                                source.setDeltaMovement(new Vec3(view.x, source.getDeltaMovement().y, view.z));
                                source.hurtMarked = true;

                                StandHandler.executeScalableMeleeAttack(source, null, new Vec3(2, 2, 2), Optional.of(true), Optional.of(2), false).forEach(target -> {
                                    if (target.equals(dinosaur)) return;

                                    // The contains check keeps each entity in the list only once.
                                    if (target instanceof LivingEntity && !hits.contains(target)) {
                                        hits.add((LivingEntity) target);
                                    }
                                });

                                hits.forEach(hit -> {
                                    Vec3 vec = source.getViewVector(1.0F);
                                    // Caught entities are placed just ahead of the user. For
                                    // example, view x 0.6 and z 0.8 put them at the user's
                                    // position plus (0.6, 0.5, 0.8).
                                    hit.moveTo(source.position().add(new Vec3(vec.x, .5, vec.z)));
                                });
                            }));
                        }

                        StandHandler.applyCooldownAttack(source, 140);
                    }


                }));
            }


        }
    }

}
