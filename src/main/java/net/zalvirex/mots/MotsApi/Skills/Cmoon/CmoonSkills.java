/*
 * Appends C-moon skills to an entity's SKILLS attachment list. The summon/vanish toggle is always
 * added. The attack and gravity skills are added only when a Cmoon stand is out at call time, and
 * their actions keep that stand instance. Delayed effects go through the server task queue, and
 * both gravity skills post a cancellable timed-ability event before acting.
 */
package net.zalvirex.mots.MotsApi.Skills.Cmoon;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.Cmoon;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class CmoonSkills {

    /**
     * Tags the events posted by both gravity skills, so listeners can recognise them by this
     * resource location.
     */
    public static class GravityAbility extends OnStandTimedAbilityEvent.AbilityType {
        @Override
        public ResourceLocation getAbilityType() {
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "gravity_ability");
        }
    }

    /**
     * Appends to the list already stored, so calling this twice adds every skill twice.
     */
    public static void getSkills(LivingEntity entity) {
        ArrayList<Skill> skills =  entity.getData(Attachments.SKILLS);
        skills.add(new Skill("Manifest / Vanish", 0, false, (source) ->{
            Optional<StandEntity> stand1 = StandHandler.getStand(entity);
            // If a stand already exists, this press vanishes it, and the passengers packet updates
            // the user's client.
            if (stand1.isPresent()) {
                stand1.get().discard();
                if (source instanceof ServerPlayer) ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
                StandHandler.syncData(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.WS_OFF.get(), SoundSource.AMBIENT, 1f, 1f);
                return;
            }
            Cmoon newStand = new Cmoon(ModEntities.CMOON.get(),source.level());
            // The stand starts riding its user before it joins the level.
            newStand.startRiding(source);
            newStand.moveTo(source.position());
            source.level().addFreshEntity(newStand);
            source.level().playSound(null, source.blockPosition(), ModSounds.CMOON_SUMMON.get(), SoundSource.AMBIENT, 1f, 1f);
            if(source instanceof ServerPlayer p) {
                p.connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
                // The full stand data sync is queued with a delay of 1 rather than sent right
                // away.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1,
                        (partTime) -> PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID), source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY), source.getData(Attachments.STAMINA), source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA)))));
            }
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));
        Optional<StandEntity> p = StandHandler.getStand(entity);
        // Each action below uses this captured stand, not a fresh lookup.
        if (p.isPresent() && p.get() instanceof Cmoon stand) {
            skills.add(new Skill("Uppercut", 3, false, (source) ->{
                StandHandler.applyCooldownAttack(source,100);
                stand.uppercut();
                // The hit check runs 13 queue steps after the animation starts. Every entity it
                // returns is thrown straight up, and hurtMarked makes that velocity reach clients.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(13, (partTime) -> StandHandler.executeScalableMeleeAttack(source,10,new Vec3(2, 0.25, 2),Optional.of(true), Optional.of(1),false).forEach((hit) -> {
                    hit.setDeltaMovement(new Vec3(0,2,0));
                    hit.hurtMarked = true;
                    // Each player in the level gets 200 blood particles one block below the hit
                    // entity's eye height.
                    source.level().players().forEach((player) -> {
                        ((ServerLevel)source.level()).sendParticles((ServerPlayer)player, ModParticleTypes.BLOOD_PARTICLE.get(), true, hit.getX(), hit.getEyeY() - 1, hit.getZ(), 200, 0.3, 0.3, 0.3, 0.2);

                    });
                })));

            },ModSounds.CMOON_UPPERCUT.get()));
            skills.add(new Skill("Arm crusher",4,false,(source -> {
                StandHandler.applyCooldownAttack(source,100);
                stand.armCrusher();
                // This follows the uppercut pattern, but the check runs after 10 steps, uses a
                // wider box and does not launch.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, (partTime) ->StandHandler.executeScalableMeleeAttack(source,4,new Vec3(3, 0.25, 3),Optional.of(true), Optional.of(6),true).forEach((hit) -> {
                    source.level().players().forEach((player) -> {
                        ((ServerLevel)source.level()).sendParticles((ServerPlayer)player, ModParticleTypes.BLOOD_PARTICLE.get(), true, hit.getX(), hit.getEyeY() - 1, hit.getZ(), 200, 0.3, 0.3, 0.3, 0.2);

                    });
                })));

            }),ModSounds.CMOON_ARM_CRUSHER.get()));
            skills.add(new Skill("Gravity manipulation: repulsion",2,true,(source -> {
                // The cooldown is applied before the event is posted, so a cancelled repulsion
                // still costs it.
                StandHandler.applyCooldownAbility(source,80);
                int duration = (int) (20 * StandHandler.getStandSpecial(source));
                // The requested length is 20 per point of stand special, plus 25. For example,
                // special 2 gives 40 + 25 = 65.
                OnStandTimedAbilityEvent.Pre eventPre = new OnStandTimedAbilityEvent.Pre((duration+25),new GravityAbility());
                eventPre.source = source;
                eventPre = NeoForge.EVENT_BUS.post(eventPre);
                if (eventPre.isCanceled()) {
                    return;
                }

                final CustomBossEvent bar;
                 bar = new CustomBossEvent(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","cmoon_repulse"),Component.literal("C-moon Repulsion"));
                bar.setColor(BossEvent.BossBarColor.GREEN);

                if (source instanceof ServerPlayer v) {
                    // The bar and the repulsion both use the duration as returned by the event,
                    // which listeners may have changed.
                    StandHandler.scalingBar(bar,v,eventPre.getDuration(),0,Optional.of(true));
                }
                stand.setRepulsion(eventPre.getDuration());
                // Each use raises the user's stand special potency by 0.1.
                source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY)+ 0.1f);
            }),ModSounds.CMOON_REPULSION.get()));
            skills.add(new Skill("Gravity manipulation: inversion",3,true,(source -> {
                final CustomBossEvent bar;
                bar = new CustomBossEvent(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","gravity_inversion"),Component.literal("C-moon Inversion"));
                bar.setColor(BossEvent.BossBarColor.GREEN);

                int duration = (int) (10 * StandHandler.getStandSpecial(source));
                // This requests 10 per point of special, plus 25. If the event is cancelled, it
                // returns before any cooldown or gravity change.
                OnStandTimedAbilityEvent.Pre eventPre = new OnStandTimedAbilityEvent.Pre((duration+25),new GravityAbility());
                eventPre.source = source;
                eventPre = NeoForge.EVENT_BUS.post(eventPre);
                if (eventPre.isCanceled()) {
                    return;
                }

                if (source instanceof ServerPlayer v) {
                    // The bar length is recomputed as 10 per point of special plus 20, ignoring
                    // the event's duration.
                    StandHandler.scalingBar(bar,v,(int) (10 * StandHandler.getStandSpecial(v)) + 20,0,Optional.of(true));
                }

                // The cooldown is written directly. With special 2 it is 60 + 40 + 20 = 120.
                source.setData(Attachments.COOLDOWN_TIME_ABILITY, 60 + (int) ((20 * StandHandler.getStandSpecial(source)) + 20));
                stand.switchGravity();
                // Gravity is switched again after 20 per point of special plus 25 steps. A second
                // event of the same type is then posted, and its result is unused.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task((int) (20 * StandHandler.getStandSpecial(source) + 25),(partTime) -> {
                    stand.switchGravity();
                    OnStandTimedAbilityEvent.Pre eventPost = new OnStandTimedAbilityEvent.Pre((int) (20 * StandHandler.getStandSpecial(source)) + 20,new GravityAbility());
                    eventPost.source = source;
                    NeoForge.EVENT_BUS.post(eventPost);
                }));
            }),ModSounds.CMOON_INVERSION.get()));
        }
    }
}
