/*
 * Builds the skill list for a Weather Report stand user by appending Skill objects to the entity's
 * SKILLS attachment list. The summon/dismiss skill is always added. The combat and weather skills
 * are added only when a WeatherReport stand is present, and their lambdas capture that stand as
 * passenger. Most skills set a cooldown through StandHandler at once, then defer their effects as
 * Queue.Task entries on the shared server task executioner, whose first argument orders the steps.
 * Both weather skills raise STAND_SPECIAL_POTENCY by 1 on each use.
 */
package net.zalvirex.mots.MotsApi.Skills.WeatherReport;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.WeatherReport;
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
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class WeatherReportSkill {


    public static void getSkills(LivingEntity entity){
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);
        skills.add(
            new Skill("Manifest / Vanish", 0, false, source -> {
                Optional<StandEntity> stand = StandHandler.getStand(source);
                if(stand.isPresent()){
                    stand.get().discard();

                    // The passengers packet updates a player's own client on who rides them;
                    // non-player users skip it.
                    if(source instanceof ServerPlayer p) p.connection.send(new ClientboundSetPassengersPacket(p));
                    StandHandler.syncData(source);
                    source.level().playSound(null, source.blockPosition(), ModSounds.WEATHER_OFF.get(), SoundSource.AMBIENT, 1F, 1F);
                }else{
                    WeatherReport newStand = new WeatherReport(ModEntities.WEATHER_REPORT.get(), source.level());
                    // The stand becomes a passenger of the user and is placed at the user's
                    // position before it is added to the level.
                    newStand.startRiding(source);
                    newStand.moveTo(source.position());
                    source.level().addFreshEntity(newStand);
                    source.level().playSound(null, source.blockPosition(), ModSounds.WEATHER_SUMMON.get(), SoundSource.AMBIENT, 1F, 1F);

                    if(source instanceof ServerPlayer p){
                        p.connection.send(new ClientboundSetPassengersPacket(p));
                        // The SyncStandData send is queued one step later rather than sent at
                        // once. It carries six of the user's attachments: stand id, both
                        // cooldowns, stamina, skill and max stamina.
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task->{
                            PacketDistributor.sendToPlayer(p, new SyncStandData(
                                    source.getData(Attachments.STAND_ID),
                                    source.getData(Attachments.COOLDOWN_TIME_ATTACK),
                                    source.getData(Attachments.COOLDOWN_TIME_ABILITY),
                                    source.getData(Attachments.STAMINA),
                                    source.getData(Attachments.SKILL),
                                    source.getData(Attachments.MAX_STAMINA)
                            ));
                        }));
                    }
                }
            }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png")))
        );


        Optional<StandEntity> s = StandHandler.getStand(entity);
        // Without a present WeatherReport stand the user gets only the summon skill.
        if(!s.isPresent() || !(s.get() instanceof WeatherReport passenger)) return;



        skills.add(new Skill("Chop", 2, false, source -> {
            passenger.chop();
            StandHandler.applyCooldownAttack(source, 40);

            // The hit is queued with task argument 10 after the chop starts. Each target hit gets
            // 200 blood particles, sent to every player, one block below its eye height. The casts
            // need the skill to run on the server.
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, (task) -> {
                StandHandler.executeScalableMeleeAttack(source, 2, new Vec3(3,0.25D,3), Optional.of(true), Optional.of(4),true).forEach(livingTarget -> {
                    source.level().players().forEach(player -> {
                        ((ServerLevel)source.level()).sendParticles(
                                (ServerPlayer)player,
                                ModParticleTypes.BLOOD_PARTICLE.get(),
                                true,
                                livingTarget.getX(), livingTarget.getEyeY()-1D, livingTarget.getZ(),
                                200,0.3D,0.3D,0.3D, 0.2D
                        );
                    });
                });
            }));


        }, ModSounds.WEATHER_CHOP.get()));


        // Uses the same reach and box as Chop but passes false and an empty option, and the
        // entities hit go to knockBackEntityList.
        skills.add(new Skill("Finisher", 3, false, source -> {
            passenger.impale();
            StandHandler.applyCooldownAttack(source, 100);

            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(15, (task) -> {
                StandHandler.knockBackEntityList(source, StandHandler.executeScalableMeleeAttack(source, 2, new Vec3(3,0.25D,3), Optional.of(false), Optional.empty(), true));
            }));

        }, ModSounds.WEATHER_FINISHER.get()));



        skills.add(new Skill("Wind gust", 5, true, source -> {
            // Length scales with the stand special: a special of 2 gives max 20, a cooldown of 140
            // and 20 tasks numbered 0 to 19. A special of 1.25 gives 12.5, so 13 tasks run while
            // the cooldown truncates to 132.
            double max = StandHandler.getStandSpecial(source)*10D;
            StandHandler.applyCooldownAbility(source, (int)(120+max));

            for(int i = 0; i < max; i++){
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, (task) -> {

                    // Crouching is checked in each task, so the user can switch mid-gust between
                    // pushing others away and getting jump boost and slow falling.
                    if(!source.isCrouching()){
                        // The search box is the larger of the stand's and user's boxes grown by 5;
                        // getEntities already leaves out the stand.
                        AABB bb = passenger.getBoundingBox();
                        if(bb.getSize() < source.getBoundingBox().getSize()) bb = source.getBoundingBox();
                        passenger.level().getEntities(passenger, bb.inflate(5)).forEach(e->{
                            if(e.is(source)) return;
                            double speedX = 0, speedY=0, speedZ=0;
                            double speed = 0.05D;
                            // Each axis is pushed 0.05 away from the stand per task, and an entity
                            // level with the stand on an axis is pushed negative. Over 20 tasks
                            // that adds up to 1.0 per axis.
                            if(e.position().x > passenger.position().x) speedX = speed; else speedX = -speed;
                            if(e.position().y > passenger.position().y) speedY = speed; else speedY = -speed;
                            if(e.position().z > passenger.position().z) speedZ = speed; else speedZ = -speed;

                            e.addDeltaMovement(new Vec3(speedX,speedY,speedZ));
                            // Makes the server send the changed velocity to clients.
                            e.hurtMarked = true;
                        });
                    }else{
                        source.addEffect(new MobEffectInstance(MobEffects.JUMP, 10, 0));
                        source.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 10, 0));
                    }

                }));
            }
            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY)+1D);

        }, ModSounds.WEATHER_WIND_GUST.get()));


        skills.add(new Skill("Heavy rain", 5, true, source -> {
            // Same max as Wind gust on a base of 100, so a special of 2 gives a cooldown of 120.
            double max = StandHandler.getStandSpecial(source)*10D;
            StandHandler.applyCooldownAbility(source, (int)(100+max));

            // Rain rises in ten steps, task arguments 0 to 9, from 0.0 to 0.9.
            for(int i = 0; i < 10; i++){
                int finalI = i;
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, (task) -> {
                    entity.level().setRainLevel((float)finalI/10);
                }));
            }


            // Damage steps take task arguments from 10 on, one per unit of max, and each pins the
            // rain at 1.0.
            for(int i = 0; i < max; i++){
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i+10, (task) -> {
                    entity.level().setRainLevel(1F);

                    AABB bb = passenger.getBoundingBox();
                    if(bb.getSize() < source.getBoundingBox().getSize()) bb = source.getBoundingBox();

                    // Items and experience orbs are skipped, as are entities outside water and
                    // rain. A power modifier of 3 deals 0.01 + 3/15 = 0.21 per step.
                    passenger.level().getEntities(passenger, bb.inflate(16)).forEach(e->{
                        if(e.is(source)) return;
                        if(e.isInWaterOrRain() && !(e instanceof ItemEntity) && !(e instanceof ExperienceOrb)){
                            e.hurt(new DamageSource(e.level().damageSources().mobAttack(source).typeHolder(), e, source), 0.01F+(StandHandler.getStandPowerModifier(source)/15F));
                        }
                    });
                }));
            }

            // Ramps the rain back down from 1.0 to 0.1 once the damage steps are over.
            for(int i = 10; i > 0; i--){
                int finalI = i;
                // With max 20, ramp-down tasks run at 30 (rain 1.0) through 39 (rain 0.1), after
                // the last damage step at 29.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task((int)max+20-i, (task) -> {
                    entity.level().setRainLevel((float)finalI/10);
                }));
            }
            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY)+1D);
        }, ModSounds.WEATHER_HEAVY_RAIN.get()));



        skills.add(new Skill("Oxygen level increase", 0, true, source -> {
            StandHandler.applyCooldownAbility(source, 40);

            Integer level = source.getData(WeatherReportAttachments.OXYGEN_LEVEL);
            level++;

            // The level cycles through 0 to 4, and increasing from 4 wraps to 0.
            if(level > 4) level = 0;
            source.setData(WeatherReportAttachments.OXYGEN_LEVEL, level);

            //Level Change Dialogues
            if(level == 0)
                source.sendSystemMessage(Component.literal("No oxygen in the area, everyone will suffocate!"));
            else if(level == 1)
                source.sendSystemMessage(Component.literal("Small amount of oxygen, everyone is slowed down and gets nausea"));
            else if(level == 2)
                source.sendSystemMessage(Component.literal("Normal amount of oxygen"));
            else if(level == 3)
                source.sendSystemMessage(Component.literal("Beneficial amount of oxygen, everyone will get speed boost!"));
            else if(level == 4)
                source.sendSystemMessage(Component.literal("Huge amount of oxygen, its basically poison!"));

        }));
        skills.add(new Skill("Oxygen level decrease", 0, true, source -> {
            StandHandler.applyCooldownAbility(source, 40);

            Integer level = source.getData(WeatherReportAttachments.OXYGEN_LEVEL);
            level--;

            // Decreasing from 0 wraps to 4, so the two skills step the same cycle in opposite
            // directions.
            if(level < 0) level = 4;
            source.setData(WeatherReportAttachments.OXYGEN_LEVEL, level);

            //Level Change Dialogues
            if(level == 0)
                source.sendSystemMessage(Component.literal("No oxygen in the area, everyone will suffocate!"));
            else if(level == 1)
                source.sendSystemMessage(Component.literal("Small amount of oxygen, everyone is slowed down and gets nausea"));
            else if(level == 2)
                source.sendSystemMessage(Component.literal("Normal amount of oxygen"));
            else if(level == 3)
                source.sendSystemMessage(Component.literal("Beneficial amount of oxygen, everyone will get speed boost!"));
            else if(level == 4)
                source.sendSystemMessage(Component.literal("Huge amount of oxygen, its basically poison!"));

        }));


    }
}
