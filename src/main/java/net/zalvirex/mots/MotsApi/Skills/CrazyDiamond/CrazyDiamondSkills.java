/*
 * Builds an entity's Crazy Diamond skills by adding Skill entries to the list in its SKILLS
 * attachment. The summon or dismiss entry is always added. The attack, mode and block-restoring
 * entries are added only when a CrazyDiamond stand exists at build time, and their actions keep
 * using that stand instance. Most actions start a stand animation, set a cooldown, then queue
 * delayed tasks on the server task queue that find targets through StandHandler. Each delayed task
 * reads HEAL_MODE when it runs, so switching mode before a hit lands turns its damage into
 * healing.
 */
package net.zalvirex.mots.MotsApi.Skills.CrazyDiamond;

import com.llamalad7.mixinextras.lib.apache.commons.tuple.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.CrazyDiamond;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class CrazyDiamondSkills {

    /**
     * Adds to the list already stored on the entity rather than replacing it, so calling this
     * twice on one entity adds every skill twice.
     */
    public static void getSkills(LivingEntity entity)
    {
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);

        // Toggles the stand: if one exists it is discarded, otherwise a new one is spawned riding
        // the caster.
        skills.add(new Skill("Manifest / Vanish", 0, false,
                source -> {

                    Optional<StandEntity> stand = StandHandler.getStand(source);

                    if (stand.isPresent())
                    {

                        stand.get().discard();
                        // Resends the caster's passenger list to their own client so it stops
                        // showing the discarded stand as a rider.
                        if (source instanceof ServerPlayer) ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
                        StandHandler.syncData(source);
                        source.level().playSound(null,source.blockPosition(), ModSounds.CRAZY_DIAMOND_OFF.get(), SoundSource.AMBIENT, 1f, 1f);
                    }
                    else
                    {

                        CrazyDiamond newStand = new CrazyDiamond(ModEntities.CRAZY_DIAMOND.get(), source.level());
                        // The stand is set as the caster's passenger before it is added to the
                        // world, and moveTo places it at the caster's position first.
                        newStand.startRiding(source);
                        newStand.moveTo(source.position());
                        source.level().addFreshEntity(newStand);
                        source.level().playSound(null,source.blockPosition(), ModSounds.CRAZY_DIAMOND_SUMMON.get(), SoundSource.AMBIENT, 1f, 1f);
                        if (source instanceof ServerPlayer p)
                        {

                            p.connection.send(new ClientboundSetPassengersPacket(p));
                            // Sync stand data one tick later, once the stand exists on the server
                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1,
                                    task -> {

                                        // Reads stand id, both cooldowns, stamina, selected skill
                                        // and max stamina when the task runs, not when the stand
                                        // was summoned.
                                        PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID),source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY), source.getData(Attachments.STAMINA),source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA)));

                                    }));
                        }

                    }

                }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/ui/summon.png"))));

        // Looked up once here, and every skill below captures this instance as passenger, so each
        // acts on the stand that existed when the list was built.
        Optional<StandEntity> s = StandHandler.getStand(entity);
        if (s.isPresent() && s.get() instanceof CrazyDiamond passenger) {

            skills.add(new Skill("Chop", 2, false, source -> {


                passenger.chop();
                // Sets a 40-tick attack cooldown right away, while the hit itself lands in a task
                // queued 10 ticks later.
                StandHandler.applyCooldownAttack(source, 40);

                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, task -> {

                    // Integer rather than int so that null can be passed to the melee helper in
                    // heal mode.
                    Integer damage = 2;

                    // In heal mode no damage is dealt, targets are healed instead
                    if (source.getData(CrazyDiamondsAttachments.HEAL_MODE)) {
                        damage = null;
                    }

                    // Copied into a final local because the lambda below may only capture
                    // effectively final variables, and damage may be reassigned above.
                    final Integer finalDamage = damage;

                    // Targets entities in a 3 by 0.25 by 3 box and returns them, with null damage
                    // passed in heal mode so the returned targets are healed below.
                    StandHandler.executeScalableMeleeAttack(source, damage, new Vec3(3, 0.25d, 3), Optional.of(true), Optional.of(2),true).forEach(t -> {



                        if (finalDamage == null) {

                            // Stands are skipped, so only other living targets gain 2 health, and
                            // the heal sound plays once per healed target at the caster's
                            // position.
                            if (!(t instanceof StandEntity) && t instanceof LivingEntity living)
                            {
                                living.heal(2f);
                                source.level().playSound(null,source.blockPosition(), ModSounds.CRAZY_DIAMOND_HEAL.get(), SoundSource.AMBIENT, 1f, 1f);
                            }


                        }

                        // Runs in both modes: for each target, every player in the level is sent
                        // 200 blood particles one block below the target's eye height.
                        source.level().players().forEach(player -> ((ServerLevel)source.level()).sendParticles((ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true, t.getX(), t.getEyeY() - 1, t.getZ(), 200, 0.3d, 0.3d, 0.3d, 0.2d));

                    });

                }));
            }, ModSounds.CRAZY_DIAMOND_CHOP.get()));

            // Works like Chop with 6 damage or a 5-point heal, and afterwards every returned
            // target is knocked back, healed ones included.
            skills.add(new Skill("Finisher", 4, false, source -> {


                passenger.finisher();
                StandHandler.applyCooldownAttack(source, 40);
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, task -> {

                        Integer damage = 6;

                        if (source.getData(CrazyDiamondsAttachments.HEAL_MODE)) {
                            damage = null;
                        }

                        final Integer finalDamage = damage;

                       List<Entity> targets = StandHandler.executeScalableMeleeAttack(source, damage, new Vec3(3, 0.25d, 3), Optional.of(true), Optional.of(2),true);

                       targets.forEach(t -> {

                           if (finalDamage == null) {
                               if (!(t instanceof StandEntity) && t instanceof LivingEntity living) {
                                   living.heal(5f);
                                   source.level().playSound(null,source.blockPosition(), ModSounds.CRAZY_DIAMOND_HEAL.get(), SoundSource.AMBIENT, 1f, 1f);
                               }


                           }

                       });

                       StandHandler.knockBackEntityList(source, targets);

                       }));
            }, ModSounds.CRAZY_DIAMOND_FINISHER.get()));

            // Hits after 9 ticks in a box 4 tall instead of 0.25, with 7 damage or a 5-point heal,
            // and applies no knockback.
            skills.add(new Skill("Ground kick", 5, false, source -> {

                passenger.ground_kick();
                StandHandler.applyCooldownAttack(source, 40);
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(9, task -> {

                    Integer damage = 7;

                    if (source.getData(CrazyDiamondsAttachments.HEAL_MODE)) {
                        damage = null;
                    }

                    final Integer finalDamage = damage;
                    List<Entity> targets = StandHandler.executeScalableMeleeAttack(source, damage, new Vec3(3, 4d, 3), Optional.of(true), Optional.of(0), true);

                    targets.forEach(t -> {
                        if (finalDamage == null) {
                            if (!(t instanceof StandEntity) && t instanceof LivingEntity living) {
                                living.heal(5f);
                                source.level().playSound(null,source.blockPosition(), ModSounds.CRAZY_DIAMOND_HEAL.get(), SoundSource.AMBIENT, 1f, 1f);
                            }
                        }

                    });
                }));
            }, ModSounds.CRAZY_DIAMOND_FINISHER.get()));

            skills.add(new Skill("Barrage", 6, false, source -> {


                try {

                    passenger.barrage();
                    StandHandler.applyCooldownAttack(source, 20);
                    // Each use raises the caster's stand attack potency by 0.1, and nothing in
                    // this method lowers it again.
                    source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1);



                    Double damage = 7d;
                    // Base 7 plus the stand power modifier, so with a modifier of 0 each damaging
                    // hit deals 7 / 30, about 0.23.
                    damage = damage + StandHandler.getStandPowerModifier(source);

                    if (source.getData(CrazyDiamondsAttachments.HEAL_MODE)) {
                        damage = null;
                    }

                    // Total damage is spread over the damaging hits of the barrage
                    final Double finalDamage = damage == null ? null : damage / 30;

                    // Even ticks hit (or heal), odd ticks only keep the cooldown going
                    for (int i = 0; i < 118; i++) {

                        // i runs from 0 to 117, so tasks fire at delays 5 to 122 and 59 even
                        // iterations carry damage; every task sets the 20-tick cooldown again, so
                        // it stays active through the whole barrage.
                        if (i % 2 == 0) {
                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, task -> {

                                StandHandler.applyCooldownAttack(source, 20);
                                StandHandler.executeMeleAttack(source, finalDamage == null ? null : finalDamage.floatValue(), new Vec3(2, 0.25d, 2), Optional.of(true), Optional.of(3), true).forEach(t -> {

                                    if (finalDamage == null) {
                                        if (!(t instanceof StandEntity) && t instanceof LivingEntity living) {
                                            living.heal(5f);
                                            source.level().playSound(null, source.blockPosition(), ModSounds.CRAZY_DIAMOND_HEAL.get(), SoundSource.AMBIENT, 1f, 1f);
                                        }
                                    }
                                });

                            }));
                        }
                        else
                        {
                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, task -> {

                                StandHandler.applyCooldownAttack(source, 20);
                                // Odd ticks pass null damage and ignore the returned list, so they
                                // heal no one either.
                                StandHandler.executeMeleAttack(source, null, new Vec3(2, 0.25d, 2), Optional.of(true), Optional.of(3), true);

                            }));
                        }
                    }
                }
                catch(Exception e)
                {
                    // Any exception while queuing ends the skill without notice, and tasks already
                    // queued still run.
                    return;
                }

            }, ModSounds.CRAZY_DIAMOND_BARRAGE.get()));

            // Seeds heal mode so the later unboxing of this data never sees an unset value.
            if (!entity.hasData(CrazyDiamondsAttachments.HEAL_MODE))
                entity.setData(CrazyDiamondsAttachments.HEAL_MODE, false);

            // Flips heal mode, and only server players get a chat message naming the new mode,
            // Heal or Break.
            skills.add(new Skill("Mode switch", 0, true, source -> {

                source.setData(CrazyDiamondsAttachments.HEAL_MODE, !source.getData(CrazyDiamondsAttachments.HEAL_MODE));

                if (source instanceof ServerPlayer player)
                {

                    String mode = "Mode: ";
                    if (source.getData(CrazyDiamondsAttachments.HEAL_MODE))
                    {
                        mode += "Heal";
                    }
                    else
                    {
                        mode += "Break";
                    }



                    player.sendSystemMessage(Component.literal(mode));
                }
            }));

            skills.add(new Skill("Replace broken blocks", 5, true, source -> {

                // With no BLOCKS data the skill does nothing and sets no cooldown.
                if (source.hasData(CrazyDiamondsAttachments.BLOCKS)) {
                    ArrayList<Pair<BlockPos, BlockState>> data = source.getData(CrazyDiamondsAttachments.BLOCKS);
                    // Restore one stored block per tick
                    for (int i = 0; i < data.size(); i++)
                    {
                        // Every restore task reads the shared list at the moment it runs, so the
                        // list must not be cleared before the last one fires.
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {

                            source.level().playSound(null,data.get(task).getLeft(), ModSounds.CRAZY_DIAMOND_HEAL.get(), SoundSource.AMBIENT, 1f, 1f);
                            source.level().setBlock(data.get(task).getLeft(),data.get(task).getRight(),Block.UPDATE_ALL);

                        }));
                    }
                    // The cooldown covers the restore window: with 3 stored blocks, restores are
                    // queued at delays 0, 1 and 2, and both the cooldown and the clear use 4.
                    StandHandler.applyCooldownAbility(source,data.size() + 1);
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(data.size() + 1, task -> {

                        // Fetches the list again from the attachment and empties it after the last
                        // restore, so the same blocks are not placed again on the next use.
                        source.getData(CrazyDiamondsAttachments.BLOCKS).clear();

                    }));
                }

            }));
        }
    }

}
