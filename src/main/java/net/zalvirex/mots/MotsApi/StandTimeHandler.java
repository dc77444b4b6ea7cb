/*
 * Runs two timed stand abilities on the server, time erase and time stop. Each one first posts a
 * cancellable Pre event and then schedules lambdas on the Mots task queues with tick delays. Time
 * erase's start task, per-tick restore checks, end task and particle tasks share the captured
 * lists, one AtomicBoolean and the tick-rate manager. Whichever restore runs first sets the flag,
 * and the others then skip. Time stop freezes the tick manager after a delay and unfreezes it
 * after the event's duration, and each ability posts a Post event at its end.
 */
package net.zalvirex.mots.MotsApi;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zalvirex.mots.ModEntities.custom.KingCrimson;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.TheWorldOverHeaven;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.PayLoads.ChangeStandTimeStopTicks;
import net.zalvirex.mots.PayLoads.ChangeTimeErasureState;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerTickRateManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class StandTimeHandler {
    /**
     * Type tag for time stop, matched by its fixed resource id.
     */
    public static class TimeStopAbility extends OnStandTimedAbilityEvent.AbilityType{
        @Override
        public ResourceLocation getAbilityType() {
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "time_stop");
        }
    }

    /**
     * Type tag for time erase, sent with both its Pre and Post events.
     */
    public static class TimeEraseAbility extends OnStandTimedAbilityEvent.AbilityType{

        @Override
        public ResourceLocation getAbilityType() {
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "time_erase");
        }
    }

    /**
     * When duration is present it replaces the computed length. instant picks the start wait: true
     * gives 0 ticks, false gives 30, and absent gives 22.
     */
    public static void timeErase(LivingEntity source, Optional<Integer> duration, Optional<Boolean> instant){
        // Returns early while the source is already flagged as erasing time, so a second use
        // cannot overlap a running one.
        if(source.hasData(KingCrimsonAttachments.TIME_ERASE) && source.getData(KingCrimsonAttachments.TIME_ERASE)){ return; }

        // Captured before anything changes, so every restore path can set the day time back to
        // this value.
        final long time = (((ServerLevel)source.level()).getDayTime());
        // Filled by the start task with each nearby entity and its position at that moment, so
        // entities can be teleported back later.
        List<Pair<Entity, Vec3>> entityList = new ArrayList<>();
        // Holds the boxes of those same entities except KingCrimson, drawn as END_ROD particles
        // while the erase runs.
        List<AABB> boxes = new ArrayList<>();
        int ticksToWait;

        if(instant.isPresent()){
            if(instant.get()) ticksToWait = 0;
            else ticksToWait = 30;
        } else {
            ticksToWait = 22;
        }

        ServerTickRateManager tickManager = source.getServer().tickRateManager();

        //time erase lasts the stand's special attribute + 20 + 30 ticks unless a specific duration is given
        OnStandTimedAbilityEvent.Pre abilityUsePre = new OnStandTimedAbilityEvent.Pre((int)(StandHandler.getStandSpecial(source) + 20 + 30), new TimeEraseAbility());
        // Worked example: a stand special of 100 with no duration gives 100 + 20 + 30 = 150 ticks,
        // and a given duration of 80 replaces that with 80.
        if(duration.isPresent()) abilityUsePre = new OnStandTimedAbilityEvent.Pre(duration.get(), new TimeEraseAbility());
        abilityUsePre.source = source;
        OnStandTimedAbilityEvent.Pre result = NeoForge.EVENT_BUS.post(abilityUsePre);

        // Posted before any task is queued, so a cancel stops the erase before it starts.
        if(result.isCanceled()) return; //Failsafe

        // Start task: after ticksToWait it sets day time to 18000 and the tick rate to 15. It
        // records every entity other than the source within 60 blocks of the source's box. It then
        // flags every online player and sends each one the true state.
        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(ticksToWait, task -> {
            ((ServerLevel)source.level()).setDayTime(18000);
            List<Entity> list = source.level().getEntities(source, source.getBoundingBox().inflate(60, 60, 60));
            // While the rate is not 20, the restore checks below stay idle. The erase ends early
            // once something sets the rate back to 20.
            tickManager.setTickRate(15);

            list.forEach((entry) -> {
                entityList.add(Pair.of(entry, entry.position()));

                if(entry instanceof KingCrimson) return;
                boxes.add(entry.getBoundingBox());
            });

            source.getServer().getPlayerList().getPlayers().forEach((player -> {
                player.setData(KingCrimsonAttachments.TIME_ERASE, true);
                PacketDistributor.sendToPlayer(player, new ChangeTimeErasureState(true));
            }));
        }));

        // Read from the posted event, so a listener's setDuration on Pre decides how long the
        // erase lasts.
        final int teDuration = result.getDuration() ;
        // Shared by the restore checks, the end task and the particle tasks. Once it is true, no
        // further restore or particle drawing happens.
        AtomicBoolean executed = new AtomicBoolean(false);

        // One check per tick of the erase: with 150 ticks and a wait of 22, the checks sit at
        // delays 22 through 170.
        for (int i = 0; i < teDuration - 1; i++){
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + ticksToWait, t -> {
                // Restores only when the tick rate reads exactly 20 and no restore has happened
                // yet.
                if (!(tickManager.tickrate() != 20.0f || executed.get())){
                    executed.set(true);
                    entityList.forEach((entry) -> {
                        entry.getFirst().teleportTo(entry.getSecond().x, entry.getSecond().y, entry.getSecond().z);

                        if (entry.getFirst() instanceof Mob living) {
                            living.getBrain().clearMemories();
                            living.setNoAi(true);
                            // Mobs get their memories cleared and AI turned off, and the second
                            // queue turns AI back on 5 ticks later.
                            Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(5, task -> {
                                living.setNoAi(false);
                            }));
                        }
                    });

                    source.getServer().getPlayerList().getPlayers().forEach((player -> {
                        player.setData(KingCrimsonAttachments.TIME_ERASE, false);
                        PacketDistributor.sendToPlayer(player, new ChangeTimeErasureState(false));
                    }));

                    ((ServerLevel)source.level()).setDayTime(time);
                }
            }));
        }

        // Fires after the full duration and always puts the tick rate back to 20, whether or not
        // an early end already restored things. A full-length end sets executed too, so the
        // particle tasks stop drawing.
        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(teDuration + ticksToWait, t -> {
            tickManager.setTickRate(20);

            // getAndSet tests and claims the restore in one step, so this block is skipped if an
            // early restore already ran.
            if (!executed.getAndSet(true)){
                //Extra ability cooldown when the time erase runs its full length
                StandHandler.applyCooldownAbility(source, 400);
                entityList.forEach((entry) -> {
                    entry.getFirst().teleportTo(entry.getSecond().x, entry.getSecond().y, entry.getSecond().z);

                    if(entry.getFirst() instanceof Mob living){
                        living.getBrain().clearMemories();
                        living.setNoAi(true);
                        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(5, task -> {living.setNoAi(false);}));
                    }
                });

                source.getServer().getPlayerList().getPlayers().forEach((player -> {
                    player.setData(KingCrimsonAttachments.TIME_ERASE, false);
                    PacketDistributor.sendToPlayer(player, new ChangeTimeErasureState(false));
                }));

                ((ServerLevel)source.level()).setDayTime(time);
            }

            // Post reuses the Pre event's final duration and ability, so it reports any changes
            // listeners made.
            OnStandTimedAbilityEvent.Post eventEnd = new OnStandTimedAbilityEvent.Post(result.getDuration(), result.getAbility());
            eventEnd.source = source;
            NeoForge.EVENT_BUS.post(eventEnd);
        }));

        // Particle scheduling starts only after the wait. It then queues one drawing task for each
        // of ticksToWait + teDuration delays, e.g. 22 + 150 = 172 tasks at delays 0 to 171.
        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(ticksToWait, t -> {
            for (int i = 0; i < ticksToWait + teDuration; i++){
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {
                    if (!executed.get()){
                        boxes.forEach(box -> {
                            // Steps of 0.3 blocks along each axis fill the box with a grid of
                            // particles. They are sent only when the source is a ServerPlayer, and
                            // only to that player.
                            double density = 0.3;
                            for (double x = box.minX; x < box.maxX; x += density) {
                                for (double y = box.minY; y < box.maxY; y += density) {
                                    for (double z = box.minZ; z < box.maxZ; z += density) {
                                        if (source instanceof ServerPlayer player) ((ServerLevel)source.level()).sendParticles(player, ParticleTypes.END_ROD, true, x, y, z, 1, 0, 0, 0, 0);
                                    }
                                }
                            }
                        });

                        entityList.forEach((e) -> {
                            double density = 0.3;

                            // Uses each entity's current box rather than the stored one, so the
                            // CRIMSON_SPORE particles follow where entities move.
                            AABB box = e.getFirst().getBoundingBox();
                            for (double x = box.minX; x < box.maxX; x += density) {
                                for (double y = box.minY; y < box.maxY; y += density) {
                                    for (double z = box.minZ; z < box.maxZ; z += density) {
                                        e.getFirst().setInvulnerable(false);
                                        if (source instanceof ServerPlayer player) ((ServerLevel)source.level()).sendParticles(player, ParticleTypes.CRIMSON_SPORE, true, x, y, z, 1, 0, 0, 0, 0);
                                    }
                                }
                            }
                        });
                    }
                }));
            }
        }));
    }



    /**
     * delay is the wait in ticks before the freeze. The duration is special * 20 + 20, so a
     * special of 5 gives 120 ticks, and The World Over Heaven stands get 40 more for 160.
     */
    public static void timeStop(LivingEntity source, int delay){
        ServerTickRateManager tickManager = source.getServer().tickRateManager();
        OnStandTimedAbilityEvent.Pre event = new OnStandTimedAbilityEvent.Pre((int)(StandHandler.getStandSpecial(source) * 20 + 20), new TimeStopAbility());
        event.source = source;

        Optional<StandEntity> stand = StandHandler.getStand(source);
        if(stand.isPresent() && stand.get() instanceof TheWorldOverHeaven){
            event.setDuration(event.getDuration() + 40);
        }

        OnStandTimedAbilityEvent.Pre returnValue = NeoForge.EVENT_BUS.post(event);
        // A cancelled Pre returns before the freeze is queued or the countdown attachment is set.
        if(returnValue.isCanceled()) return;


        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(delay, task -> {
            tickManager.setFrozen(true);
            source.level().playSound(null, source.blockPosition(), ModSounds.TIME_STOP.get(), SoundSource.AMBIENT, 1f, 1f);
        }));

        // Stores the ticks left until unfreeze, counting the delay, and sends that value to the
        // source's client when the source is a player.
        source.setData(Attachments.TIME_STOP_TICKS_LEFT, delay + returnValue.getDuration());
        if(source instanceof  ServerPlayer p){
            PacketDistributor.sendToPlayer(p, new ChangeStandTimeStopTicks(source.getData(Attachments.TIME_STOP_TICKS_LEFT)));
        }

        // Unfreezes at delay plus the Pre event's final duration. The Post event's duration is
        // rebuilt from the base formula, without the 40-tick bonus or listener changes.
        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(delay + returnValue.getDuration(), task -> {
            tickManager.setFrozen(false);
            OnStandTimedAbilityEvent.Post eventEnd = new OnStandTimedAbilityEvent.Post((int)(StandHandler.getStandSpecial(source) * 20 + 20), new TimeStopAbility());
            eventEnd.source = source;
            NeoForge.EVENT_BUS.post(eventEnd);
        }));
    }
}
