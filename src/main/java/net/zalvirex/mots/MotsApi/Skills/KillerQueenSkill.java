/*
 * Builds the Killer Queen skill list for an entity and turns a lethal hit into the Bite the dust
 * rewind. getSkills appends Skill objects whose lambdas drive the stand entity and defer most of
 * their work to tasks on Mots.serverTaskExecutioner and serverTaskExecutioner2. Skills pass state
 * through entity attachments: BOMB_UUID and BOMB_PRESENT connect Plant, Impale ignition, Explosion
 * barrage, Sheer Hearth Atrack and the item bomb to Ignite. BITE_THE_DUST and
 * BITE_THE_DUST_ENTITIES connect the Bite the dust skill to livingHurtEvent. Which skills get
 * added depends on whether a stand is present at the moment getSkills runs.
 */
package net.zalvirex.mots.MotsApi.Skills;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.KillerQueen;
import net.zalvirex.mots.ModEntities.custom.SheerHearthAttack;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.DataComponents.KillerQueenItemBombRecord;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds only static members; the skill lambdas keep their state in attachments on the user, not in
 * this class.
 */
public class KillerQueenSkill {
    /**
     * Intercepts damage before it is applied: a hit that would kill an entity with an armed rewind
     * is cancelled, and the stored snapshot is replayed instead.
     */
    public static void livingHurtEvent(LivingDamageEvent.Pre dmg){
        // hasData is checked first so entities that never used Bite the dust are skipped without
        // creating the attachment.
        if(dmg.getEntity().hasData(Attachments.BITE_THE_DUST) && dmg.getEntity().getData(Attachments.BITE_THE_DUST)){
            // Fires on any hit that brings health to zero or below. For example, health 6 with new
            // damage 8 gives -2 and triggers, and health 6 with damage 6 gives 0 and also
            // triggers, while damage 5 leaves 1 and passes through.
            if(dmg.getEntity().getHealth() - dmg.getNewDamage() <= 0){
                LivingEntity source = dmg.getEntity();
                // Zeroing the damage is what saves the holder; the heal below only happens if the
                // holder is in the snapshot list.
                dmg.setNewDamage(0);
                // The flag is cleared before replaying, so a second lethal hit during or after the
                // replay is not intercepted again.
                source.setData(Attachments.BITE_THE_DUST,false);
                // Each pair is an entity and the position it had when the rewind was armed by the
                // skill's queued task.
                ArrayList<Pair<Entity,Vec3>> entities = source.getData(Attachments.BITE_THE_DUST_ENTITIES.get());
                entities.forEach( e ->{
                    // Every recorded entity, including the holder, is moved back to its stored
                    // position before being healed or damaged.
                    e.getFirst().teleportTo(e.getSecond().x , e.getSecond().y , e.getSecond().z);
                    if(e.getFirst().is(source)){
                        // The holder is identified by entity identity and restored to full health
                        // rather than damaged.
                        source.heal(source.getMaxHealth());
                    }else
                    {
                        // The 0.5 step sets how densely explosion particles fill each victim's
                        // bounding box below.
                        double density = (double) 1 / 2;
                        // The cast requires the holder to be a ServerPlayer; damage scales
                        // linearly with the stand power modifier, so a modifier of 2 gives 6.
                        float damage = 3 * StandHandler.getStandPowerModifier((ServerPlayer) source);
                        // A fresh DamageSource is built from the generic damage type so the hit
                        // carries no attacker.
                        e.getFirst().hurt(new DamageSource(e.getFirst().damageSources().generic().typeHolder()), damage);
                        // Only living entities can take the 200 attack cooldown; items and other
                        // plain entities are hurt but not put on cooldown.
                        if(e.getFirst() instanceof LivingEntity)StandHandler.applyCooldownAttack((LivingEntity) e.getFirst(), 200);
                        if(e.getFirst() instanceof LivingEntity)StandHandler.applyCooldownAttack((LivingEntity) e.getFirst(), 200);
                        // The particle grid uses the box after the teleport, so the burst appears
                        // at the restored position.
                        AABB hitbox = e.getFirst().getBoundingBox();
                        // Walks the box in 0.5 steps on each axis. A 0.6 by 1.8 by 0.6 box gives 2
                        // x values, 4 y values and 2 z values, so 16 points, each sending two
                        // particles to every player in the level.
                        for (double x = hitbox.minX; x < hitbox.maxX; x += density) {
                            for (double y = hitbox.minY; y < hitbox.maxY; y += density) {
                                for (double z = hitbox.minZ; z < hitbox.maxZ; z += density) {
                                    // Copies into effectively final locals so the player lambda
                                    // can capture the current loop coordinates.
                                    double finalX = x;
                                    double finalY = y;
                                    double finalZ = z;
                                    // Particles are sent to each player in the holder's level
                                    // individually with force set to true, so they render even at
                                    // long range.
                                    source.level().players().forEach(player -> {
                                        ((ServerLevel) e.getFirst().level()).sendParticles(((ServerPlayer) player), ParticleTypes.EXPLOSION, true, finalX , finalY , finalZ, 1, 0, 0, 0, 0);
                                        ((ServerLevel) e.getFirst().level()).sendParticles(((ServerPlayer) player), ParticleTypes.FLAME, true, finalX , finalY , finalZ, 1, 0, 0, 0, 0);
                                    });

                                }
                            }
                        }
                    }
                } );
            }
        }
    }
    /**
     * Appends to the entity's existing SKILLS list rather than replacing it, so callers control
     * whether the list is emptied first.
     */
    public static void getSkills(LivingEntity entity){
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);
        // Toggles the stand: a present stand is removed, otherwise a new Killer Queen is spawned
        // riding the user.
        skills.add(new Skill("Manifest / Vanish", 0, false, (source) -> {
            Optional<StandEntity> stand = StandHandler.getStand(source);
            if(stand.isPresent()){
                // Discarding the stand entity is what vanishes it; the passenger packet and
                // syncData that follow update clients about the changed rider.
                stand.get().discard();
                source.level().playSound(null , source.blockPosition(), ModSounds.KQ_OFF.get(), SoundSource.AMBIENT, 1.0f,1.0f);
                // Resends the user's passenger list so the client stops drawing the discarded
                // stand as a rider.
                if (source instanceof ServerPlayer) ((ServerPlayer)source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer)source));
                StandHandler.syncData(source);
            }else{
                KillerQueen newStand = new KillerQueen(ModEntities.KILLER_QUEEN.get(), source.level());
                // The stand rides the user, which is how StandHandler.getStand later finds it as
                // the user's passenger.
                newStand.startRiding(source);
                newStand.moveTo(source.position());
                // The stand is added to the level only after it is mounted and positioned.
                source.level().addFreshEntity(newStand);
                source.level().playSound(null , source.blockPosition(), ModSounds.KQ_SUMMON.get(), SoundSource.AMBIENT, 1.0f,1.0f);
                if(source instanceof ServerPlayer p) {
                    p.connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
                    // The stand data sync is sent from a queued task rather than immediately after
                    // the entity is added.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, (task) -> {
                        // Sends the stand id, both cooldowns, stamina, the selected skill and
                        // maximum stamina to the owning client in one packet.
                        PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID), source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY), source.getData(Attachments.STAMINA), source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA)));
                    }));
                }
            }
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));
        // The stand is looked up once, when the list is built, so the skills below exist only if a
        // stand was present at that moment.
        Optional<StandEntity> s = StandHandler.getStand(entity);
        if(s.isPresent()){
            // Captured by every skill lambda below; each acts on this instance and does nothing if
            // it is not a Killer Queen.
            StandEntity passenger = s.get();
            // Marks one nearby entity as the bomb target for a later Ignite.
            skills.add(new Skill("Plant", 0, false, source -> {
                source.getServer().getPlayerList().getPlayers().forEach(player -> {});
                if(passenger instanceof KillerQueen stand){
                    try {
                        // plant() runs on the stand first; the hit check is deferred to the queued
                        // task.
                        stand.plant();
                        // The hit check waits in a task with value 19, the same value Impale
                        // ignition and Bite the dust use.
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(19, task -> {
                            // Damage 0 here, so the melee sweep only picks targets in a box of 4
                            // by 0.25 by 4.
                            StandHandler.executeScalableMeleeAttack(source,0,new Vec3(4,0.25,4),Optional.empty(),Optional.empty(),true).forEach(possibleTarget -> {
                                if(!(possibleTarget instanceof StandEntity)){
                                    // Each hit overwrites BOMB_UUID, because return only ends this
                                    // lambda call, so the last entity in the result list becomes
                                    // the bomb.
                                    source.setData(Attachments.BOMB_UUID, possibleTarget.getUUID());
                                    source.setData(Attachments.BOMB_PRESENT,true);
                                    return;
                                }
                                if(possibleTarget instanceof StandEntity standEntity){
                                    try {
                                        // A hit stand marks its user instead; any exception from
                                        // getUser is swallowed and that hit is skipped.
                                        source.setData(Attachments.BOMB_UUID, standEntity.getUser().getUUID());
                                        source.setData(Attachments.BOMB_PRESENT,true);
                                    }catch (Exception ignored){}
                                }
                            });
                        }));
                        // The 40 attack cooldown is applied at activation, before the queued hit
                        // check has run.
                        StandHandler.applyCooldownAttack(source, 40);
                    } catch (Exception ignored) {}
                }
            },ModSounds.KQ_TRIPLE_EXPLOSION.get()));
            // Like Plant but deals 4 melee damage, knocks targets back, and holds them bleeding in
            // front of the user.
            skills.add(new Skill("Impale ignition", 4, false, source -> {
                source.getServer().getPlayerList().getPlayers().forEach(player -> {});
                if(passenger instanceof KillerQueen stand){
                    try {
                        stand.plant();
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(19, task -> {
                            // The target list is kept so the knockback and pinning tasks below act
                            // on exactly these entities.
                            List<Entity> targets = StandHandler.executeScalableMeleeAttack(source,4,new Vec3(4,0.25,4),Optional.empty(),Optional.empty(),true);
                            // Knockback is queued on the second executor with value 8, separate
                            // from the pinning tasks.
                            Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(8,(t)->StandHandler.knockBackEntityList(source,targets)));
                            targets.forEach(target -> {
                                // Queues seven tasks with values 0 to 6 per target; each sprays
                                // 200 blood particles and moves the target back in front of the
                                // user.
                                for(int i = 0 ; i < 7 ; i ++){
                                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, (t)->{
                                        source.level().players().forEach(player -> {
                                            ((ServerLevel) source.level()).sendParticles(((ServerPlayer) player), ModParticleTypes.BLOOD_PARTICLE.get(), true, target.getX(), target.getEyeY() - 1, target.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                                        });
                                        Vec3 vec = source.getViewVector(1.0f);
                                        // The target is placed one view-vector step in front of
                                        // the user, with the vertical part replaced by 0.5, so it
                                        // stays level with the user while being held.
                                        target.moveTo(source.position().add(new Vec3(vec.x,0.5,vec.z)));
                                    }));
                                }
                                // Bomb marking follows the same rule as Plant: the last non-stand
                                // target wins, and stands redirect to their user.
                                if(!(target instanceof StandEntity)){
                                    source.setData(Attachments.BOMB_UUID, target.getUUID());
                                    source.setData(Attachments.BOMB_PRESENT,true);
                                    return;
                                }
                                if(target instanceof StandEntity standEntity){
                                    try {
                                        source.setData(Attachments.BOMB_UUID, standEntity.getUser().getUUID());
                                        source.setData(Attachments.BOMB_PRESENT,true);
                                    }catch (Exception ignored){}
                                }
                            });

                        }));
                        // Cooldown is applied immediately, independent of whether any target was
                        // hit.
                        StandHandler.applyCooldownAttack(source, 40);
                    } catch (Exception ignored) {}
                }
            },ModSounds.KQ_TRIPLE_EXPLOSION.get()));
            // A delayed melee hit followed by three explosions on each hit entity, with the user
            // and the targets kept invulnerable during the sequence.
            skills.add(new Skill("Explosion barrage", 4, false, (source)->{
                if(passenger instanceof KillerQueen stand){
                    stand.plant();
                    // Uses the longest attack cooldown of these skills, 120, applied before any of
                    // the queued steps.
                    StandHandler.applyCooldownAttack(source, 120);
                    // The first task turns on the user's invulnerability and performs the hit; its
                    // value 15 is below the 70 of the task that clears it.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(15, (task)->{
                        // Stays set until the task with value 70, so the user's own explosions
                        // around the targets cannot hurt them.
                        source.setInvulnerable(true);
                        // The two Optional arguments and the final true are passed to the melee
                        // helper; the result list drives the explosions.
                        StandHandler.executeScalableMeleeAttack(source,2,new Vec3(2,0.5,2), Optional.of(true), Optional.of(1),true).forEach(hit -> {
                            // The user's own stand is skipped, so it receives neither explosions
                            // nor invulnerability.
                            if(hit.is(stand))return;
                            // The first two explosions fire while this flag is on; only the third
                            // runs after it is cleared.
                            hit.setInvulnerable(true);
                            // Explosions have a null source and ExplosionInteraction.NONE, so they
                            // never break blocks, and each reads the target's position when it
                            // fires, following a target that moved.
                            Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(20, t-> hit.level().explode(null, hit.getX(), hit.getY() - 1, hit.getZ(), 4f, Level.ExplosionInteraction.NONE)));
                            Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(30, t-> hit.level().explode(null, hit.getX() - 1, hit.getY(), hit.getZ(), 4f, Level.ExplosionInteraction.NONE)));
                            Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(45, t-> {
                                // Invulnerability is cleared inside the same task, just before the
                                // final explosion.
                                hit.setInvulnerable(false);
                                // BREAK_BLOCKS on the user decides whether only the last blast may
                                // break blocks, using MOB interaction.
                                if(!source.getData(Attachments.BREAK_BLOCKS)) {
                                    hit.level().explode(null, hit.getX(), hit.getY() + 0.5, hit.getZ(), 4f, Level.ExplosionInteraction.NONE);
                                }else{
                                    hit.level().explode(null, hit.getX(), hit.getY() + 0.5, hit.getZ(), 4f, Level.ExplosionInteraction.MOB);
                                }
                                // Slow falling for 40 ticks, applied after the last blast to
                                // living targets.
                                if(hit instanceof LivingEntity living)living.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING,40,0));
                            }));
                            // Unlike Plant, a hit stand is not redirected to its user here, so
                            // only non-stand hits become the bomb.
                            if(!(hit instanceof StandEntity)){
                                source.setData(Attachments.BOMB_UUID, hit.getUUID());
                                source.setData(Attachments.BOMB_PRESENT,true);
                            }

                        });

                    }));
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(25,task -> {
                        // Triggers the stand's explode behaviour from a separate task with value
                        // 25.
                        stand.explode();
                    }));
                    // Clears the user's invulnerability from the task with value 70, the largest
                    // in this skill.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(70, (task)->source.setInvulnerable(false)));


                }
            },ModSounds.KQ_TRIPLE_EXPLOSION.get()));

            // Detonates the current bomb: it first claims any item bombs carried by other players,
            // then finds the marked entity in every loaded level.
            skills.add(new Skill("Ignite", 0, true, source -> {
                // Also accepts a Sheer Heart Attack passenger, though only a Killer Queen plays
                // explode().
                if (passenger instanceof KillerQueen stand || passenger instanceof SheerHearthAttack) {
                    try {
                        if(passenger instanceof KillerQueen stand1)stand1.explode();
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(21, task -> {
                            source.getServer().getPlayerList().getPlayers().forEach(player -> {
                                // The user is excluded, so an item bomb in their own inventory is
                                // never claimed.
                                if (source.equals(player)) return;
                                // Scans each other player's main items list for stacks carrying
                                // the bomb component.
                                player.getInventory().items.forEach(itemStack -> {
                                    if (itemStack.has(Components.KILLER_QUEEN_ITEM_BOMB_COMPONENT)) {
                                        // Ownership is matched by comparing UUID strings, the same
                                        // form the item bomb skill stores.
                                        if (itemStack.get(Components.KILLER_QUEEN_ITEM_BOMB_COMPONENT).ownerUUID().equals(source.getUUID().toString())) {
                                            // A matching stack arms the bomb on its carrier and
                                            // loses the component, so each item bomb fires once;
                                            // with several carriers the last one scanned wins.
                                            source.setData(Attachments.BOMB_PRESENT.get(), true);
                                            source.setData(Attachments.BOMB_UUID.get(), player.getUUID());
                                            itemStack.remove(Components.KILLER_QUEEN_ITEM_BOMB_COMPONENT);
                                        }
                                    }
                                });
                            });
                            try {
                                // Walks every entity in every server level; the try around it
                                // swallows any exception from this loop or the detonation.
                                source.getServer().getAllLevels().forEach(level -> level.getAllEntities().forEach(instance -> {
                                    // BOMB_PRESENT is checked on every entity, so once the normal
                                    // branch clears it no further match can fire.
                                    if (source.getData(Attachments.BOMB_PRESENT) && instance.getUUID().equals(source.getData(Attachments.BOMB_UUID))) {
                                        // A Sheer Heart Attack bomb explodes with strength 3 as
                                        // its own source, and BOMB_PRESENT is left set.
                                        if (instance instanceof SheerHearthAttack sha) {
                                            source.level().playSound(null, sha.blockPosition(), ModSounds.SHA_EXPLODE.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
                                            sha.level().explode(sha, sha.getX(), sha.getY(), sha.getZ(), 3f, Level.ExplosionInteraction.NONE);
                                        } else {
                                            // Clearing the flag first makes the bomb single use.
                                            source.setData(Attachments.BOMB_PRESENT, false);
                                            // The primed TNT sound plays at the user's position,
                                            // not the target's.
                                            source.level().playSound(null, source.position().x, source.position().y, source.position().z, SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0f, 1.0f);
                                            double density = (double) 1 / 2;
                                            // Each detonation raises the user's special potency by
                                            // 0.01.
                                            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.01);

                                            // Resistance is stored as a percentage and converted
                                            // to a fraction; the double cast avoids integer
                                            // division, so 20 becomes 0.2.
                                            double resistance = (double) instance.getData(Attachments.DAMAGE_RESISTANCE.get()) / 100;
                                            double scalingFactor = 0.1658;
                                            // Damage is 3 times power times 0.1658 times one minus
                                            // resistance. With power 10 and resistance 20 that is
                                            // 3 * 10 * 0.1658 * 0.8, about 3.98.
                                            float damage = (float) (3 * StandHandler.getStandPowerModifier(source) * scalingFactor * (1 - resistance));
                                            instance.hurt(new DamageSource(instance.damageSources().generic().typeHolder()), damage);
                                            if (instance instanceof LivingEntity)
                                                StandHandler.applyCooldownAttack((LivingEntity) instance, 200);
                                            if (instance instanceof LivingEntity)
                                                StandHandler.applyCooldownAttack((LivingEntity) instance, 200);
                                            // Same 0.5 step particle fill of the victim's bounding
                                            // box as in livingHurtEvent.
                                            AABB hitbox = instance.getBoundingBox();
                                            for (double x = hitbox.minX; x < hitbox.maxX; x += density) {
                                                for (double y = hitbox.minY; y < hitbox.maxY; y += density) {
                                                    for (double z = hitbox.minZ; z < hitbox.maxZ; z += density) {
                                                        double finalX = x;
                                                        double finalY = y;
                                                        double finalZ = z;
                                                        source.level().players().forEach(player -> {
                                                            ((ServerLevel) instance.level()).sendParticles(((ServerPlayer) player), ParticleTypes.EXPLOSION, true, finalX, finalY, finalZ, 1, 0, 0, 0, 0);
                                                            ((ServerLevel) instance.level()).sendParticles(((ServerPlayer) player), ParticleTypes.FLAME, true, finalX, finalY, finalZ, 1, 0, 0, 0, 0);
                                                        });

                                                    }
                                                }
                                            }

                                        }

                                    }
                                }));
                            } catch (Exception ignored) {
                            }
                        }));
                        // The 40 ability cooldown is applied at activation, even if no bomb is
                        // found later.
                        StandHandler.applyCooldownAbility(source, 40);
                    } catch (Exception ignored) {
                    }

                }
            },ModSounds.KQ_SWITCH_ON.get()));
            // Swaps Killer Queen for a Sheer Heart Attack entity and arms it as the bomb for
            // Ignite.
            skills.add(new Skill("Sheer Hearth Atrack", 3, true, source -> {

                if(passenger instanceof KillerQueen stand) {
                    try {
                        stand.plantSha();
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(20, task -> {
                            // Only a ServerPlayer user gets the swap; for others the queued task
                            // does nothing.
                            if(source instanceof ServerPlayer p) {
                                // The Killer Queen is discarded first, so after the swap the
                                // passenger is the Sheer Heart Attack.
                                stand.discard();
                                ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
                                StandHandler.syncData(source);
                                SheerHearthAttack sha = new SheerHearthAttack(ModEntities.SHEER_HEARTH_ATTACK.get(), source.level());
                                sha.teleportTo(source.position().x, source.position().y, source.position().z);
                                // The new entity rides the user like the stand did, and is added
                                // to the level only after being mounted.
                                sha.startRiding(source);
                                source.level().addFreshEntity(sha);
                                // A crouching user keeps their own camera; otherwise the view
                                // moves to the Sheer Heart Attack.
                                if(!p.isCrouching())p.connection.send(new ClientboundSetCameraPacket(sha));

                                p.sendSystemMessage(Component.literal("Use the 'Ignite' skill to ignite sheer hearth attack"));
                                sha.switchPilot();
                                source.setData(Attachments.BOMB_PRESENT, true);
                                // Arms BOMB_UUID with this entity, so Ignite's entity scan takes
                                // its explode branch.
                                source.setData(Attachments.BOMB_UUID, sha.getUUID());

                            }


                        }));
                        // The 200 ability cooldown is applied immediately rather than after the
                        // swap.
                        StandHandler.applyCooldownAbility(source, 200);

                    } catch (Exception ignored) {
                    }
                }

            }));

            // First use marks a target and snapshots everything near it; second use rewinds that
            // snapshot and damages everyone in it except the user.
            skills.add(new Skill("Bite the dust", 6, true, source -> {
                // The 6000 cooldown is applied before the stand type check, on both arming and
                // rewinding.
                StandHandler.applyCooldownAbility(source,6000);
                if(passenger instanceof KillerQueen stand){
                    // Initializes the flag so the getData below has a defined false on first use.
                    if(!source.hasData(Attachments.BITE_THE_DUST)){
                        source.setData(Attachments.BITE_THE_DUST,false);
                    }
                    // The flag selects the branch: false arms a new rewind, true replays the
                    // stored one.
                    if(!source.getData(Attachments.BITE_THE_DUST)){
                        stand.plant();
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(19, task -> {
                            AtomicReference<Entity> e = new AtomicReference<>();
                            // Only the first non-stand hit arms the rewind; later hits return
                            // early because the flag is already true.
                            StandHandler.executeScalableMeleeAttack(source, 0, new Vec3(4, 0.25, 4), Optional.empty(), Optional.empty(), true).forEach(possibleTarget -> {
                                if (!(possibleTarget instanceof StandEntity)) {
                                    if(source.getData(Attachments.BITE_THE_DUST))return;
                                    source.setData(Attachments.BOMB_UUID, possibleTarget.getUUID());
                                    source.setData(Attachments.BITE_THE_DUST.get(), true);
                                    source.level().playSound(null, source.blockPosition(), ModSounds.KQ_BTD_1.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
                                    // The chosen target is held in an AtomicReference because the
                                    // lambda cannot assign a local.
                                    e.set(possibleTarget);
                                    return;
                                }
                            });
                            // The flag can only be true here if a target was set above, so e.get()
                            // has a value.
                            if(source.getData(Attachments.BITE_THE_DUST)) {
                                ArrayList<Pair<Entity,Vec3>> entitiesList = new ArrayList<>();
                                // Records every entity within 100 blocks of the target's box, the
                                // user included only if within that range, together with its
                                // current position.
                                e.get().level().getEntities(null, e.get().getBoundingBox().inflate(100)).forEach(btd ->{
                                    entitiesList.add(new Pair<>(btd,btd.position()));
                                });
                                source.setData(Attachments.BITE_THE_DUST_ENTITIES.get(),entitiesList);
                            }
                        }));
                    }else{
                        // Without a snapshot nothing is replayed, and the flag stays true.
                        if(!source.hasData(Attachments.BITE_THE_DUST_ENTITIES.get()))return;
                        source.setData(Attachments.BITE_THE_DUST,false);
                        ArrayList<Pair<Entity,Vec3>>entities = source.getData(Attachments.BITE_THE_DUST_ENTITIES.get());
                        entities.forEach(e -> {
                            // Each recorded entity is teleported back to its stored position
                            // before being healed or damaged.
                            e.getFirst().teleportTo(e.getSecond().x,e.getSecond().y,e.getSecond().z);
                           if(e.getFirst().is(source)){
                               source.heal(source.getMaxHealth());
                               // The second voice line plays from a task with value 10 after the
                               // heal.
                               Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, t -> source.level().playSound(null, source.blockPosition(), ModSounds.KQ_BTD_2.get(), SoundSource.AMBIENT, 1.0f, 1.0f)));
                           }else{
                               if(e.getFirst() instanceof Mob living){
                                   // Mobs lose AI and brain memories, forgetting targets set since
                                   // the snapshot; the AI is turned back on from a task with value
                                   // 1.
                                   living.setNoAi(true);
                                   living.getBrain().clearMemories();
                                   Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, t-> living.setNoAi(false)));
                               }
                               double density = (double) 1 / 2;
                               // Same damage as the lethal-hit replay: 3 times the power modifier,
                               // with the user cast to ServerPlayer.
                               float damage = 3 * StandHandler.getStandPowerModifier((ServerPlayer) source);
                               e.getFirst().hurt(new DamageSource(e.getFirst().damageSources().generic().typeHolder()), damage);
                               if(e.getFirst() instanceof LivingEntity)StandHandler.applyCooldownAttack((LivingEntity) e.getFirst(), 200);
                               if(e.getFirst() instanceof LivingEntity)StandHandler.applyCooldownAttack((LivingEntity) e.getFirst(), 200);
                               // Particle fill of each victim's box at its restored position, as
                               // in livingHurtEvent.
                               AABB hitbox = e.getFirst().getBoundingBox();
                               for (double x = hitbox.minX; x < hitbox.maxX; x += density) {
                                   for (double y = hitbox.minY; y < hitbox.maxY; y += density) {
                                       for (double z = hitbox.minZ; z < hitbox.maxZ; z += density) {
                                           double finalX = x;
                                           double finalY = y;
                                           double finalZ = z;
                                           source.level().players().forEach(player -> {
                                               ((ServerLevel) e.getFirst().level()).sendParticles(((ServerPlayer) player), ParticleTypes.EXPLOSION, true, finalX , finalY , finalZ, 1, 0, 0, 0, 0);
                                               ((ServerLevel) e.getFirst().level()).sendParticles(((ServerPlayer) player), ParticleTypes.FLAME, true, finalX , finalY , finalZ, 1, 0, 0, 0, 0);
                                           });

                                       }
                                   }
                               }
                           }
                        });
                    }
                }
            }));
        }else {
            // Without a stand, the only extra skill turns the main-hand item into a bomb owned by
            // the user.
            skills.add(new Skill("First bomb: item bomb", 3, true, (source) -> {
                // The owner is stored as a UUID string, which Ignite compares against the user's
                // UUID string to claim the stack.
                source.getItemInHand(InteractionHand.MAIN_HAND).set(Components.KILLER_QUEEN_ITEM_BOMB_COMPONENT,new KillerQueenItemBombRecord(source.getUUID().toString()));
            }));
        }
    }

}
