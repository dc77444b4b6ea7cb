/*
 * Builds the skill list for an entity whose stand is a GoldenExperience and appends it to the
 * entity's SKILLS attachment. Manifest / Vanish is always added. Every other skill is added only
 * when a GoldenExperience stand already exists, and those lambdas capture that stand instance.
 * Skill effects are timed by queuing Queue.Task entries on Mots.serverTaskExecutioner or
 * serverTaskExecutioner2, so one activation plays out over many later ticks. Rage state and
 * crouching are read once, while the list is built, and decide which optional skills appear.
 */
package net.zalvirex.mots.MotsApi.Skills.GoldenExperience;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.GoldenExperience;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class GoldenExperienceSkills
{
    /**
     * Both the rage check and the crouch check read entity at build time, but each lambda acts on
     * the source it is later invoked with.
     */
    public static void getSkills(LivingEntity entity)
    {
        // Each pair holds a voice clip and a spacing value. The seven page muda loop adds that
        // value plus one to its running tick offset before it schedules the next clip.
        ArrayList<Pair<SoundEvent, Integer>> SEVEN_PAGE_MUDA = new ArrayList<>();

        SEVEN_PAGE_MUDA.add(Pair.of(ModSounds.SEVEN_PAGE_MUDA_PT1.get(), 40));  // Sound PT1, 2 sec delay
        SEVEN_PAGE_MUDA.add(Pair.of(ModSounds.SEVEN_PAGE_MUDA_PT2.get(), 60));  // Sound PT2, 3 sec delay
        SEVEN_PAGE_MUDA.add(Pair.of(ModSounds.SEVEN_PAGE_MUDA_PT3.get(), 20));  // Sound PT3, 1 sec delay
        SEVEN_PAGE_MUDA.add(Pair.of(ModSounds.SEVEN_PAGE_MUDA_PT4.get(), 60));  // Sound PT4, 3 sec delay

        // Skills are appended straight to the list stored in the attachment. Nothing here clears
        // it, so every call adds another full set.
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);

        // Works as a toggle. With a stand present it removes it. Otherwise it summons a new
        // GoldenExperience riding the source.
        Skill manifest = new Skill("Manifest / Vanish", 0 , false, (source) ->
        {
            Optional<StandEntity> stand = StandHandler.getStand(source);

            // This early branch despawns the stand, resyncs passengers and stand data, plays the
            // unsummon sound and returns, so no new stand is created.
            if (stand.isPresent())
            {
                StandEntity passenger = stand.get();

                passenger.discard();
                // The passengers packet goes only to a ServerPlayer source, so that player's
                // client sees the stand removed from its passenger list.
                if (source instanceof ServerPlayer) ((ServerPlayer) source).connection.send(new ClientboundSetPassengersPacket((ServerPlayer) source));
                StandHandler.syncData(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.GOLDEN_EXPERIENCE_UNSUMMON.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
                return;
            }

            // The stand is set to ride the source and is positioned before it is added to the
            // level, so it is spawned already mounted at the user's position.
            GoldenExperience standNew = new GoldenExperience(ModEntities.GOLDEN_EXPERIENCE.get(), source.level());

            standNew.startRiding(source);
            source.level().playSound(null, source.blockPosition(), ModSounds.GOLDEN_EXPERIENCE_SUMMON.get(), SoundSource.AMBIENT, 1.0F, 1.0F);

            standNew.moveTo(source.position());
            source.level().addFreshEntity(standNew);

            standNew.triggerAnim("controller", "summon");
            if (source instanceof ServerPlayer p)
            {
                p.connection.send(new ClientboundSetPassengersPacket(p));
                // The stand data sync is queued 20 ticks later instead of being sent at once,
                // unlike the vanish branch, which syncs immediately.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(20, (task) ->
                {
                    PacketDistributor.sendToPlayer(
                            p,
                            new SyncStandData(
                                    source.getData(Attachments.STAND_ID),
                                    source.getData(Attachments.COOLDOWN_TIME_ATTACK),
                                    source.getData(Attachments.COOLDOWN_TIME_ABILITY),
                                    source.getData(Attachments.STAMINA),
                                    source.getData(Attachments.SKILL),
                                    source.getData(Attachments.MAX_STAMINA)
                            )
                    );
                }));
            }
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png")));

        // Manifest is added even when no stand exists, because it is what creates one.
        skills.add(manifest);

        // Every skill below needs a GoldenExperience stand at build time. With no stand, or
        // another stand type, only Manifest is added.
        Optional<StandEntity> s = StandHandler.getStand(entity);
        // The lambdas keep this passenger, and s, from the moment the list is built. Animations
        // therefore run on this instance, not on any stand summoned later.
        if (s.isPresent() && s.get() instanceof GoldenExperience passenger)
        {
            // Plays the strong punch animation and sets a 40 attack cooldown. 12 ticks later it
            // hits with power 4 in a 3 by 0.5 by 3 box and passes every entity hit to
            // knockBackEntityList.
            Skill finisher = new Skill("Finisher", 4, false,
                    (source) ->
                    {
                        passenger.triggerAnim("controller", "strong punch");
                        StandHandler.applyCooldownAttack(source, 40);

                        // The 12 tick delay lines the hit up with the punch animation. The same
                        // offset is used by Soul punch, seven page muda and Heal.
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12, (task) ->
                        {
                            StandHandler.knockBackEntityList(source, StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(3, 0.5, 3), Optional.of(false), Optional.empty(), false));
                        }));
                    }, ModSounds.GOLDEN_EXPERIENCE_SOUL_PUNCH.get());
            skills.add(finisher);

            // Uses the same animation, cooldown and hit box as Finisher. Instead of knocking
            // targets back, it debuffs each living target hit.
            Skill melee = new Skill("Soul punch", 6, false,
                    (source) ->
                    {
                        passenger.triggerAnim("controller", "strong punch");
                        StandHandler.applyCooldownAttack(source, 40);

                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12, (task) ->
                        {
                            StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(3, 0.5, 3), Optional.of(false), Optional.empty(), false).forEach((e) ->
                            {
                                if (e instanceof LivingEntity l)
                                {
                                    // Slowness, nausea and weakness last 100 ticks at amplifier
                                    // 255, the top of the amplifier byte.
                                    l.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 255));
                                    l.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 255));
                                    l.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 255));
                                }
                            });
                        }));
                    }, ModSounds.GOLDEN_EXPERIENCE_SOUL_PUNCH.get());
            skills.add(melee);

            // Schedules 158 hit tasks, one per tick, running from 5 to 162 ticks after activation.
            Skill barrage = new Skill("Barrage", 3, false,
                    (source) ->
                    {
                        if ((Object) passenger instanceof GoldenExperience stand)
                        {
                            // The try only covers building and queuing the tasks. The queued
                            // lambdas run later, outside it.
                            try
                            {
                                passenger.triggerAnim("controller", "barrage");

                                Double damage = 7.0;

                                damage += StandHandler.getStandPowerModifier(source);

                                // Per-hit damage is (7 + power modifier) / 30. For example, a
                                // modifier of 2 gives 9 / 30 = 0.3 per hit. Only the 79
                                // even-indexed hits carry damage, so the total is 79 × 0.3 = 23.7.
                                Double finalDamage = damage / 30;

                                StandHandler.applyCooldownAttack(source, 20);

                                // Each activation raises STAND_ATTACK_POTENCY by 0.1, with no
                                // upper limit applied here.
                                source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1);

                                for (int i = 0; i < 158; i++)
                                {
                                    // Even ticks deal finalDamage. Odd ticks pass null damage and
                                    // keep the same box, flag and duration arguments.
                                    if (i % 2 == 0)
                                    {
                                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, (task) ->
                                        {
                                            // Every hit task resets the 20 attack cooldown, so the
                                            // cooldown keeps getting renewed until the last hit at
                                            // tick 162.
                                            StandHandler.applyCooldownAttack(source, 20);

                                            StandHandler.executeMeleAttack(source, finalDamage.floatValue(), new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                                        }));
                                    } else
                                    {
                                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, (task) ->
                                        {
                                            StandHandler.applyCooldownAttack(source, 20);

                                            StandHandler.executeMeleAttack(source, null, new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                                        }));
                                    }

                                }
                            } catch (Exception e) { }
                        }
                    }, ModSounds.GOLDEN_EXPERIENCE_BARRAGE.get());

            skills.add(barrage);

            // Added only when IS_RAGE_ON is true at build time. Turning rage on later needs the
            // list rebuilt.
            if (entity.getData(Attachments.IS_RAGE_ON))
            {
                // An opening hit that, if it connects, locks each target in front of the stand for
                // 400 ticks. During that time the view moves to an invisible bat, and afterwards
                // the stand is re-summoned.
                Skill sevenPageMudaSkill = new Skill("7 page muda", 3, false,
                        (source) ->
                        {
                            passenger.triggerAnim("controller", "strong punch");

                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12, (task) ->
                            {
                                // The duration is in seconds. Each use multiplies it by 20, giving
                                // a 400 tick lock.
                                int sevenPageMudaDuration = 20;

                                // The opening hit deals 1 damage. Every later effect targets only
                                // the entities in this list.
                                List<Entity> list = StandHandler.executeMeleAttack(source, 1f, new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(sevenPageMudaDuration), false);

                                // The camera, bat and re-summon steps run only if something was
                                // hit. Otherwise the forEach below also does nothing.
                                if (!list.isEmpty())
                                {
                                    passenger.triggerAnim("controller2", "barrage_infinite");
                                    // The stand's AI is turned off during the lock, so it stays
                                    // still while the targets are held in front of it.
                                    s.get().switchPilot();
                                    s.get().setNoAi(true);

                                    Bat newBat = new Bat(EntityType.BAT, source.level());

                                    Random random = new Random();

                                    // Walks a tick offset from 0 towards 400, with the step chosen
                                    // by the random clip. For example, PT3 at 0 moves the offset
                                    // to 21, then PT2 there moves it to 82. Clips keep being
                                    // queued until the offset reaches 400.
                                    for (int i = 0; i < sevenPageMudaDuration * 20;)
                                    {
                                        // Pick a random sound from SEVEN_PAGE_MUDA
                                        var sound = SEVEN_PAGE_MUDA.get(random.nextInt(SEVEN_PAGE_MUDA.size()));

                                        // Each clip's pair is captured per iteration, so every
                                        // queued task plays the clip chosen for its own offset.
                                        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, (task2) ->
                                        {
                                            ((ServerLevel) source.level()).playSound(null, source.blockPosition(), sound.getFirst(), SoundSource.AMBIENT, 1F, 1F);
                                        }));

                                        i += sound.getSecond() + 1;
                                    }

                                    // At tick 5 the bat is spawned 1.5 blocks above the source,
                                    // frozen and hidden. It is turned to face the stand, and a
                                    // player source's camera is switched to it.
                                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(5, (task2) ->
                                    {
                                        newBat.teleportTo(source.getX(), source.getY() + 1.5, source.getZ());
                                        newBat.setInvisible(true);
                                        source.level().addFreshEntity(newBat);

                                        newBat.setNoAi(true);
                                        newBat.setInvisible(true);
                                        // The invisibility effect lasts the full 400 ticks, with
                                        // hidden particles. It is applied after the bat is
                                        // spawned.
                                        newBat.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 20 * sevenPageMudaDuration, 0, true, false));
                                        newBat.lookAt(EntityAnchorArgument.Anchor.EYES, s.get().position());

                                        if (source instanceof ServerPlayer p)
                                            p.connection.send(new ClientboundSetCameraPacket(newBat));
                                    }));

                                    // At tick 400 the bat and the locked stand are removed, and a
                                    // fresh GoldenExperience is summoned in the same way as
                                    // Manifest.
                                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(20 * sevenPageMudaDuration, (task2) ->
                                    {
                                        newBat.discard();
                                        // This removes the stand captured at build time. The new
                                        // stand created below is not referenced by any lambda in
                                        // this list.
                                        s.get().remove(Entity.RemovalReason.DISCARDED);

                                        {
                                            GoldenExperience standNew = new GoldenExperience(ModEntities.GOLDEN_EXPERIENCE.get(), source.level());

                                            standNew.startRiding(source);
                                            source.level().playSound(null, source.blockPosition(), ModSounds.GOLDEN_EXPERIENCE_SUMMON.get(), SoundSource.AMBIENT, 1.0F, 1.0F);

                                            standNew.moveTo(source.position());
                                            source.level().addFreshEntity(standNew);

                                            standNew.triggerAnim("controller", "summon");
                                            if (source instanceof ServerPlayer p)
                                            {
                                                p.connection.send(new ClientboundSetPassengersPacket(p));
                                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(20, (f) ->
                                                {
                                                    PacketDistributor.sendToPlayer(
                                                            p,
                                                            new SyncStandData(
                                                                    source.getData(Attachments.STAND_ID),
                                                                    source.getData(Attachments.COOLDOWN_TIME_ATTACK),
                                                                    source.getData(Attachments.COOLDOWN_TIME_ABILITY),
                                                                    source.getData(Attachments.STAMINA),
                                                                    source.getData(Attachments.SKILL),
                                                                    source.getData(Attachments.MAX_STAMINA)
                                                            )
                                                    );
                                                }));

                                                // Sending the player as its own camera entity
                                                // returns the view from the bat to the player.
                                                if (source instanceof ServerPlayer pl)
                                                    pl.connection.send(new ClientboundSetCameraPacket(pl));
                                            }
                                        }

                                    }));
                                }

                                // The hold damage is the raw power modifier, read once when the
                                // opening hit resolves.
                                float damage = StandHandler.getStandPowerModifier(source);

                                list.forEach((e) ->
                                {
                                    // For each target, one task is queued per tick from 0 to 399,
                                    // all on serverTaskExecutioner2.
                                    for (int i = 0; i < 20 * sevenPageMudaDuration; i++)
                                    {
                                        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, (task2) ->
                                        {
                                            // Dead or removed targets are skipped, but their
                                            // remaining queued tasks still run this check every
                                            // tick.
                                            if (e.isAlive())
                                            {
                                                // The target is pinned each tick one block ahead of
                                                // the captured stand along its horizontal view and
                                                // 0.5 blocks up. For example, a stand facing +Z puts
                                                // the target at stand position + (0, 0.5, 1).
                                                Vec3 vec = s.get().getViewVector(1.0F);

                                                e.moveTo(s.get().position().add(new Vec3(vec.x, 0.5, vec.z)));

                                                ServerLevel level = (ServerLevel) source.level();

                                                BlockPos blockPos = e.blockPosition().above(); // Get the position above the entity

                                                // Spawn smoke and gust particles
                                                level.sendParticles(
                                                        ParticleTypes.CAMPFIRE_COSY_SMOKE, // Particle type
                                                        blockPos.getX(), blockPos.getY(), blockPos.getZ(), // Position
                                                        5, // Amount of particles
                                                        0, 0, 0, // Spread of the particles
                                                        0.2 // Speed of the particles
                                                );

                                                level.sendParticles(
                                                        ParticleTypes.GUST, // Particle type
                                                        blockPos.getX(), blockPos.getY(), blockPos.getZ(), // Position
                                                        5, // Amount of particles
                                                        0, 0, 0, // Spread of the particles
                                                        0.2 // Speed of the particles
                                                );

                                                // The blood burst is sent to every player in the
                                                // level, using the overload with the force flag set
                                                // to true.
                                                source.level().players().forEach((player ->
                                                        ((ServerLevel) source.level()).sendParticles(
                                                                (ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true,
                                                                e.getX(), e.getEyeY() - 1, e.getZ(), // Position
                                                                200, // Amount of particles
                                                                0.3, 0.3, 0.3, // Spread of the particles
                                                                0.2 // Speed of the particles
                                                        )));

                                                // Each hold tick resets the 20 attack cooldown, so
                                                // attacks stay locked for the whole hold.
                                                StandHandler.applyCooldownAttack(source, 20);
                                                if (e instanceof LivingEntity livingEntity)
                                                {
                                                    // When the target's health is at or below one hit of
                                                    // 0.4 × damage, it is healed by that amount before
                                                    // the hit. For example, with damage 5 the hit is 2,
                                                    // so health 1.5 heals to 3.5 and then drops back to
                                                    // 1.5.
                                                    if (((LivingEntity) e).getHealth() <= 0.4f * damage)
                                                    {
                                                        ((LivingEntity) e).heal(0.4f * damage);
                                                    }
                                                }

                                                // Damage uses the generic damage source, not one
                                                // tied to the source entity.
                                                e.hurt(level.damageSources().generic(), 0.4f * damage);
                                            }
                                        }));
                                    }
                                });
                            }));
                        }, ModSounds.GOLDEN_EXPERIENCE_SOUL_PUNCH.get());

                skills.add(sevenPageMudaSkill);
            }

            // Spawns invulnerable bees aimed at the last mob the source hurt and despawns them
            // after 140 ticks. The ability cooldown is 160.
            Skill spawnBees = new Skill("Spawn bee army", 3, true,
                    (source) ->
            {
                StandHandler.applyCooldownAbility(source, 160);
                // Special potency rises by 0.1 per use, as it does in Create tree and both heal
                // skills.
                source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

                ArrayList<Bee> bees = new ArrayList<>();

                // The bee count comes from entity, the holder the list was built for, while the
                // bees themselves spawn at source. For example, special 7 gives i from 0 to 3,
                // which is 4 bees.
                for (int i = 0; i < StandHandler.getStandSpecial(entity) / 2.0; i++)
                {
                    // With no last hurt mob, every iteration is skipped and no bees spawn, but the
                    // cooldown and potency have already been applied.
                    if (source.getLastHurtMob() == null)
                        continue;

                    bees.add(new Bee(EntityType.BEE, source.level()));
                    // bees.get(i) is the bee just added, because each iteration adds either
                    // exactly one bee or none, and the null check gives the same result throughout
                    // the loop.
                    bees.get(i).setTarget(source.getLastHurtMob());
                    bees.get(i).teleportTo(source.getX(), source.getY(), source.getZ());
                    source.level().addFreshEntity(bees.get(i));
                    bees.get(i).setInvulnerable(true);
                }

                // The cleanup discards only the bees in this activation's list.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(140, (task) ->
                {
                    bees.forEach(Entity::discard);
                }));

            }, ModSounds.GOLDEN_EXPERIENCE_BEE.get());
            skills.add(spawnBees);

            // Kicks, and 12 ticks later triggers an explosion and grows an oak at the source. Over
            // the next ticks it lifts the source out of the tree, clears logs and leaves, and ends
            // the source's invulnerability at tick 40.
            Skill tree = new Skill("Create tree", 4, true, (source) ->
            {
                passenger.triggerAnim("controller", "Tree kick");

                source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

                // An AtomicReference lets the tick 12 task store the tree origin and the tick 20
                // task read it, since lambdas cannot reassign a captured local. The tick 20 task
                // depends on the tick 12 task running first.
                AtomicReference<BlockPos> oldPos = new AtomicReference<>();

                StandHandler.applyCooldownAbility(source, 40);

                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12, (task) ->
                {
                    // ExplosionInteraction.NONE leaves blocks intact. The source is passed as the
                    // explosion's source entity.
                    source.level().explode(source, source.getX(), source.getY(), source.getZ(), 5.0F, Level.ExplosionInteraction.NONE);

                    TreeGrower grower = TreeGrower.OAK;
                    ServerLevel level = (ServerLevel) source.level();
                    oldPos.set(source.blockPosition());

                    // The source stays invulnerable from tick 12 to tick 40, which covers the
                    // explosion, being inside the tree and the cleanup.
                    source.setInvulnerable(true);

                    // The tree is grown at the source's block position, using the block under the
                    // source as its base state.
                    grower.growTree(level, level.getChunkSource().getGenerator(), source.blockPosition(), source.getBlockStateOn(), RandomSource.create());
                }));
                // Climbs one block at a time from the source's block until it finds air, then
                // teleports the source there so it stands clear of the trunk.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(13, (task) ->
                {
                    BlockPos pos = source.blockPosition();

                    while (!source.level().getBlockState(pos).isAir())
                    {
                        pos = new BlockPos(pos.getX(), pos.getY() + 1, pos.getZ());
                    }

                    source.teleportTo(pos.getX(), pos.getY(), pos.getZ());
                }));
                // Clears every log or leaf block in an 11 by 11 box from the origin up to 10
                // blocks above it. Logs or leaves that were already there inside that box are
                // removed too.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(20, (task) ->
                {
                    ServerLevel level = (ServerLevel) source.level();
                    BlockPos origin = oldPos.get(); // Position where the tree was grown

                    int radius = 5;     // Horizontal radius
                    int height = 10;     // Vertical height
                    BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

                    // Loop through X, Y, and Z within the specified range
                    for (int dx = -radius; dx <= radius; dx++)
                    {
                        for (int dz = -radius; dz <= radius; dz++)
                        {
                            for (int dy = 0; dy <= height; dy++)
                            {
                                mutablePos.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);

                                // Remove logs and leaves
                                BlockState state = level.getBlockState(mutablePos);
                                if (state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES))
                                {
                                    // UPDATE_ALL notifies neighbours and clients, so the removal
                                    // is visible and updates nearby blocks.
                                    level.setBlock(mutablePos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                                }
                            }
                        }
                    }
                }));

                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(40, (task) ->
                {
                    source.setInvulnerable(false);
                }));
            }, ModSounds.GOLDEN_EXPERIENCE_TREE.get());
            skills.add(tree);

            // Crouching at build time gives Self Heal in this slot. Otherwise it gives Heal, which
            // heals whatever the punch hits.
            if (entity.isCrouching())
            {
                Skill selfHeal = new Skill("Self Heal", 6, true, (source) ->
                {
                    StandHandler.applyCooldownAbility(source, 40);
                    source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

                    // Heals the source by special / 1.5. For example, special 6 restores 4 health.
                    source.heal((float) (StandHandler.getStandSpecial(source) / 1.5));
                }, ModSounds.GOLDEN_EXPERIENCE_HEAL.get());

                skills.add(selfHeal);
            } else
            {
                // Sets both the ability and attack cooldowns to 40. 12 ticks later it heals each
                // living entity caught in the 3 by 0.5 by 3 box, passing null damage to the attack
                // helper.
                Skill heal = new Skill("Heal", 6, true, (source) ->
                {
                    StandHandler.applyCooldownAbility(source, 40);

                    passenger.triggerAnim("controller", "strong punch");
                    StandHandler.applyCooldownAttack(source, 40);

                    source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12, (task) ->
                    {
                        StandHandler.executeScalableMeleeAttack(source, null, new Vec3(3, 0.5, 3), Optional.of(false), Optional.empty(), false).forEach((e) ->
                        {
                            if (e instanceof LivingEntity living)
                            {
                                // The heal amount is read from source's special when the delayed
                                // task runs, not when the skill starts.
                                living.heal((float) (StandHandler.getStandSpecial(source) / 1.5));
                            }
                        });
                    }));
                }, ModSounds.GOLDEN_EXPERIENCE_HEAL.get());

                skills.add(heal);
            }

            // Moves the source's main hand stack onto a new invulnerable frog and ties the frog to
            // the source through TW_OH_ALLY.
            Skill turnItemInFrog = new Skill("Turn item in frog", 3, true, (source) ->
            {
                Frog frog = new Frog(EntityType.FROG, source.level());

                frog.teleportTo(source.getX(), source.getY(), source.getZ());
                // The frog holds the stack in its body slot. Marking that slot as a guaranteed
                // drop means the item is dropped when the frog dies.
                frog.setItemSlot(EquipmentSlot.BODY, source.getItemInHand(InteractionHand.MAIN_HAND));
                frog.setGuaranteedDrop(EquipmentSlot.BODY);
                source.level().addFreshEntity(frog);
                frog.setInvulnerable(true);

                frog.setData(Attachments.TW_OH_ALLY, source.getUUID());

                // After handing the stack to the frog, the main hand is cleared to an air stack.
                source.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.AIR));
            });
            skills.add(turnItemInFrog);

            // Stores the source's current position in the TARGET_POS attachment. It sets no
            // cooldown and plays no sound.
            Skill setFrogDestination = new Skill("Set frog target position", 0, true, (source) ->
            {
                source.setData(Attachments.TARGET_POS.get(), source.position());
            });
            skills.add(setFrogDestination);
        }

    }


}
