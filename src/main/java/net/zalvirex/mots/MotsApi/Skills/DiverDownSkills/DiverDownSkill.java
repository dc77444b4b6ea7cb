/*
 * Builds the skill list for an entity whose stand is Diver Down by appending Skill objects, each
 * with a callback, to the list held in the entity's SKILLS attachment. The summon/vanish toggle is
 * always added. The chop, finisher, storage toggle and release skills are added only when a Diver
 * Down stand exists at the moment getSkills runs, and their callbacks keep that stand. Attack hits
 * run later as tasks on the server queues. In storing mode the attacks pass no damage value and
 * instead record a per-target integer amount in KINETIC_ENERGY, which the release skill deals and
 * then clears.
 */
package net.zalvirex.mots.MotsApi.Skills.DiverDownSkills;

import com.llamalad7.mixinextras.lib.apache.commons.tuple.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.DiverDown;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class DiverDownSkill {

    /**
     * Changes the existing SKILLS list in place. The stand lookup further down runs once per call,
     * so the stand-dependent skills exist only if a Diver Down stand was present when this method
     * ran.
     */
    public static void getSkills(LivingEntity entity){
        final ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);
        // A toggle. If the source has a Diver Down stand, it is discarded and the vanish sound
        // plays. Otherwise a new stand is spawned riding the source.
        skills.add(new Skill("Manifest / Vanish", 0, false, (source) -> {

            Optional<StandEntity> optionalStand = StandHandler.getStand(entity);
            if (optionalStand.isPresent()) {
                StandEntity standEntity = optionalStand.get();
                if (standEntity instanceof DiverDown stand) {

                    stand.discard();
                    // Sends the player an updated passengers packet for themselves once the stand
                    // has been discarded.
                    if (source instanceof ServerPlayer) ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));

                    StandHandler.syncData(source);

                    source.level().playSound(
                            null,
                            source.blockPosition(),
                            ModSounds.DIVER_DOWN_OFF.get(),
                            SoundSource.AMBIENT,
                            1.0F,
                            1.0F
                    );

                    // Returning here keeps the spawn path below from also running in the same
                    // activation.
                    return;
                }
            }
            // Reached when the source has no stand or its stand is not a Diver Down. A new
            // instance is created in the source's level.
            DiverDown stand = new DiverDown(ModEntities.DIVER_DOWN.get(), source.level());

            // The stand mounts the source and is moved to the source's position before it is added
            // to the world.
            stand.startRiding(source);
            stand.moveTo(source.position());
            source.level().playSound(
                    null,
                    source.blockPosition(),
                    ModSounds.DIVER_DOWN_SUMMON.get(),
                    SoundSource.AMBIENT,
                    1.0F,
                    1.0F
            );
            source.level().addFreshEntity(stand);

            // Only player sources get the passenger packet and the data sync, because both go over
            // the player's own connection.
            if (source instanceof ServerPlayer p) {
                p.connection.send(new ClientboundSetPassengersPacket(p));

                // Sent through the server task queue instead of right away. The payload reads
                // stand id, both cooldowns, stamina, selected skill and max stamina when the task
                // runs, not when it is queued.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, (task) -> {
                    PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID),
                            source.getData(Attachments.COOLDOWN_TIME_ATTACK),
                            source.getData(Attachments.COOLDOWN_TIME_ABILITY),
                            source.getData(Attachments.STAMINA),
                            source.getData(Attachments.SKILL),
                            source.getData(Attachments.MAX_STAMINA)));
                }));
            }

        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/ui/summon.png"))));


        // The stand captured here is the one that the chop and finisher callbacks animate, even if
        // it is later discarded.
        Optional<StandEntity> standOptional = StandHandler.getStand(entity);
        if (standOptional.isPresent()) {
            StandEntity standEntity = standOptional.get();

            if (standEntity instanceof DiverDown stand) {

                // Plays the chop animation and queues the hit with a delay of 15. The 60 cooldown
                // below is applied in the same call, before the queued hit runs.
                skills.add(new Skill("Disfigurative chop",4,false,(source -> {
                    stand.chop();
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(15,(task)-> {
                        // Storing mode applies only when the flag has been set at least once and
                        // is currently true. In every other case, control falls through to the
                        // direct attack at the end of the task.
                        if (source.hasData(DiverDownAttachments.STORING_KINETIC)) {

                            // Makes sure a list is attached before it is fetched, so the additions
                            // below go into the attached list.
                            if (!source.hasData(DiverDownAttachments.KINETIC_ENERGY)) {
                                source.setData(DiverDownAttachments.KINETIC_ENERGY, new ArrayList<Pair<LivingEntity,Integer>>());
                            }

                            if (source.getData(DiverDownAttachments.STORING_KINETIC)) {


                                ArrayList<Pair<LivingEntity,Integer>> kinetic = source.getData(DiverDownAttachments.KINETIC_ENERGY);

                                // Passes a null damage and a wider 4 by 0.25 by 4 box. The hits
                                // are banked into the kinetic list below rather than given a
                                // damage value here.
                                List<Entity> entities = StandHandler.executeScalableMeleeAttack(source,null,new Vec3(4.00f,0.25f,4.00f),Optional.of(false), Optional.of(0), true);

                                entities.forEach((entry)-> {
                                    // A crouching source applies 80 ticks of mining fatigue and
                                    // slowness. A standing source schedules the bleed sequence
                                    // instead.
                                    if (source.isCrouching()) { //Give slowness if crouched, 4 secs
                                        if (entry instanceof LivingEntity livingTarget) {
                                            livingTarget.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN,80));
                                            livingTarget.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,80));
                                        }
                                    } else {
                                        if (entry instanceof LivingEntity livingTarget) {
                                            // Queues ten tasks on the second executor with delays
                                            // 0, 20, up to 180. Each one gives Jump Boost, makes
                                            // the target jump and deals 2% of its max health, for
                                            // example 0.4 to a target with 20 max health. Blood
                                            // particles are sent to every player in the level.
                                            for (int i = 0; i < 10; i++) {
                                                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(20 * i, (task2) -> {
                                                    livingTarget.addEffect(new MobEffectInstance(MobEffects.JUMP,20,2));
                                                    livingTarget.jumpFromGround();
                                                    livingTarget.hurt(source.damageSources().generic(),(livingTarget.getMaxHealth() / 100) * 2);
                                                    source.level().players().forEach((player) -> {
                                                        ((ServerLevel) source.level()).sendParticles((ServerPlayer) player,ModParticleTypes.BLOOD_PARTICLE.get(),true,livingTarget.getX(),livingTarget.getEyeY() - 1,livingTarget.getZ(),200,0.3,0.3,0.3,0.2);
                                                    });
                                                }));
                                            }
                                        }
                                    }
                                    // Raises the target's stored amount by the power modifier plus
                                    // 3, cast to int. For example, a stored 5 with a modifier of
                                    // 1.5 gives (int)(5 + 1.5 + 3) = 9.
                                    if (entry instanceof LivingEntity living) {
                                        for(int i = 0; i < kinetic.size(); i++) {
                                            Pair<LivingEntity,Integer> obj = kinetic.get(i);

                                            if (obj.getLeft().equals(living)) {
                                                // The new pair is appended at the end before the old
                                                // one is removed, so index i still points at the old
                                                // pair. The return leaves only this entity's lambda
                                                // and skips the new-entry add below.
                                                kinetic.add(Pair.of(living,(int)(obj.getRight() + StandHandler.getStandPowerModifier(source) + 3.0f )));
                                                kinetic.remove(i);
                                                return;
                                            }
                                        }
                                        // First hit on this target, so the amount starts at
                                        // (int)(modifier + 3).
                                        kinetic.add(Pair.of(living,(int)((StandHandler.getStandPowerModifier(source) + 3.0f))));
                                    }
                                });
                                // Ends the task so the direct attack below does not also hit the
                                // same targets.
                                return;
                            }
                        }
                        // Direct chop, dealing 3 in a 2 by 1 by 2 box, followed by the same crouch
                        // or bleed split as above but without particles.
                        StandHandler.executeScalableMeleeAttack(source,3,new Vec3(2.00f,1.00f,2.00f),Optional.of(false), Optional.of(0), true).forEach((target)-> {
                            if (source.isCrouching()) { //Give slowness if crouched, 4 secs
                                if (target instanceof LivingEntity livingTarget) {
                                    livingTarget.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN,80));
                                    livingTarget.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,80));
                                }
                            } else {
                                if (target instanceof LivingEntity livingTarget) {
                                    for (int i = 0; i < 10; i++) {
                                        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(20 * i, (task2) -> {
                                            livingTarget.addEffect(new MobEffectInstance(MobEffects.JUMP,20,2));
                                            livingTarget.jumpFromGround();
                                            livingTarget.hurt(source.damageSources().generic(),(livingTarget.getMaxHealth() / 100) * 2.0f);
                                        }));
                                    }
                                }

                            }
                        });

                    }));
                    StandHandler.applyCooldownAttack(source,60);


                }),ModSounds.DIVER_DOWN_CHOP.get()));
                // Finisher. It plays the impale animation, applies a 100 cooldown right away, and
                // queues its hit with a delay of 12.
                skills.add(new Skill("Finisher",4,false,(source -> {
                    stand.impale();
                    StandHandler.applyCooldownAttack(source,100);

                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12,(task)-> {

                        if (source.hasData(DiverDownAttachments.STORING_KINETIC)) {

                            if (!source.hasData(DiverDownAttachments.KINETIC_ENERGY)) {
                                source.setData(DiverDownAttachments.KINETIC_ENERGY, new ArrayList<Pair<LivingEntity,Integer>>());
                            }

                            if (source.getData(DiverDownAttachments.STORING_KINETIC)) {
                                ArrayList<Pair<LivingEntity,Integer>> kinetic = source.getData(DiverDownAttachments.KINETIC_ENERGY);
                                // Same wide 4 by 0.25 by 4 box with null damage as the storing
                                // chop. No slowness or bleed is applied here.
                                List<Entity> entities = StandHandler.executeScalableMeleeAttack(source,null,new Vec3(4.00f,0.25f,4.00f),Optional.of(false), Optional.of(0), true);

                                entities.forEach((entry)-> {
                                    if (entry instanceof LivingEntity living) {
                                        for(int i = 0; i < kinetic.size(); i++) {
                                            Pair<LivingEntity,Integer> obj = kinetic.get(i);

                                            if (obj.getLeft().equals(living)) {
                                                // Works the same way as the chop's banking, but each
                                                // hit adds the modifier plus 5. For example, a
                                                // modifier of 1 on a new target stores 6.
                                                kinetic.add(Pair.of(living,(int)(obj.getRight() + StandHandler.getStandPowerModifier(source) + 5.0f )));
                                                kinetic.remove(i);
                                                return;
                                            }
                                        }
                                        kinetic.add(Pair.of(living,(int)((StandHandler.getStandPowerModifier(source) + 5.0f))));
                                    }
                                });
                                // Knockback is applied in storing mode too, using the same list of
                                // entities that was just banked.
                                StandHandler.knockBackEntityList(source,entities);
                                return;
                            }
                        }

                        // Direct finisher, dealing 5 in the 4 by 0.25 by 4 box, then knocking the
                        // hit entities back.
                        List<Entity> entities = StandHandler.executeScalableMeleeAttack(source,5,new Vec3(4.00f,0.25f,4.00f),Optional.of(false), Optional.of(0), true);

                        StandHandler.knockBackEntityList(source,entities);
                    }));

                }),ModSounds.DIVER_DOWN_STRONG_PUNCH.get()));
                // Toggles STORING_KINETIC. The first use sets it to true explicitly because
                // hasData stays false until the attachment has been set once.
                skills.add(new Skill("Storage mode",0,true,(source -> {


                    if (!source.hasData(DiverDownAttachments.STORING_KINETIC)) {
                        source.setData(DiverDownAttachments.STORING_KINETIC,true);
                        source.sendSystemMessage(Component.literal("You are now in storing mode"));
                        return;
                    }

                    // Flips the stored flag, then reads it back to choose which message to send.
                    source.setData(DiverDownAttachments.STORING_KINETIC, !source.getData(DiverDownAttachments.STORING_KINETIC));
                    if (source.getData(DiverDownAttachments.STORING_KINETIC)) {
                        source.sendSystemMessage(Component.literal("You are now in storing mode"));
                    } else {
                        source.sendSystemMessage(Component.literal("You exited storing mode"));
                    }

                })));
                // Deals each banked amount as mob-attack damage from the source, with blood
                // particles at each target, and then empties the list. Entries whose entity is a
                // StandEntity are skipped but still cleared.
                skills.add(new Skill("Release kinetic energy",0,true,(source -> {
                    // If no list was ever attached, there is nothing to release and nothing gets
                    // created.
                    if (!source.hasData(DiverDownAttachments.KINETIC_ENERGY)) return;
                    ArrayList<Pair<LivingEntity,Integer>> kinetic = source.getData(DiverDownAttachments.KINETIC_ENERGY);

                    kinetic.forEach((entry)-> {
                        // An exception thrown while handling one entry is caught, so the remaining
                        // entries are still processed and the list is still cleared.
                        try {
                            if ((!(entry.getLeft() instanceof StandEntity))) {
                                entry.getLeft().hurt(new DamageSource(source.level().damageSources().mobAttack(source).typeHolder()),entry.getRight());
                                LivingEntity livingTarget = entry.getLeft();
                                source.level().players().forEach((player) -> {
                                    ((ServerLevel) source.level()).sendParticles((ServerPlayer) player,ModParticleTypes.BLOOD_PARTICLE.get(),true,livingTarget.getX(),livingTarget.getEyeY() - 1,livingTarget.getZ(),200,0.3,0.3,0.3,0.2);
                                });
                            }

                        } catch (Exception e) {

                        }
                    });

                    // Clears the same attached list, so the next storing run starts with no stored
                    // amounts for any target.
                    kinetic.clear();


                })));
            }


        }

    }

}
