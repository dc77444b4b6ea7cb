/*
 * Builds the Tusk skill list for an entity by appending Skill objects to its SKILLS attachment,
 * each with a name, a number, a flag, an action lambda and, for most, a sound. Manifest / Vanish
 * is always added; it removes the current stand or spawns one whose class follows the tusk_act
 * attachment. The other skills are added only when a stand exists at call time, and that stand is
 * captured by their lambdas, so the list reflects the stand present when it was built. Their
 * actions shoot nails, mount a wormhole or run melee hits, deferring later steps through the
 * serverTaskExecutioner queues.
 */
package net.zalvirex.mots.MotsApi.Skills.TuskSkills;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.Tusk;
import net.zalvirex.mots.ModEntities.custom.TuskAct2;
import net.zalvirex.mots.ModEntities.custom.TuskAct3;
import net.zalvirex.mots.ModEntities.custom.TuskAct4;
import net.zalvirex.mots.ModEntities.custom.TuskNail;
import net.zalvirex.mots.ModEntities.custom.WormHole;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SetPlayerAnimation;
import net.zalvirex.mots.PayLoads.SwingArm;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class TuskSkills {
    /**
     * Appends to whatever list the SKILLS attachment already holds, and nothing here clears it, so
     * a second call without clearing adds every skill again. Several lambdas read tusk_act from
     * this entity, while potency and spin are read from the source passed when the skill runs.
     */
    public static void getSkills(LivingEntity entity){
        ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);
        skills.add(new Skill("Manifest / Vanish",0, false, (LivingEntity source)->{
            // Toggles the stand: when StandHandler finds one for the source it is discarded,
            // otherwise a new one is spawned and mounted.
            Optional<StandEntity> stand = StandHandler.getStand(source);
            //check if stand exists
            if(stand.isPresent()){
                //make stand disappear
                stand.get().discard();

                // The passenger packet goes to the player right after the discard so their own
                // client drops the stand from its passengers.
                if(source instanceof ServerPlayer p) p.connection.send(new ClientboundSetPassengersPacket(p));
                StandHandler.syncData(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.TUSK_OFF.get(), SoundSource.AMBIENT, 1f, 1f);
            }else{
                //give player stand
                StandEntity standNew;
                // The stand class follows this entity's tusk_act: 1 gives Tusk, 2 TuskAct2, 3
                // TuskAct3, and every other value, including 4, 0 or a negative, falls through to
                // TuskAct4.
                if(entity.getData(TuskProgression.TUSK_ACT) == 1){
                    standNew = new Tusk(ModEntities.TUSK.get(), source.level());
                }else if(entity.getData(TuskProgression.TUSK_ACT) == 2){
                    standNew = new TuskAct2(ModEntities.TUSK_ACT_2.get(), source.level());
                }else if(entity.getData(TuskProgression.TUSK_ACT) == 3){
                    standNew = new TuskAct3(ModEntities.TUSK_3.get(), source.level());
                }else{
                    standNew = new TuskAct4(ModEntities.TUSK_4.get(), source.level());
                }
                // The new stand rides the source; mounting and positioning both happen before
                // addFreshEntity, so the entity enters the level already attached and at the
                // source's position.
                standNew.startRiding(source);
                source.level().playSound(null, source.blockPosition(), ModSounds.TUSK_ON.get(), SoundSource.AMBIENT, 1f, 1f);
                standNew.moveTo(source.position());
                source.level().addFreshEntity(standNew);

                if(source instanceof ServerPlayer p){
                    p.connection.send(new ClientboundSetPassengersPacket(p));

                    // Stand data goes out in a queued task with 1 as its first argument instead of
                    // at once, and all six attachment values are read when that task runs, not
                    // when it is queued.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, (task) -> {
                        PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID),
                                source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY), source.getData(Attachments.STAMINA), source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA)));
                    }));
                }
            }
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/ui/summon.png"))));
        // Every skill below needs a stand to exist right now; without one the list gains only
        // Manifest / Vanish. The stand found here is the one later lambdas discard or animate.
        Optional<StandEntity> s = StandHandler.getStand(entity);
        if(s.isPresent()){

            StandEntity passenger = s.get();
            Integer current_act = entity.getData(TuskProgression.CURRENT_ACT);


            // Fires one nail from the source's eye height along its view vector, with damage that
            // grows each time any nail skill is used.
            skills.add(new Skill("Shoot nail",1, true, source->{
                TuskNail nail = new TuskNail(ModEntities.TUSK_NAIL.get(), source.level());
                nail.teleportTo(source.getX(), source.getEyeY(), source.getZ());

                // Potency is raised by 0.1 before damage is read, so the new value counts: potency
                // 1.0 becomes 1.1 and contributes 1.1 / 10 = 0.11 to base damage, plus a tenth of
                // the spin amount.
                source.setData(Attachments.STAND_SPECIAL_POTENCY.get(), source.getData(Attachments.STAND_SPECIAL_POTENCY)+0.1);

                nail.setBaseDamage((source.getData(Attachments.STAND_SPECIAL_POTENCY))/10+(source.getData(Attachments.SPIN_AMOUNT))/10);

                StandHandler.applyCooldownAbility(source, 5);

                source.level().addFreshEntity(nail);
                source.swing(InteractionHand.MAIN_HAND);
                if(source instanceof ServerPlayer p){
                    PacketDistributor.sendToPlayer(p, new SwingArm(true, source.getUUID().toString()));
                }
                float velocity = 2f;
                // From act 2 on the nail gets an owner and golden_rec, flies at 3 instead of 2 and
                // ignores gravity; a task queued with 25 turns gravity back on, which bounds the
                // straight flight.
                if(entity.getData(TuskProgression.TUSK_ACT) >= 2){
                    nail.setOwner(source);
                    nail.golden_rec = true;
                    velocity = 3f;
                    nail.setNoGravity(true);
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(25, (task) -> {
                        nail.setNoGravity(false);
                    }));
                }
                Random random = new Random();
                // nextInt(100) yields 0 to 99, so chance < 2 holds only for 0 and 1, a 2 in 100
                // chance per shot to move an act 2 source to act 3. This check reads the source,
                // while the velocity branch reads the entity.
                int chance = random.nextInt(100);
                if(chance < 2 && source.getData(TuskProgression.TUSK_ACT) == 2){
                    source.setData(TuskProgression.TUSK_ACT, 3);
                    source.sendSystemMessage(Component.literal("<Jesus> If your heart is wavering, then stop shooting. Grow... and once again, the door to a new path will open."));
                }
                // The shot is fired last, after owner, velocity and gravity are settled, with an
                // inaccuracy of 1.
                nail.shoot(source.getViewVector(1f).x, source.getViewVector(1f).y, source.getViewVector(1f).z, velocity, 1f);
            }, ModSounds.TUSK_NAIL.get()));

            // Triple shoot applies a 25 ability cooldown once, then each of the three shot tasks
            // applies the 5 cooldown again and raises potency again, so a full volley adds 0.3 to
            // potency.
            skills.add(new Skill("Triple shoot",3, true, source->{
                StandHandler.applyCooldownAbility(source, 25);
                for(int i = 0; i < 3; i++){
                    // Each shot is its own task on serverTaskExecutioner2 with first argument i*5,
                    // giving 0, 5 and 10; position, view vector and potency are read when each
                    // task runs, so each nail is aimed separately.
                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i*5, (t)->{
                        source.level().playSound(null, source.blockPosition(), ModSounds.TUSK_NAIL.get(), SoundSource.AMBIENT, 1f, 1f);
                        TuskNail nail = new TuskNail(ModEntities.TUSK_NAIL.get(), source.level());
                        nail.teleportTo(source.getX(), source.getEyeY(), source.getZ());

                        source.setData(Attachments.STAND_SPECIAL_POTENCY.get(), source.getData(Attachments.STAND_SPECIAL_POTENCY)+0.1);

                        nail.setBaseDamage((source.getData(Attachments.STAND_SPECIAL_POTENCY))/10+(source.getData(Attachments.SPIN_AMOUNT))/10);

                        StandHandler.applyCooldownAbility(source, 5);

                        source.level().addFreshEntity(nail);
                        source.swing(InteractionHand.MAIN_HAND);
                        float velocity = 2f;
                        // Same act 2 upgrade as Shoot nail; its gravity restore is queued on
                        // serverTaskExecutioner, not on the queue that fires the shots.
                        if(entity.getData(TuskProgression.TUSK_ACT) >= 2){
                            nail.setOwner(source);
                            nail.golden_rec = true;
                            velocity = 3f;
                            nail.setNoGravity(true);
                            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(25, (task) -> {
                                nail.setNoGravity(false);
                            }));
                        }
                        nail.shoot(source.getViewVector(1f).x, source.getViewVector(1f).y, source.getViewVector(1f).z, velocity, 1f);

                        if(source instanceof ServerPlayer p){
                            PacketDistributor.sendToPlayer(p, new SwingArm(true, source.getUUID().toString()));
                        }
                    }));
                }

            }));

            // Wormhole entry is offered only while the captured stand is act 3 or act 4.
            if(passenger instanceof TuskAct3 || passenger instanceof TuskAct4){
                skills.add(new Skill("Enter worm hole",1, true, source->{
                    // Every player in the source's level is told to play the wormhole animation;
                    // each is cast to ServerPlayer, so this runs only against a server level.
                    source.level().players().forEach((player)->{
                        PacketDistributor.sendToPlayer((ServerPlayer) player, new SetPlayerAnimation(source.getStringUUID(), "wormhole"));
                    });
                    // The task queued with 7 plays the nail sound and sends 200 blood particles at
                    // the source's eye to each player in the level, one send per player.
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(7, (t) -> {
                        source.level().playSound(null, source.blockPosition(), ModSounds.TUSK_NAIL.get(), SoundSource.AMBIENT, 1f, 1f);
                        source.level().players().forEach((player)->{
                            ((ServerLevel)source.level()).sendParticles((ServerPlayer) player, ModParticleTypes.BLOOD_PARTICLE.get(), true, source.getX(), source.getEyeY(), source.getZ(), 200, 0.1, 0.1, 0.1, 0.2);
                        });
                    }));
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(20, (t)->{
                        // If the source no longer rides anything by then, both the idle animation
                        // and the stand removal are skipped.
                        if(source.getVehicle() == null){
                            return;
                        }
                        source.level().players().forEach((player)->{
                            PacketDistributor.sendToPlayer((ServerPlayer) player, new SetPlayerAnimation(source.getStringUUID(), "wormhole_idle"));
                                try{
                                    // The discard sits inside the per-player loop, so it runs once
                                    // for each player, and any exception it throws is ignored.
                                    passenger.discard();
                                }catch (Exception ignored){}
                        });

                    }));

                    // The wormhole is placed at the source's feet, the 60 ability cooldown starts,
                    // the source rides it and, for players, it is tamed to them before it is added
                    // to the level.
                    WormHole wormHole = new WormHole(ModEntities.WORMHOLE.get(), source.level());
                    wormHole.teleportTo(source.getX(), source.getY(), source.getZ());
                    // The source must dismount from whatever it rides before mounting the
                    // wormhole. It is made invulnerable here; WormHole.tick turns that off once it leaves.
                    source.stopRiding();
                    source.setInvulnerable(true);
                    wormHole.containsOwner = true;
                    StandHandler.applyCooldownAbility(source, 60);
                    source.startRiding(wormHole);
                    if(source instanceof ServerPlayer p){
                        wormHole.tame(p);
                    }
                    source.level().addFreshEntity(wormHole);

                }, ModSounds.TUSK_ENTER_WORMHOLE.get()));
            }

            // Act 4 gets Wormhole uppercut, Spin finisher and Uppercut; any other stand gets Nail
            // slash instead. act4 is the same captured stand, used for its animation calls.
            if(passenger instanceof TuskAct4 act4){
                skills.add(new Skill("Wormhole uppercut",3, true, (source)->{

                    // One use sets both timers: the attack cooldown of 80 here and an ability
                    // cooldown of 5 further down.
                    StandHandler.applyCooldownAttack(source, 80);

                    TuskNail nail = new TuskNail(ModEntities.TUSK_NAIL.get(), source.level());
                    nail.teleportTo(source.getX(), source.getEyeY(), source.getZ());

                    source.setData(Attachments.STAND_SPECIAL_POTENCY.get(), source.getData(Attachments.STAND_SPECIAL_POTENCY)+0.1);

                    nail.setBaseDamage((source.getData(Attachments.STAND_SPECIAL_POTENCY))/10+(source.getData(Attachments.SPIN_AMOUNT))/10);

                    StandHandler.applyCooldownAbility(source, 5);

                    source.level().addFreshEntity(nail);
                    source.swing(InteractionHand.MAIN_HAND);
                    if(source instanceof ServerPlayer p){
                        PacketDistributor.sendToPlayer(p, new SwingArm(true, source.getUUID().toString()));
                    }
                    nail.setOwner(source);
                    nail.golden_rec = true;
                    float velocity = 3f;
                    nail.setNoGravity(true);
                    // Unlike Shoot nail, owner, golden_rec, speed 3 and no gravity apply at every
                    // act here; the nail is marked as carrying Tusk and the stand itself is
                    // discarded. The SwingArm packet is sent both before and after the shot.
                    nail.containsTusk = true;
                    passenger.discard();
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(25, (task) -> {
                        nail.setNoGravity(false);
                    }));
                    nail.shoot(source.getViewVector(1f).x, source.getViewVector(1f).y, source.getViewVector(1f).z, velocity, 1f);

                    if(source instanceof ServerPlayer p){
                        PacketDistributor.sendToPlayer(p, new SwingArm(true, source.getUUID().toString()));
                    }


                }, ModSounds.TUSK_WORMHOLE_UPPERCUT.get()));


                // Spin finisher plays act4's finisher, then the task queued with 8 runs the melee
                // hit, knocks the hit entities back and starts holding each near a recorded block.
                skills.add(new Skill("Spin finisher",3, false, (source)->{
                    act4.finisher();
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(8, (t)->{
                        // This list drives both the knockback and the hold below; an empty list
                        // queues no hold tasks.
                        List<Entity> list = StandHandler.executeScalableMeleeAttack(source, 7, new Vec3(3,0.4f,3), Optional.of(true), Optional.of(2), true);
                        StandHandler.knockBackEntityList(source, list);
                        // Each pair keeps a hit entity's UUID and the block position read right
                        // after the knockback call; held entities are pulled towards that block,
                        // not towards the source.
                        ArrayList<Pair<UUID, BlockPos>> pairs = new ArrayList<>();
                        ServerLevel serverLevel = (ServerLevel) source.level();
                        list.forEach((e)->{
                            pairs.add(new Pair<>(e.getUUID(), e.blockPosition()));
                            // 200 tasks per hit entity, with first arguments 0 to 199; each task
                            // walks the whole pairs list, so with two hit entities 400 tasks run
                            // and each handles every pair present when it runs.
                            for(int i = 0; i < 200; i ++){
                                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, (task)->{

                                    // Each run turns this entity's head yaw by a further 20
                                    // degrees, a full turn every 18 runs.
                                    e.setYHeadRot(e.getYHeadRot()+20);
                                    pairs.forEach((pair)->{
                                        serverLevel.getServer().getAllLevels().forEach((level)->{



                                            // Every server level is checked; a level that does not
                                            // hold this UUID is skipped for this pair.
                                            if(level.getEntities().get(pair.getFirst()) == null){
                                                return;
                                            }

                                            // If the entity sits in a level other than the
                                            // source's, it is teleported into the source's level
                                            // at the recorded block, keeping its yaw and pitch.
                                            if(serverLevel.getEntities().get(pair.getFirst()) == null){
                                                Entity target = level.getEntity(pair.getFirst());
                                                level.getEntities().get(pair.getFirst()).teleportTo(serverLevel, pair.getSecond().getX(), pair.getSecond().getY(), pair.getSecond().getZ(), null, target.getYRot(), target.getXRot());
                                            }

                                            // The lookup is repeated in the source's level after
                                            // any cross-level move.
                                            Entity target = serverLevel.getEntity(pair.getFirst());

                                            // A squared distance above 7 means more than about
                                            // 2.65 blocks from the recorded block corner; closer
                                            // entities move freely. At 3 blocks away the value is
                                            // 9, which triggers the pull.
                                            if(target.distanceToSqr(pair.getSecond().getX(), pair.getSecond().getY(), pair.getSecond().getZ()) > 7){
                                                if(target instanceof LivingEntity living){
                                                    // Each axis gets 0.5 towards the recorded point, a
                                                    // fixed step per axis rather than a normalized one:
                                                    // an entity at x 12 with recorded x 10 gets -0.5 on
                                                    // x. The y test uses eye height, so eyes above the
                                                    // recorded block give -0.5 on y.
                                                    double speed = 0.5d;
                                                    Vec3 mov = new Vec3(0,0,0);

                                                    //pull entity towards pos
                                                    if(pair.getSecond().getX() < living.position().x){
                                                        mov = new Vec3(-speed, mov.y, mov.z);
                                                    }else{
                                                        mov = new Vec3(speed, mov.y, mov.z);
                                                    }
                                                    if(pair.getSecond().getY() < living.getEyeY()){
                                                        mov = new Vec3(mov.x, -speed, mov.z);
                                                    }else{
                                                        mov = new Vec3(mov.x, speed, mov.z);
                                                    }
                                                    if(pair.getSecond().getZ() < living.position().z){
                                                        mov = new Vec3(mov.x, mov.y, -speed);
                                                    }else{
                                                        mov = new Vec3(mov.x, mov.y, speed);
                                                    }

                                                    living.setDeltaMovement(mov);
                                                    // hurtMarked makes the server send the new velocity
                                                    // to clients on the next update.
                                                    living.hurtMarked = true;
                                                }
                                            }
                                        });
                                    });
                                }));
                            }
                        });
                    }));
                }, ModSounds.TUSK_SLASH.get()));

                // Uppercut plays act4's uppercut, then the task queued with 5 runs
                // executeScalableMeleeAttack with its own arguments and no knockback call, adding
                // 1 to each hit entity's vertical velocity.
                skills.add(new Skill("Uppercut",2, false, (source)->{
                    act4.uppercut();
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task(5, (t)->{
                        List<Entity> list = StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(3,0.4f,3), Optional.of(false), Optional.empty(), true);
                        list.forEach((e)->{
                            e.addDeltaMovement(new Vec3(0,1,0));
                            e.hurtMarked = true;
                        });
                        // The block is recorded after the upward push is set, so once a lifted
                        // target rises more than about 2.65 blocks from where it was struck, the
                        // hold below pulls it back down, exactly as in Spin finisher.
                        ArrayList<Pair<UUID, BlockPos>> pairs = new ArrayList<>();
                        ServerLevel serverLevel = (ServerLevel) source.level();
                        list.forEach((e)->{
                            pairs.add(new Pair<>(e.getUUID(), e.blockPosition()));
                            for(int i = 0; i < 200; i ++){
                                Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, (task)->{

                                    e.setYHeadRot(e.getYHeadRot()+20);
                                    pairs.forEach((pair)->{
                                        serverLevel.getServer().getAllLevels().forEach((level)->{



                                            if(level.getEntities().get(pair.getFirst()) == null){
                                                return;
                                            }

                                            if(serverLevel.getEntities().get(pair.getFirst()) == null){
                                                Entity target = level.getEntity(pair.getFirst());
                                                level.getEntities().get(pair.getFirst()).teleportTo(serverLevel, pair.getSecond().getX(), pair.getSecond().getY(), pair.getSecond().getZ(), null, target.getYRot(), target.getXRot());
                                            }

                                            Entity target = serverLevel.getEntity(pair.getFirst());

                                            if(target.distanceToSqr(pair.getSecond().getX(), pair.getSecond().getY(), pair.getSecond().getZ()) > 7){
                                                if(target instanceof LivingEntity living){
                                                    double speed = 0.5d;
                                                    Vec3 mov = new Vec3(0,0,0);

                                                    //pull entity towards pos
                                                    if(pair.getSecond().getX() < living.position().x){
                                                        mov = new Vec3(-speed, mov.y, mov.z);
                                                    }else{
                                                        mov = new Vec3(speed, mov.y, mov.z);
                                                    }
                                                    if(pair.getSecond().getY() < living.getEyeY()){
                                                        mov = new Vec3(mov.x, -speed, mov.z);
                                                    }else{
                                                        mov = new Vec3(mov.x, speed, mov.z);
                                                    }
                                                    if(pair.getSecond().getZ() < living.position().z){
                                                        mov = new Vec3(mov.x, mov.y, -speed);
                                                    }else{
                                                        mov = new Vec3(mov.x, mov.y, speed);
                                                    }

                                                    living.setDeltaMovement(mov);
                                                    living.hurtMarked = true;
                                                }
                                            }
                                        });
                                    });
                                }));
                            }
                        });
                    }));
                }, ModSounds.TUSK_UPPERCUT.get()));

            }else{
                // Stands other than act 4 get this single melee skill: the hit itself is queued on
                // serverTaskExecutioner2 with 5, while the 100 attack cooldown and the swing
                // packet apply at once.
                skills.add(new Skill("Nail slash",1, false, (source)->{
                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(5, (t)->{
                        StandHandler.executeScalableMeleeAttack(source, 4, new Vec3(2,0.4f,1), Optional.of(true), Optional.of(4), true);

                    }));
                    StandHandler.applyCooldownAttack(source, 100);
                    if(source instanceof ServerPlayer p){
                        PacketDistributor.sendToPlayer(p, new SwingArm(true, source.getUUID().toString()));
                    }
                }, ModSounds.TUSK_SLASH.get()));
            }

        }
    }
}
