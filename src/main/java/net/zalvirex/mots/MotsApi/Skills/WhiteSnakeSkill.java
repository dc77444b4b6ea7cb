/*
 * Appends White Snake skills to the entity's skill list. The manifest/vanish toggle is always
 * added. The combat and ability skills are added only when the entity's current stand is a
 * WhiteSnake, and each of them keeps that stand instance for its animations and positions. Many
 * effects are queued on the server task queues to run a fixed number of ticks later rather than
 * immediately. The list is not cleared here, so repeated calls add to whatever it already holds.
 */
package net.zalvirex.mots.MotsApi.Skills;

import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.CustomAreaEffectCloud;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.WhiteSnake;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.DataComponents.StandDiskRecord;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class WhiteSnakeSkill {
    public static void getSkills(LivingEntity e){
        var skills = e.getData(Attachments.SKILLS);
        // Acts as a toggle: an existing stand is discarded, and otherwise a new WhiteSnake is
        // spawned riding the source.
        skills.add(new Skill("Manifest / Vanish", 0, false,source -> {
            Optional<StandEntity> stand = StandHandler.getStand(source);
            if (stand.isPresent()){
                stand.get().discard();
                // Sends the updated passenger list so the client stops showing the discarded stand
                // on the player.
                if(source instanceof ServerPlayer p) p.connection.send(new ClientboundSetPassengersPacket(source));
                StandHandler.syncData(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.WS_OFF.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
            }
            else {
                WhiteSnake newStand = new WhiteSnake(ModEntities.WHITE_SNAKE.get(), source.level());
                // The stand rides the source before it is added to the level, so it enters the
                // world already mounted.
                newStand.startRiding(source);
                newStand.moveTo(source.position());
                source.level().addFreshEntity(newStand);
                source.level().playSound(null, source.blockPosition(), ModSounds.WS_SUMMON.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
                if(source instanceof ServerPlayer p) {
                    p.connection.send(new ClientboundSetPassengersPacket(source));
                    // The sync is queued one tick ahead, and its attachment values are read when
                    // the task runs, not when it is queued.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> PacketDistributor.sendToPlayer(p,
                            new SyncStandData(source.getData(Attachments.STAND_ID), source.getData(Attachments.COOLDOWN_TIME_ATTACK),
                                    source.getData(Attachments.COOLDOWN_TIME_ABILITY), source.getData(Attachments.STAMINA),
                                    source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA)))));
                }
            }
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));
        // The stand is looked up once while the list is built; the lambdas below keep this
        // instance until the list is rebuilt.
        var s = StandHandler.getStand(e);
        if (s.isPresent()){
            if(s.get() instanceof WhiteSnake passenger) {
                skills.add(new Skill("Finisher", 3, false, source ->{
                    // Any exception is swallowed, so a failure partway through ends the action
                    // silently with the earlier steps already applied.
                    try {
                        passenger.triggerAnim("controller", "Power punch");
                        StandHandler.applyCooldownAttack(source, 20);
                        // The hits from a 4×2×4 scalable melee box are passed straight on to
                        // knockback.
                        StandHandler.knockBackEntityList(source, StandHandler.executeScalableMeleeAttack(source, 3, new Vec3(4, 2, 4), Optional.of(false), Optional.of(0),true));
                    }catch (Exception ignored){}
                }, ModSounds.WS_CHOP.get()));
                skills.add(new Skill("Barrage", 3, false, source -> {
                    try {
                        passenger.triggerAnim("controller", "barrage");
                        // The damage is split across the even ticks: with a power modifier of 2,
                        // each even tick deals (7 + 2) / 30 = 0.3.
                        Double finalDamage = 7.0;
                        finalDamage += StandHandler.getStandPowerModifier(source);
                        finalDamage /= 30.0;
                        StandHandler.applyCooldownAttack(source, 20);
                        // Each barrage use raises attack potency by 0.1, independent of how many
                        // entities are hit.
                        source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY)+0.1);
                        // Even ticks deal the split damage, odd ticks hit with the default damage
                        for (int i = 0; i < 98; i++) {
                            // The 98 tasks run at ticks 5 through 102, giving 49 even and 49 odd
                            // hits; each one also renews the ability and attack cooldowns, so both
                            // stay active until the barrage ends.
                            if (i % 2 == 0) {
                                // finalDamage is reassigned above, so an unchanged copy is needed
                                // for the lambda to capture.
                                Double finalFinalDamage = finalDamage;
                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, task -> {
                                    StandHandler.applyCooldownAbility(source, 1);
                                    StandHandler.applyCooldownAttack(source, 20);
                                    StandHandler.executeMeleAttack(source, finalFinalDamage.floatValue(), new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                                }));
                            } else {
                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, task -> {
                                    StandHandler.applyCooldownAbility(source, 1);
                                    StandHandler.applyCooldownAttack(source, 20);
                                    StandHandler.executeMeleAttack(source, null, new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                                }));
                            }
                        }
                    }catch (Exception ignored){}
                }));
                // Hits everything in a 5×2×5 box for 2 damage and then applies status effects to
                // living targets.
                skills.add(new Skill("Spit", 2, true, source -> {
                    passenger.triggerAnim("controller", "spit");
                    StandHandler.applyCooldownAbility(source, 5);
                    StandHandler.executeMeleAttack(source, 2f, new Vec3(5, 2, 5), Optional.of(true), Optional.of(6), false)
                            .forEach(hitEntity -> {
                                // Special potency rises once per hit entity, including the source
                                // or stand, before those two are skipped below.
                                source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY)+1.0);
                                if(hitEntity.equals(source) || hitEntity.equals(passenger)) return;
                                if (hitEntity instanceof LivingEntity living) {
                                    // Each effect lasts 120 ticks at amplifier 2.
                                    living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, 2));
                                    living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 120, 2));
                                    living.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 2));
                                }
                            });
                }));
                skills.add(new Skill("Toxine release", 3, true, source -> {
                    // Potency and the cooldown apply at once, while the cloud itself appears 10
                    // ticks later.
                    source.setData(Attachments.STAND_SPECIAL_POTENCY,source.getData(Attachments.STAND_SPECIAL_POTENCY)+1.0);
                    StandHandler.applyCooldownAbility(source, 5);
                    passenger.triggerAnim("controller", "illusion_mist");
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, task -> {
                        // The cloud is placed at the stand's position as it is when the task runs,
                        // not when the skill is triggered.
                        CustomAreaEffectCloud areaeffectcloud = new CustomAreaEffectCloud(source.level(), passenger.getX(), passenger.getY(), passenger.getZ());
                        areaeffectcloud.setOwner(source);
                        areaeffectcloud.setParticle(ParticleTypes.WHITE_SMOKE);
                        // The cloud has a radius of 4 blocks and lasts 300 ticks; each effect it
                        // applies lasts 60 ticks.
                        areaeffectcloud.setRadius(4.0F);
                        areaeffectcloud.setDuration(300);
                        areaeffectcloud.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 5));
                        areaeffectcloud.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 60, 1));
                        areaeffectcloud.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 1));
                        areaeffectcloud.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 60, 1));
                        source.level().addFreshEntity(areaeffectcloud);
                    }));
                }));
                skills.add(new Skill("Remove memory disk", 4, true, source -> {
                    StandHandler.applyCooldownAbility(source, 10);
                    passenger.triggerAnim("controller", "disk removal");
                    // Fifteen ticks after the animation, every living entity hit has its brain
                    // memories cleared.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(15, task -> StandHandler.executeMeleAttack(source, 2f, new Vec3(2.5, 2, 2.5), Optional.empty(), Optional.empty(), false)
                            .forEach(hitEntity -> {
                                if(hitEntity instanceof LivingEntity living){
                                    living.getBrain().clearMemories();
                                }
                                if(hitEntity instanceof Mob mob) {
                                    // A filter that always returns true removes every goal,
                                    // leaving the mob without AI goals.
                                    mob.goalSelector.removeAllGoals(filter -> true);
                                }
                            })));
                }, ModSounds.WS_DISK_REMOVAL.get()));
                skills.add(new Skill("Remove stand disk", 6, true, source -> {
                    StandHandler.applyCooldownAbility(source, 10);
                    passenger.triggerAnim("controller", "disk removal");
                    // This skill is queued on serverTaskExecutioner2 rather than the first task
                    // queue.
                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(15, task -> StandHandler.executeMeleAttack(source, 4f, new Vec3(2.5, 2, 2.5), Optional.empty(), Optional.empty(), false)
                            .forEach(hitEntity -> {
                                // Only targets killed by the hit drop their stand as a disk
                                if(!hitEntity.isAlive() && hitEntity.hasData(Attachments.HAS_STAND) && hitEntity.getData(Attachments.HAS_STAND)){
                                    var stack = new ItemStack(ModItems.STAND_DISK.get());
                                    // The disk record is built before the resets below, so it
                                    // captures the stand's values as they were.
                                    stack.set(Components.STAND_DISK, new StandDiskRecord(hitEntity.getData(Attachments.STAND_ID),
                                            hitEntity.getData(Attachments.MAX_STAMINA),
                                            hitEntity.getData(Attachments.STAND_ATTACK_POTENCY),
                                            hitEntity.getData(Attachments.STAND_SPECIAL_POTENCY),
                                            hitEntity.getData(Attachments.DAMAGE_RESISTANCE),
                                            hitEntity.getData(Attachments.STAND_REBIRTH)));
                                    hitEntity.setData(Attachments.STAND_ID, 0);
                                    hitEntity.setData(Attachments.STAND_REBIRTH, 0);
                                    hitEntity.setData(Attachments.DAMAGE_RESISTANCE.get(), 0.0);
                                    // Passengers such as the stand entity are dismounted from the
                                    // victim.
                                    hitEntity.getPassengers().forEach(Entity::stopRiding);
                                    hitEntity.setData(Attachments.HAS_STAND, false);
                                    // Player victims get a sync with everything zeroed except max
                                    // stamina.
                                    if(hitEntity instanceof ServerPlayer)
                                        PacketDistributor.sendToPlayer((ServerPlayer) hitEntity, new SyncStandData(
                                                0, 0, 0, 0,
                                                0, hitEntity.getData(Attachments.MAX_STAMINA)));
                                    // A player source receives the disk in their inventory; if it
                                    // doesn't fit, or the source isn't a player, the disk drops at
                                    // the source's location.
                                    if(!(source instanceof Player player) || !player.getInventory().add(stack)) source.spawnAtLocation(stack);
                                }
                    })));
                }, ModSounds.WS_DISK_REMOVAL.get()));
            }
        }
    }
}
