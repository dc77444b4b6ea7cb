/*
 * Builds the skill list for an entity using this stand by appending to its SKILLS attachment list.
 * A summon/dismiss toggle is always added; the other seven skills are added only when a SoftAndWet
 * stand entity already exists, and their lambdas are bound to that exact instance. Each Skill gets
 * a name, a number, a boolean and a lambda that runs with the caster as source, often deferring
 * hits through Mots.serverTaskExecutioner. Bubble skills read SoftAndWetAttachments.BUBBLE_TYPE,
 * which "Change bubble type" cycles through 0 to 3.
 */
package net.zalvirex.mots.MotsApi.Skills.SoftAndWet;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.SoftAndWet;
import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubble;
import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubbleGiant;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class SoftAndWetSkills
{
    /**
     * Adds to whatever list the attachment already holds; nothing here clears it first.
     */
    public static void getSkills(LivingEntity entity)
    {
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);

        skills.add(new Skill(
                "Manifest / Vanish",
                0,
                false,
                (source)->
                {
                    var stand = StandHandler.getStand(source);
                    // Toggle: an existing stand is discarded, otherwise a new one is spawned.
                    if (stand.isPresent())
                    {
                        stand.get().discard();

                        // Resends the caster's passenger list so the client drops the discarded
                        // stand, which rode the caster.
                        if (source instanceof ServerPlayer p) p.connection.send(new ClientboundSetPassengersPacket(p));
                        StandHandler.syncData(source);
                        source.level().playSound(null, source.blockPosition(), ModSounds.SOFT_AND_WET_UNSUMMON.get(), SoundSource.AMBIENT, 1f, 1f);
                    }
                    else
                    {
                        SoftAndWet standNew = new SoftAndWet(ModEntities.SOFT_AND_WET.get(),source.level());

                        // The stand rides the caster as a passenger, which is why the passenger
                        // packets are sent.
                        standNew.startRiding(source);
                        source.level().playSound(null, source.blockPosition(), ModSounds.SOFT_AND_WET_SUMMON.get(), SoundSource.AMBIENT, 1f, 1f);
                        // Positioned at the caster before being added to the level.
                        standNew.moveTo(source.position());
                        source.level().addFreshEntity(standNew);

                        if (source instanceof ServerPlayer p)
                        {
                            p.connection.send(new ClientboundSetPassengersPacket(p));
                            // The stand data sync goes out one queue step later, after the entity
                            // has been added, rather than in the same call.
                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, (task) -> {
                                PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID), source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY), source.getData(Attachments.STAMINA),source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA)));
                            }));
                        }
                    }
                })
                .setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png")))
        );

        // If the stand is missing or is another type, the method returns with only the toggle
        // added.
        Optional<StandEntity> s = StandHandler.getStand(entity);
        if (s.isPresent())
        {
            SoftAndWet passenger = null;
            if (s.get() instanceof SoftAndWet)
            {
                passenger = (SoftAndWet)s.get();
            }
            else
                return;

            // Effectively final copy for lambda capture; these skills act on the stand present
            // when getSkills ran, not on one summoned later.
            SoftAndWet finalPassenger = passenger;
            skills.add(new Skill(
                            "Shovel chop",
                            4,
                            false,
                            (source)->
                            {
                                source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1);

                                finalPassenger.chop();

                                // The hit resolves 10 queue steps after the chop animation starts,
                                // not at once.
                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, (task) ->
                                {
                                    var hitList = StandHandler.executeScalableMeleeAttack(source, 6, new Vec3(4.5,1,4.5), Optional.of(true), Optional.of(8), true);

                                    hitList.forEach(livingTarget ->
                                    {
                                        // Every entity hit is forced into the swimming pose.
                                        livingTarget.setSwimming(true);
                                        // Each player in the level is sent 200 blood particles,
                                        // one block below the target's eye height.
                                        source.level().players().forEach((player) ->
                                        {
                                            ((ServerLevel)source.level()).sendParticles((ServerPlayer)player, ModParticleTypes.BLOOD_PARTICLE.get(), true, livingTarget.getX(), livingTarget.getEyeY() - 1,livingTarget.getZ(), 200, 0.3, 0.3, 0.3,  0.2);
                                        });
                                    });
                                }));

                            }, ModSounds.SOFT_AND_WET_CHOP.get())
            );

            skills.add(new Skill(
                            "Finisher",
                            5,
                            false,
                            (source)->
                            {
                                finalPassenger.finisher();

                                source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1);
                                // The hit lands 8 steps after the finisher animation, and
                                // everything it returns is knocked back.
                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(8, (task) ->
                                {
                                    StandHandler.knockBackEntityList(source,StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(3,1,3), Optional.of(true), Optional.of(2), true));
                                }));
                            }, ModSounds.SOFT_AND_WET_FINISHER.get())
            );

            skills.add(new Skill(
                            "Barrage",
                            3,
                            false,
                            (source)->
                            {
                                finalPassenger.barrage();
                                // Per-hit damage is (7 + power modifier) / 30; a modifier of 2
                                // gives 9 / 30 = 0.3.
                                Double damage = 7.0;
                                damage = damage + StandHandler.getStandPowerModifier(source);
                                Double finalDamage = damage / 30;

                                StandHandler.applyCooldownAttack(source, 20);

                                source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1);

                                // Queues 58 steps at delays 5 to 62. The 29 even-indexed steps
                                // deal finalDamage and the 29 odd ones pass null damage. Each step
                                // calls applyCooldownAttack(20) again, so the last call comes at
                                // delay 62.
                                for (int i = 0; i < 58; i++)
                                {
                                    if (i % 2 == 0)
                                    {
                                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(5 + i, (task) ->
                                        {
                                            StandHandler.applyCooldownAttack(source, 20);

                                            StandHandler.executeMeleAttack(source, finalDamage.floatValue(), new Vec3(2,0.25,2), Optional.of(true), Optional.of(3), true);
                                        }));
                                    }
                                    else
                                    {
                                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(5 + i, (task) ->
                                        {
                                            StandHandler.applyCooldownAttack(source, 20);
                                            StandHandler.executeMeleAttack(source, null, new Vec3(2,0.25,2), Optional.of(true), Optional.of(3), true);
                                        }));
                                    }

                                }

                            }, ModSounds.SOFT_AND_WET_BARRAGE.get())
            );

            skills.add(new Skill(
                    "Shoot bubble",
                     1,
                     true,
                    (source)->
                    {
                        SoftAndWetBubble bubble = new SoftAndWetBubble(ModEntities.SOFT_AND_WET_BUBBLE.get(), source.level());

                        // Spawned at eye height and flies without gravity.
                        bubble.teleportTo(source.getX(), source.getEyeY(), source.getZ());
                        bubble.setNoGravity(true);
                        bubble.setOwner(source);
                        source.setData(Attachments.STAND_SPECIAL_POTENCY.get(), source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);
                        // Fired along the caster's look vector with velocity 0.4 and inaccuracy
                        // 1.0.
                        bubble.shoot(source.getViewVector(1.0f).x, source.getViewVector(1.0f).y, source.getViewVector(1.0f).z, 0.4f, 1.0f);

                        Integer level = source.getData(SoftAndWetAttachments.BUBBLE_TYPE);

                        // Type 0 takes its effect from a held potion; any other type is passed to
                        // the bubble as hitEffectType.
                        if (level == 0)
                        {
                            // The main hand is checked first, so a potion there wins over one in
                            // the off hand. With no potion held, onHitEffect is left unset.
                            if (source.getItemInHand(InteractionHand.MAIN_HAND).is(Items.POTION) || source.getItemInHand(InteractionHand.OFF_HAND).is(Items.POTION))
                            {
                                ItemStack potion = null;
                                if (source.getItemInHand(InteractionHand.MAIN_HAND).is(Items.POTION))
                                    potion = source.getItemInHand(InteractionHand.MAIN_HAND);
                                else
                                    potion = source.getItemInHand(InteractionHand.OFF_HAND);

                                PotionContents content = potion.get(DataComponents.POTION_CONTENTS);

                                // Only potions with a potion entry count. Each effect overwrites
                                // onHitEffect, so only the last effect from getAllEffects stays.
                                if (content.potion().isPresent())
                                {
                                    content.getAllEffects().forEach((effect)->
                                    {
                                        bubble.onHitEffect = new MobEffectInstance(effect);
                                    });
                                }
                            }
                        }
                        else
                        {
                            bubble.hitEffectType = level;
                        }

                        // Added to the level only after owner, motion and effect are set.
                        source.level().addFreshEntity(bubble);
                    }, ModSounds.SOFT_AND_WET_BUBBLE_SHOT.get()
                    )
            );

            skills.add(new Skill(
                    "Change bubble type",
                     0,
                     true,
                    (source)->
                    {
                        StandHandler.applyCooldownAbility(source, 40);
                        Integer level = source.getData(SoftAndWetAttachments.BUBBLE_TYPE);

                        // A plain use adds 1 and a crouching use nets -1, with wrap-around at both
                        // ends. For example, 3 becomes 4 and wraps to 0, while crouching at 0
                        // gives -1 and wraps to 3.
                        level++;
                        if (source.isCrouching())
                            level-=2;

                        if (level > 3)
                            level = 0;
                        if (level < 0)
                            level = 3;

                        source.setData(SoftAndWetAttachments.BUBBLE_TYPE, level);

                        // Tells the caster the name of the newly chosen type.
                        if (level == 0)
                            source.sendSystemMessage(Component.literal("Potion infuse"));
                        else if (level == 1)
                            source.sendSystemMessage(Component.literal("No friction"));
                        else if (level == 2)
                            source.sendSystemMessage(Component.literal("No vision"));
                        else if (level == 3)
                            source.sendSystemMessage(Component.literal("No stand"));
                    }
            ));

            skills.add(new Skill(
                            "Bubble counter",
                            4,
                            true,
                            (source)->
                            {
                                // COUNTER stays true until the queued reset runs.
                                source.setData(SoftAndWetAttachments.COUNTER, true);
                                source.setData(Attachments.STAND_SPECIAL_POTENCY.get(), source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

                                // The window length comes from attack potency, not special
                                // potency: 1.5 gives 15 steps, and any value under 0.1 gives 0.
                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task((int)(source.getData(Attachments.STAND_ATTACK_POTENCY) * 10), (task) ->
                                {
                                    source.setData(SoftAndWetAttachments.COUNTER, false);
                                }));

                            }, ModSounds.SOFT_AND_WET_COUNTER.get())
            );

            skills.add(new Skill(
                            "Bubble enclosure",
                            5,
                            true,
                            (source)->
                            {

                                // The giant bubble appears at the caster's eye height without
                                // gravity.
                                SoftAndWetBubbleGiant bubble = new SoftAndWetBubbleGiant(ModEntities.SOFT_AND_WET_BUBBLE_GIANT.get(), source.level());

                                bubble.teleportTo(source.getX(), source.getEyeY(), source.getZ());
                                bubble.setNoGravity(true);
                                // Added to the level before the caster mounts it below.
                                source.level().addFreshEntity(bubble);
                                source.setData(Attachments.STAND_SPECIAL_POTENCY.get(), source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

                                source.startRiding(bubble);



                            })
            );
        }

    }
}
