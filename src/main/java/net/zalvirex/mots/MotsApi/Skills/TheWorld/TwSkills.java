package net.zalvirex.mots.MotsApi.Skills.TheWorld;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModEntities.custom.TheWorldOverHeaven;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsApi.StandTimeHandler;
import net.zalvirex.mots.PayLoads.ChangeStandTimeStopTicks;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Skills of The World (stand id 4) and, once OVER_HEAVEN has summoned it, of The World Over Heaven. Only
 * "Manifest / Vanish" is added without a stand; the rest capture the stand present at build time,
 * so the list must be rebuilt after summoning or vanishing.
 */
public class TwSkills {
    /**
     * Indexed by THE_WORLD_REALITY_OVERWRITE, which Change keeps in 0..2.
     */
    private static final String[] REALITY_OVERWRITES = {"Mind Wash", "Wound Eraser", "Debuff Giver"};

    public static void getSkills(LivingEntity entity){
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);

        skills.add(new Skill("Manifest / Vanish", 0, false, source -> {
            Optional<StandEntity> stand = StandHandler.getStand(source);
            if(stand.isPresent()){
                stand.get().discard();
                if(source instanceof ServerPlayer p){
                    // After the discard, this tells the player's client it no longer carries the
                    // stand.
                    p.connection.send(new ClientboundSetPassengersPacket(p));
                }
                StandHandler.syncData(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.TW_OFF.get(), SoundSource.AMBIENT, 1F, 1F);
            }else{
                // OVER_HEAVEN is read when the skill runs, so the evolved stand appears on the
                // next summon.
                TheWorld newStand;
                if(source.getData(Attachments.OVER_HEAVEN)){
                    newStand = new TheWorldOverHeaven(ModEntities.THE_WORLD_OH.get(), source.level());
                }else{
                    newStand = new TheWorld(ModEntities.THE_WORLD.get(), source.level());
                }
                // The stand is mounted before it is added, so it enters the world already riding
                // the user.
                newStand.startRiding(source);
                newStand.moveTo(source.position());
                source.level().addFreshEntity(newStand);
                source.level().playSound(null, source.blockPosition(), ModSounds.TW_SUMMON.get(), SoundSource.AMBIENT, 1F, 1F);

                if(source instanceof ServerPlayer p){
                    p.connection.send(new ClientboundSetPassengersPacket(p));
                    // The stand data is sent one tick later, once the new stand has been added.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> {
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
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));

        Optional<StandEntity> s = StandHandler.getStand(entity);
        // A TheWorldOverHeaven is also a TheWorld, so both stands pass here.
        if(!s.isPresent() || !(s.get() instanceof TheWorld passenger)) return;

        // Quick strike with light stun: 40-tick (2 s) attack cooldown, hit 10 ticks in.
        skills.add(new Skill("Chop", 2, false, source -> {
            passenger.chop();
            StandHandler.applyCooldownAttack(source, 40);

            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(10, task -> {
                StandHandler.executeScalableMeleeAttack(source, 2, new Vec3(3, 0.25, 3), Optional.of(true), Optional.of(2), true).forEach(target -> {
                    // Each target hit gets 200 blood particles. They are sent to every player in
                    // the level, far ones included.
                    source.level().players().forEach(player -> {
                        ((ServerLevel)source.level()).sendParticles((ServerPlayer)player, ModParticleTypes.BLOOD_PARTICLE.get(), true, target.getX(), target.getEyeY() - 1, target.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                    });
                });
            }));
        }, ModSounds.TW_CHOP.get()));

        // Strong blow with knockback: 60-tick (3 s) attack cooldown, no stun.
        skills.add(new Skill("Finisher", 4, false, source -> {
            passenger.finisher();
            StandHandler.applyCooldownAttack(source, 60);

            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12, task -> {
                // Only the entities the attack returns are knocked back.
                StandHandler.knockBackEntityList(source, StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(3, 0.25, 3), Optional.of(false), Optional.empty(), true));
            }));
        }, ModSounds.TW_FINISHER.get()));

        // Fast punches with no stun. The 20-tick (1 s) attack cooldown is renewed by every hit, so
        // it runs out 1 s after the barrage ends.
        skills.add(new Skill("Barrage", 3, false, source -> {
            passenger.barrage();

            Double damage = 9.0;
            damage = damage + StandHandler.getStandPowerModifier(source);
            // Example: a power modifier of 3 gives (9 + 3) / 30 = 0.4 per hit. The 47 even steps
            // then deal 18.8 in all.
            Double finalDamage = damage / 30;

            StandHandler.applyCooldownAttack(source, 20);
            source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1);

            // Even steps deal finalDamage, odd steps pass null damage.
            for(int i = 0; i < 93; i++){
                if(i % 2 == 0){
                    // The steps run one per tick, from tick 5 to tick 97.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, task -> {
                        StandHandler.applyCooldownAttack(source, 20);
                        StandHandler.executeMeleAttack(source, finalDamage.floatValue(), new Vec3(2, 0.25, 2), Optional.of(false), Optional.empty(), true);
                    }));
                }else{
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i + 5, task -> {
                        StandHandler.applyCooldownAttack(source, 20);
                        StandHandler.executeMeleAttack(source, null, new Vec3(2, 0.25, 2), Optional.of(false), Optional.empty(), true);
                    }));
                }
            }
        }, ModSounds.TW_BARRAGE.get()));

        // The summoned stand tells which list to build, as the client sees it too.
        if(!(passenger instanceof TheWorldOverHeaven)){
            // Only offered once the time stop has been awakened.
            if(entity.getData(TheWorldProgressionAttachments.HAS_TIME_STOP)){
                // The text gives it no points, so it costs none (as Clone Swap and Ignite).
                skills.add(new Skill("Time Stop", 0, true, source -> {
                    passenger.timeStop();
                    source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);
                    // The freeze starts 20 ticks in, after the time stop animation.
                    StandTimeHandler.timeStop(source, 20);
                    // The 400-tick (20 s) ability cooldown starts at once, unlike with Over
                    // Heaven's Time Stop.
                    StandHandler.applyCooldownAbility(source, 400);
                }));
            }
            // Returning here keeps the Over Heaven skills off plain The World.
            return;
        }

        // Paralyze and weaken: the stand leaves its user (grabbing lets it go up to 30 blocks
        // away) and holds the target for 60 ticks, then mounts its user again.
        skills.add(new Skill("Grab", 4, true, source -> {
            Entity looked = StandHandler.getEntityUserIsLookingAt(source, 30);
            // If nothing is looked at within 30 blocks, there is no cooldown and no grab.
            if(looked == null) return;

            StandHandler.applyCooldownAbility(source, 400);
            passenger.grabbing = true;
            // This pairs with the second switchPilot at tick 60, where grabbing is cleared.
            passenger.switchPilot();

            if(looked instanceof LivingEntity target){
                // Amplifier 255 is slowness 256, which leaves the target no speed. Weakness is
                // level II.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 255));
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 1));
            }

            for(int i = 0; i < 60; i++){
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {
                    // Each tick the stand is placed one block ahead of where the target faces, so
                    // it follows a moving target, living or not.
                    Vec3 vec = looked.position().add(looked.getViewVector(1.0f));
                    passenger.teleportTo(vec.x, vec.y, vec.z);
                }));
            }

            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(60, task -> {
                passenger.grabbing = false;
                passenger.switchPilot();
                passenger.startRiding(source);
            }));
        }));

        // Teleport away: the user lands 20 blocks behind its facing, on the first free block at or
        // above that spot.
        skills.add(new Skill("Dimensional Shift", 4, true, source -> {
            StandHandler.applyCooldownAbility(source, 200);
            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

            Vec3 view = source.getViewVector(1.0f);
            // Only x and z are offset, so the user keeps its height. Looking up or down shortens
            // the 20 blocks, since view x and z shrink with pitch.
            BlockPos pos = BlockPos.containing(source.getX() - view.x * 20, source.getY(), source.getZ() - view.z * 20);
            while(!source.level().getBlockState(pos).isAir()){
                pos = new BlockPos(pos.getX(), pos.getY() + 1, pos.getZ());
            }
            // The +0.5 centres the user on the block.
            source.teleportTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        }));

        // AoE divine lightning: every living entity within 10 blocks, other than the user, stands
        // and the user's allies, is struck. The bolt is only visual; the damage is dealt here.
        skills.add(new Skill("Light Bolt Fury", 6, true, source -> {
            StandHandler.applyCooldownAbility(source, 200);
            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);
            // Example: special 6 gives 5 + 3 = 8 damage.
            float damage = 5F + (float)StandHandler.getStandSpecial(source) / 2F;

            // Passing source excludes the user. The area is the user's box grown by 10 each way,
            // so corners reach past 10 blocks.
            source.level().getEntities(source, source.getBoundingBox().inflate(10)).forEach(e -> {
                if(!(e instanceof LivingEntity) || e instanceof StandEntity || e.isAlliedTo(source)) return;

                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(source.level());
                if(bolt != null){
                    bolt.moveTo(e.position());
                    bolt.setVisualOnly(true);
                    source.level().addFreshEntity(bolt);
                }
                // mobAttack from the user, so the damage counts as the user's.
                e.hurt(source.level().damageSources().mobAttack(source), damage);
            });
        }));

        // Cycles THE_WORLD_REALITY_OVERWRITE through 0 Mind Wash, 1 Wound Eraser, 2 Debuff Giver.
        skills.add(new Skill("Reality Rewrite: Change", 0, true, source -> {
            StandHandler.applyCooldownAbility(source, 40);

            Integer mode = source.getData(Attachments.THE_WORLD_REALITY_OVERWRITE);
            // Example: 2 + 1 = 3 wraps to 0.
            mode++;
            if(mode > 2) mode = 0;
            source.setData(Attachments.THE_WORLD_REALITY_OVERWRITE, mode);

            source.sendSystemMessage(Component.literal("Reality overwrite: " + REALITY_OVERWRITES[mode]));
        }));

        // Crouching while the list is built makes the overwrite target the user itself for 2
        // points; standing, it targets the entity looked at for 4 points.
        boolean onSelf = entity.isCrouching();
        // onSelf is fixed when the list is built. Crouching later changes neither cost nor target
        // until the list is rebuilt.
        skills.add(new Skill("Reality Rewrite: Use", onSelf ? 2 : 4, true, source -> {
            LivingEntity target = source;
            if(!onSelf){
                Entity looked = StandHandler.getEntityUserIsLookingAt(source, 20);
                // If nothing living is looked at within 20 blocks, nothing happens and no cooldown
                // starts.
                if(!(looked instanceof LivingEntity living)) return;
                target = living;
            }

            StandHandler.applyCooldownAbility(source, 200);
            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

            // Any mode other than 0 or 1 takes the Debuff Giver branch.
            int mode = source.getData(Attachments.THE_WORLD_REALITY_OVERWRITE);
            if(mode == 0){
                // Mind Wash: the target drops its target and is allied to the user through
                // TW_OH_ALLY.
                if(target instanceof Mob mob) mob.setTarget(null);
                target.setData(Attachments.TW_OH_ALLY, source.getUUID());
            }else if(mode == 1){
                // Wound Eraser: every wound is erased.
                target.setHealth(target.getMaxHealth());
            }else{
                // Debuff Giver: lasts 100 ticks plus 10 per point of special.
                int duration = 100 + (int)(StandHandler.getStandSpecial(source) * 10);
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration, 1));
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, 1));
                target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, duration, 0));
            }
        }));

        // Blink: the user moves up to 8 blocks along its view, stopping before the first solid
        // block, and gets Speed and Jump Boost for 60 ticks.
        skills.add(new Skill("Time Skip", 3, true, source -> {
            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);

            Vec3 view = source.getViewVector(1.0f);
            Vec3 dest = source.position();
            // The user steps one block at a time along the view and stops before the first non-air
            // block. Example: a wall 3 blocks ahead leaves the user 2 blocks ahead.
            for(int i = 1; i <= 8; i++){
                Vec3 next = source.position().add(view.x * i, view.y * i, view.z * i);
                if(!source.level().getBlockState(BlockPos.containing(next)).isAir()) break;
                dest = next;
            }
            source.teleportTo(dest.x, dest.y, dest.z);

            // Amplifier 1 is Speed II and Jump Boost II. The false flags hide the particles.
            source.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 1, false, false));
            source.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 1, false, false));
            StandHandler.applyCooldownAttack(source, 40);
            StandHandler.applyCooldownAbility(source, 140);
        }));

        // No cooldown is set here, so Time Resume stays usable during the stop; the tick handler
        // sets the ability cooldown when TIME_STOP_TICKS_LEFT runs out.
        skills.add(new Skill("Time Stop", 5, true, source -> {
            passenger.timeStop();
            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);
            StandTimeHandler.timeStop(source, 20);
        }));

        // Ends the user's time stop early.
        skills.add(new Skill("Time Resume", 0, true, source -> {
            // Setting 0 ends the stop, and the player's client is told the same.
            source.setData(Attachments.TIME_STOP_TICKS_LEFT, 0);
            if(source instanceof ServerPlayer p){
                PacketDistributor.sendToPlayer(p, new ChangeStandTimeStopTicks(0));
            }
            // The whole server's tick rate is unfrozen, not only the area near the user.
            source.getServer().tickRateManager().setFrozen(false);
            // Resume sets the 400-tick cooldown itself, since the Over Heaven Time Stop sets none.
            StandHandler.applyCooldownAbility(source, 400);
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/time_resume.png"))));
    }
}
