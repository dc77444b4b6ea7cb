/*
 * Builds the skill list for an entity by appending Skill entries to the list held in its SKILLS
 * attachment. A manifest/vanish toggle is always appended, and the counter and four Calamity
 * skills are appended only when the entity has a stand at that moment and that stand is a
 * WonderOfYou. Each Calamity action scans every entity in every server level. It selects those
 * whose target is the user or its stand, or whose UUID equals the stored UUID_ATTACKER, acts on
 * each one, then sets the user's attack cooldown. Delayed steps are queued as tasks on
 * Mots.serverTaskExecutioner with an integer delay.
 */
package net.zalvirex.mots.MotsApi.Skills.WonderOfYou;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.WonderOfYou;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Targeting;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.neoforged.neoforge.network.PacketDistributor;

public class WouSkills {
    /**
     * Timed-ability type identified by the resource location
     * manifestation_of_the_souls:wou_counter.
     */
    public static class WouCounter extends OnStandTimedAbilityEvent.AbilityType {

        @Override
        public ResourceLocation getAbilityType() {
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "wou_counter");
        }
    }

    /**
     * The list from getData is changed in place, not replaced, so each call appends another full
     * set of entries to whatever the list already holds.
     */
    public static void getSkills(LivingEntity entity){
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);
        // Works as a toggle: if getStand finds a stand it is discarded, and otherwise a new
        // WonderOfYou is spawned riding the user.
        skills.add(new Skill("Manifest / Vanish",0, false, (source) -> {
            Optional<StandEntity> stand = StandHandler.getStand(source);
            if (stand.isPresent()){
                stand.get().discard();
                // After the discard the user's passenger list is sent again so a player's client
                // stops showing the stand riding them; non-players skip the packet but still get
                // syncData.
                if (source instanceof ServerPlayer p) p.connection.send(new ClientboundSetPassengersPacket(p));
                StandHandler.syncData(source);

            } else {
                // The stand is set to ride the user and moved to the user's position before
                // addFreshEntity puts it in the level, and the sound plays at the user's block
                // position for all nearby players because the player argument is null.
                WonderOfYou standNew = new WonderOfYou(ModEntities.WONDER_OF_YOU.get(), source.level());
                standNew.startRiding(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.WOU_SUMMON.get(), SoundSource.AMBIENT, 1F, 1.0F);
                standNew.moveTo(source.position());
                source.level().addFreshEntity(standNew);

                if (source instanceof ServerPlayer p){
                    p.connection.send(new ClientboundSetPassengersPacket(p));
                    // The sync payload is queued with delay 1 rather than sent at once, and its
                    // six values are read from the user's attachments when the task runs, not when
                    // the stand is spawned.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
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
            }

        }
        ).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));

        // Checked once, when getSkills runs: with no stand, or a stand of another type, the list
        // gains only the toggle above.
        Optional<StandEntity> s= StandHandler.getStand(entity);
        if(s.isPresent()){
            Entity passenger = s.get();
            if(passenger instanceof WonderOfYou){

                // Counter stores 20 in COUNTER_TIME and sets the ability cooldown to 10 * 20 =
                // 200.
                skills.add(new Skill("Calamity: Counter", 0, true, (source) -> {
                    source.setData(WouAttachments.COUNTER_TIME, 20D);
                    StandHandler.applyCooldownAbility(source, 10 * 20);

                }, ModSounds.WOU_COUNTER.get()));

                skills.add((new Skill("Calamity: Projectile", 1, false, (source) -> {
                    // Read once before the scan; when it is empty, only entities whose target is
                    // the user or its stand are selected.
                    Optional<UUID> uuid_attacker = source.getData(WouAttachments.UUID_ATTACKER);
                    source.setInvulnerable(true);
                    // The user stays invulnerable from activation until the task queued with delay
                    // 40 clears the flag.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(40, task -> {
                        source.setInvulnerable(false);
                    }));
                    // Selection rule shared by all Calamity skills: a Targeting entity with a
                    // non-null target equal to the user or the user's stand, or any entity whose
                    // UUID matches the stored attacker, sets shouldExecute.
                    source.level().getServer().getAllLevels().forEach(level -> {
                        level.getEntities().getAll().forEach((entry -> {
                            boolean shouldExecute = false;
                            if (entry instanceof Targeting m && m.getTarget() != null){
                                if (m.getTarget().is(source)){
                                    shouldExecute = true;
                                }
                                if (StandHandler.getStand(source).isPresent() && m.getTarget().is(StandHandler.getStand(source).get())){
                                    shouldExecute = true;
                                }
                            }
                            if (uuid_attacker.isPresent()){
                                if (entry.getUUID().equals(uuid_attacker.get())){
                                    shouldExecute = true;
                                }
                            }
                            if (shouldExecute) {
                                // For each selected entity, every arrow or primed TNT inside the
                                // bounding box of the entity passed to getSkills, grown by 20
                                // blocks on every side, is steered toward that selected entity's
                                // eyes; with several selected entities the same projectile gets
                                // tasks for each one.
                                entity.level().getEntities(entity, entity.getBoundingBox().inflate(20)).forEach((arrow) -> {
                                    if (arrow instanceof AbstractArrow a) {
                                        a.setNoPhysics(true);
                                        // Sixty tasks with delays 0 to 59 re-aim the arrow. lookAt
                                        // points it at the eye position, and the velocity becomes
                                        // the unit look vector, about one block per step.
                                        // hurtMarked flags the new motion to be sent to clients.
                                        for (int i = 0; i < 60; i++) {
                                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {
                                                if (task == 1) {
                                                    a.setNoPhysics(false);
                                                }
                                                a.lookAt(EntityAnchorArgument.Anchor.EYES, entry.getEyePosition());
                                                a.hurtMarked = true;
                                                a.setDeltaMovement(a.getLookAngle());
                                                a.hurtMarked = true;
                                            }));
                                        }
                                    }
                                    // Primed TNT is steered the same way for 60 steps, without the
                                    // noPhysics change made to arrows.
                                    if (arrow instanceof PrimedTnt tnt) {
                                        for (int i = 0; i < 60; i++) {
                                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {
                                                tnt.lookAt(EntityAnchorArgument.Anchor.EYES, entry.getEyePosition());
                                                tnt.hurtMarked = true;
                                                tnt.setDeltaMovement(tnt.getLookAngle());
                                                tnt.hurtMarked = true;
                                            }));
                                        }
                                    }
                                });
                            }
                        }));
                    });
                    // The attack cooldown of 100 is applied once, however many entities were
                    // selected.
                    StandHandler.applyCooldownAttack(source, 100);
                }, ModSounds.WOU_ARROW.get())));

                skills.add((new Skill("Calamity: Creeper", 2, false, (source) -> {
                    // Same 40-delay invulnerability window as Projectile.
                    source.setInvulnerable(true);
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(40, task -> {
                        source.setInvulnerable(false);
                    }));
                    Optional<UUID> uuid_attacker = source.getData(WouAttachments.UUID_ATTACKER);
                    source.level().getServer().getAllLevels().forEach(level -> {
                        level.getEntities().getAll().forEach((entry -> {
                            boolean shouldExecute = false;
                            if (entry instanceof Targeting m && m.getTarget() != null){
                                if (m.getTarget().is(source)){
                                    shouldExecute = true;
                                }
                                if (StandHandler.getStand(source).isPresent() && m.getTarget().is(StandHandler.getStand(source).get())){
                                    shouldExecute = true;
                                }
                            }
                            if (uuid_attacker.isPresent()){
                                if (entry.getUUID().equals(uuid_attacker.get())){
                                    shouldExecute = true;
                                }
                            }
                            if (shouldExecute){
                                // One creeper per selected entity is made in that entity's level
                                // and placed at its position. It is given that entity as target
                                // when it is a LivingEntity, and it is ignited before
                                // addFreshEntity adds it.
                                Creeper creeper = new Creeper(EntityType.CREEPER, level);
                                creeper.teleportTo(entry.position().x, entry.position().y, entry.position().z);
                                if (entry instanceof LivingEntity living) creeper.setTarget(living);
                                creeper.ignite();
                                level.addFreshEntity(creeper);
                            }
                        }));
                    });
                    StandHandler.applyCooldownAttack(source, 100);

                }, ModSounds.WOU_CREEPER.get())));

                skills.add(new Skill("Calamity: Rain", 3, false, (source) -> {
                    // Rain uses the same selection but gives no invulnerability.
                    Optional<UUID> uuid_attacker = source.getData(WouAttachments.UUID_ATTACKER);
                    source.level().getServer().getAllLevels().forEach(level -> {
                        level.getEntities().getAll().forEach((entry -> {
                            boolean shouldExecute = false;
                            if (entry instanceof Targeting m && m.getTarget() != null){
                                if (m.getTarget().is(source)){
                                    shouldExecute = true;
                                }
                                if (StandHandler.getStand(source).isPresent() && m.getTarget().is(StandHandler.getStand(source).get())){
                                    shouldExecute = true;
                                }
                            }
                            if (uuid_attacker.isPresent()){
                                if (entry.getUUID().equals(uuid_attacker.get())){
                                    shouldExecute = true;
                                }
                            }
                            if (shouldExecute){
                                // Ramp-up: tasks with delays 0 to 9 set the rain level of the
                                // getSkills entity's level to 0.0, 0.1, up to 0.9.
                                for (int i = 0; i < 10; i++) {
                                    int finalI = i;
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {
                                        entity.level().setRainLevel(finalI / 10f);
                                    }));
                                }

                                // Hold at full rain. The loop bound is a double, so with stand
                                // special 5 it runs i = 0 to 24 and queues delays 10 to 34, and
                                // with 5.5 it runs to i = 25.
                                for (int i = 0; i < StandHandler.getStandSpecial(source) + 20D; i++) {
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i+10, task -> {
                                        entity.level().setRainLevel(1F);
                                    }));
                                }

                                // Then ramps down from 1.0 to 0.1 over the ten ticks after the
                                // hold.
                                for (int i = 10; i > 0; i--) {
                                    int finalI = i;
                                    // With stand special 5 the cast gives 25, so i = 10 lands at
                                    // delay 35 and i = 1 at delay 44, right after the hold that
                                    // ends at 34.
                                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task((int)(StandHandler.getStandSpecial(source) + 20D) + 20 - i, task -> {
                                        entity.level().setRainLevel(finalI / 10f);
                                    }));
                                }

                                // Both potencies grow by 1 for every selected entity, so two
                                // selected entities add 2 to each.
                                source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 1);
                                source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 1);
                            }
                        }));
                    });
                    StandHandler.applyCooldownAttack(source, 100);

                }, ModSounds.WOU_RAIN.get()));

                // Each selected LivingEntity gets Slowness for 60 ticks and is hurt for a third of
                // its max health, e.g. 10 from a max of 30. The damage source takes only the
                // damage type of a mob attack by the user and pairs it with the hit entity and the
                // user.
                skills.add(new Skill("Calamity: Hearth failure", 5, false, (source) -> {
                    Optional<UUID> uuid_attacker = source.getData(WouAttachments.UUID_ATTACKER);
                    source.level().getServer().getAllLevels().forEach(level -> {
                        level.getEntities().getAll().forEach((entry -> {
                            boolean shouldExecute = false;
                            if (entry instanceof Targeting m && m.getTarget() != null){
                                if (m.getTarget().is(source)){
                                    shouldExecute = true;
                                }
                                if (StandHandler.getStand(source).isPresent() && m.getTarget().is(StandHandler.getStand(source).get())){
                                    shouldExecute = true;
                                }
                            }
                            if (uuid_attacker.isPresent()){
                                if (entry.getUUID().equals(uuid_attacker.get())){
                                    shouldExecute = true;
                                }
                            }
                            if (shouldExecute){
                                if (entry instanceof LivingEntity l){
                                    l.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60));
                                    entry.hurt(new DamageSource(entry.level().damageSources().mobAttack(source).typeHolder(), entry, source), l.getMaxHealth() / 3.0F);
                                }
                            }
                        }));
                    });
                    // Cooldown here is 7 * 20 = 140, unlike the 100 of the other Calamity skills.
                    StandHandler.applyCooldownAttack(source, 7 * 20);

                }, ModSounds.WOU_HEARTH_FAILURE.get()));

            }
        }
    }

}
