/*
 * Registers a D4c stand's skills on an entity by appending Skill entries to the list in its SKILLS
 * attachment. Each entry pairs a name, a number and a flag with a lambda that runs against the
 * using entity. The summon/dismiss entry is always added. The attack and dimension entries are
 * added only when a stand already exists at registration, and each one first checks that the
 * captured stand is a D4c. Delayed work, such as the melee hits and the client sync, goes onto the
 * server task queue, while cooldowns are set through StandHandler.
 */
package net.zalvirex.mots.MotsApi.Skills;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.D4c;
import net.zalvirex.mots.ModEntities.custom.PlayerClone.D4cPlayerClone;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class D4cSkills {
    public static void getSkills(LivingEntity entity) {
        // The list is appended to and never cleared here, so any entries it already holds stay
        // ahead of these.
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);

        // Toggles the stand. An existing D4c is discarded and the vanish sound plays; otherwise a
        // new one is spawned riding the source. The lookup uses the entity given at registration,
        // while every effect acts on the source passed in.
        skills.add(new Skill("Manifest / Vanish", 0, false, (LivingEntity source) -> {
            Optional<StandEntity> standOpt = StandHandler.getStand(entity);
            if (standOpt.isPresent() && standOpt.get() instanceof D4c stand) {
                stand.discard();
                // Refreshes that player's client view of the source's passengers after the
                // discard.
                if (source instanceof ServerPlayer) ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
                StandHandler.syncData(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.D4C_OFF.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
                return;
            }

            // The stand is mounted on the source and placed at its position before addFreshEntity,
            // so it enters the world already riding.
            D4c stand = new D4c(ModEntities.D4C.get(), source.level());
            stand.startRiding(source);
            stand.moveTo(source.position());

            source.level().playSound(null, source.blockPosition(), ModSounds.D4C_SUMMON.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
            source.level().addFreshEntity(stand);

            if (source instanceof ServerPlayer p) {
                p.connection.send(new ClientboundSetPassengersPacket(p));
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
                    // The six attachment values are read inside the queued lambda, so they reflect
                    // the state when the task runs, not when it was queued.
                    PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID), source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY), source.getData(Attachments.STAMINA), source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA)));
                }));
            }
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));

        // The stand is looked up only once, here. Without one, registration stops after the summon
        // entry. The later lambdas keep this same passenger reference rather than looking it up on
        // each use.
        Optional<StandEntity> s = StandHandler.getStand(entity);

        if (!s.isPresent()) return;
        StandEntity passenger = s.get();
        // Chop starts the stand's chop at once and sets an attack cooldown of 2 * 20 = 40. It then
        // runs the melee hit in a task queued with 8, over a 3 by 0.25 by 3 area.
        skills.add(new Skill("Chop", 3, false, (LivingEntity source) -> {
            if (!(passenger instanceof D4c stand)) return;
            // Any exception from these calls is caught and ignored, so the skill just ends.
            try {
                stand.chop();
                StandHandler.applyCooldownAttack(source, 2 * 20);
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(8, task -> {
                    var targets = StandHandler.executeScalableMeleeAttack(source, 5, new Vec3(3f, 0.25f, 3f), Optional.of(true), Optional.of(2), true);
                    targets.forEach((livingTarget) -> {
                                // For each target hit, 200 blood particles are sent to every
                                // player in the level, centred 1.0 below the target's eye height
                                // with 0.3 spread per axis. The cast requires each of those
                                // players to be a ServerPlayer.
                                source.level().players().forEach(player -> {
                                    ((ServerLevel) source.level()).sendParticles((ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true, livingTarget.getX(), livingTarget.getEyeY() - 1, livingTarget.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                                });
                            }
                    );
                }));

            } catch (Exception ignored) {
            }
        }, ModSounds.D4C_HORA.get()));

        // Compared with Chop, this sets a 60 attack cooldown, queues with 13, uses a narrower 2 by
        // 0.25 by 2 area, and knocks back everything hit instead of spawning particles.
        skills.add(new Skill("Finisher", 4, false, (LivingEntity source) -> {
            if (!(passenger instanceof D4c stand)) return;
            try {
                stand.finisher();
                StandHandler.applyCooldownAttack(source, 60);
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(13, task -> {
                    var targets = StandHandler.executeScalableMeleeAttack(source, 5, new Vec3(2f, 0.25f, 2f), Optional.of(false), Optional.of(0), true);
                    StandHandler.knockBackEntityList(source, targets);
                }));
            } catch (Exception ignored) {
            }
        }, ModSounds.D4C_TODOMEDA.get()));

        // Runs the stand's travel routine and sets a 200 ability cooldown, with no further checks.
        skills.add(new Skill("Dimensional manipulation: Travel", 4, true, (LivingEntity source) -> {
            if (!(passenger instanceof D4c stand)) return;
            stand.d4cDimensionalTravel();
            StandHandler.applyCooldownAbility(source, 200);
        }, ModSounds.D4C_DIMENSIONAL_TRAVEL.get()));
        skills.add(new Skill("Dimensional manipulation: Clones", 4, true, (LivingEntity source) -> {
            if (!(passenger instanceof D4c stand)) return;

            // This body runs once per use, whatever the number of players online: one clone is
            // spawned at the source.
            source.getServer().getPlayerList().getPlayers().stream().limit(1).forEach(player -> {
                // With an empty player list the body never runs, so no clone spawns and no
                // cooldown is set.
                StandHandler.applyCooldownAbility(source, 200);
                D4cPlayerClone clone = new D4cPlayerClone(ModEntities.CLONE.get(), source.level());
                clone.moveTo(source.position());
                // The casts to Player and ServerPlayer require the source to be a server player;
                // any other entity makes them throw.
                clone.tame((Player) source);
                clone.setOwner(source.getUUID());
                source.level().addFreshEntity(clone);
                // The name is copied from the source player's display name after the clone is
                // already in the world.
                clone.setCustomName(((ServerPlayer) source).getDisplayName());
                StandHandler.applyCooldownAbility(source, 200);
            });
        }, ModSounds.D4C_DIMENSIONAL_CLONES.get()));

        skills.add(new Skill("Dimensional manipulation: Clone swap", 0, true, (LivingEntity source) -> {
            if (!(passenger instanceof D4c stand)) return;

            // This runs once per use, whatever the number of players online. The `return` below
            // only ends the lambda for one entity, so the flag keeps every later owned clone in
            // range from being swapped too: the source and the first clone trade places.
            source.getServer().getPlayerList().getPlayers().stream().limit(1).forEach(player -> {
                // The 100 cooldown is set before the search, so it is spent even when no owned
                // clone lies within the inflated box.
                StandHandler.applyCooldownAbility(source, 100);
                AtomicBoolean executed = new AtomicBoolean(false);

                // Passing the source as the excluded entity keeps it out of the results; the box
                // grows by 40 on every side.
                source.level().getEntities(source, source.getBoundingBox().inflate(40)).forEach(ent -> {
                    if (executed.get()) return;
                    if (ent instanceof D4cPlayerClone clone && clone.getOwner().is(source)) {
                        // The old position is saved before the source moves. Example: with the
                        // source at (0, 64, 0) and the clone at (10, 64, 5), they end up at each
                        // other's spots.
                        Vec3 oldPos = source.position();
                        source.teleportTo(clone.position().x, clone.position().y, clone.position().z);
                        clone.teleportTo(oldPos.x, oldPos.y, oldPos.z);
                        executed.set(true);
                        return;
                    }
                });

            });
        }));

        skills.add(new Skill("Dimensional manipulation: Clone heal", 6, true, (LivingEntity source) -> {
            if (!(passenger instanceof D4c stand)) return;
            source.getServer().getPlayerList().getPlayers().stream().limit(1).forEach(player -> {
                // As with the swap, the 300 cooldown is spent even if no clone is found.
                StandHandler.applyCooldownAbility(source, 300);
                // only the first owned clone in range is consumed
                AtomicBoolean executed = new AtomicBoolean(false);
                source.level().getEntities(source, source.getBoundingBox().inflate(40)).forEach(ent -> {
                    // The flag is needed because `return` cannot stop `forEach`. The body above
                    // runs once per use, so one clone is consumed whatever the players online.
                    if (executed.get()) return;
                    if (ent instanceof D4cPlayerClone clone && clone.getOwner().is(source)) {
                        // The source moves onto the clone, the clone is discarded and the source
                        // regains 6 health, so the heal doubles as a teleport to that clone.
                        source.teleportTo(clone.position().x, clone.position().y, clone.position().z);
                        clone.remove(Entity.RemovalReason.DISCARDED);
                        source.heal(6);
                        executed.set(true);
                        return;
                    }
                });
            });
        }));
    }

}
