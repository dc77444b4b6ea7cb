/*
 * A thrown nail, built on the arrow projectile with a looping GeckoLib idle animation, that sprays
 * blood particles when it hits an entity and trails END_ROD particles every tick. Hitting one of
 * its owner's wormholes relays the shot: a new nail fires from another of the owner's wormholes
 * within 40 blocks, and the struck wormhole is replaced. With golden_rec set, the nail clears
 * water beside it while gravity is off, and on a block hit it becomes a wormhole tamed to its
 * player owner. With containsTusk also set, that block hit runs a TuskAct4 uppercut whose victims
 * are lifted and then held near the spot where they were struck. The timed steps run as tasks
 * queued on Mots.serverTaskExecutioner and serverTaskExecutioner2.
 */
package net.zalvirex.mots.ModEntities.custom;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class TuskNail extends AbstractArrow implements GeoEntity {

    public TuskNail(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // The nail has no item form, so an empty stack is given as its pickup item.
        return ItemStack.EMPTY;
    }

    /**
     * Marks a nail that clears nearby water while gravity is off and turns a block hit into a
     * wormhole.
     */
    public boolean golden_rec = false;
    public MobEffectInstance onHitEffect = null;

    @Override
    public double getBaseDamage() {
        return super.getBaseDamage();
    }

    public int hitEffectType = 0;
    /**
     * Read only when golden_rec is set: a block hit then also spawns the TuskAct4 uppercut
     * sequence.
     */
    public boolean containsTusk = false;

    public DamageSource dmgSrc = null;

    public float damage = 0;

    protected void onHitEntity(EntityHitResult result) {
        // Runs only on the server, which the ServerLevel and ServerPlayer casts below depend on.
        if (!result.getEntity().level().isClientSide()) {

            // Hitting its own owner does nothing at all: no particles and no damage.
            if (result.getEntity() == this.getOwner()) return;
            level().players().forEach(p -> {
                ((ServerLevel) level()).sendParticles((ServerPlayer) p, ModParticleTypes.BLOOD_PARTICLE.get(), true, this.getX(), this.getY(), this.getZ(), 200, 0.1, 0.1, 0.1, 0.2);

            });
            // The relay only applies when the nail has an owner and the wormhole belongs to that
            // same owner.
            if (result.getEntity() instanceof WormHole wormHole
                    && (getOwner() != null && wormHole.getOwner() == getOwner())) {
                // shoot another one from a different nearby worm hole

                AtomicBoolean executed = new AtomicBoolean(false);
                // Searches a box grown by 40 blocks on each side of the hit wormhole, excluding
                // that wormhole.
                wormHole.level().getEntities(wormHole, wormHole.getBoundingBox().inflate(40)).forEach(entity -> {
                    if (executed.get()) return;
                    if (entity instanceof WormHole otherWormHole) {

                        if (otherWormHole == wormHole) return;
                        TuskNail nail = new TuskNail(ModEntities.TUSK_NAIL.get(), this.level());
                        nail.teleportTo(otherWormHole.getX(), otherWormHole.getEyeY(), otherWormHole.getZ());
                        // For example, special potency 50 and spin amount 20 give a base damage of
                        // 5 + 2 = 7.
                        nail.setBaseDamage(getOwner().getData(Attachments.STAND_SPECIAL_POTENCY)/10 + getOwner().getData(Attachments.SPIN_AMOUNT)/10);
                        level().addFreshEntity(nail);

                        float velocity = 2.0f;
                        nail.setOwner(getOwner());
                        // The relayed nail never makes wormholes, so it cannot start another chain
                        // when it hits a block.
                        nail.golden_rec = false;
                        velocity = 3.0f;
                        nail.shoot(otherWormHole.getViewVector(1).x, otherWormHole.getViewVector(1).y, otherWormHole.getViewVector(1).z, velocity, 1.0f);

                        // The new nail first flies straight along the exit wormhole's view vector,
                        // and a task queued with 25 restores gravity.
                        nail.setNoGravity(true);
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(25, o -> {
                            nail.setNoGravity(false);
                        }));
                        executed.set(true);
                        return;
                    }
                });
                // replace the hit worm hole with a new one at the same spot
                WormHole replacement = new WormHole(ModEntities.WORMHOLE.get(), level());
                // tame needs a Player, so with any other kind of owner no replacement is spawned,
                // but the hit wormhole is still discarded.
                if (getOwner() instanceof Player p) {
                    replacement.tame(p);
                    replacement.teleportTo(wormHole.getX(), wormHole.getY(), wormHole.getZ());
                    level().addFreshEntity(replacement);
                }

                wormHole.discard();
                discard();


            }


            // Runs for every non-owner hit, the relay case included, after the nail has already
            // been discarded.
            super.onHitEntity(result);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // A golden nail is always discarded here, but the wormhole appears only when the owner is
        // a Player.
        if (golden_rec) {
            WormHole wormHole = new WormHole(ModEntities.WORMHOLE.get(), level());
            if (getOwner() instanceof Player p) {
                wormHole.tame(p);
                wormHole.teleportTo(getX(), getY(), getZ());
                level().addFreshEntity(wormHole);

                if (containsTusk) {
                    TuskNail source = this;
                    TuskAct4 standNew = new TuskAct4(ModEntities.TUSK_4.get(), source.level());
                    // The stand mounts the nail and then the wormhole, so it ends up riding the
                    // wormhole.
                    standNew.startRiding(source);

                    standNew.startRiding(wormHole);

                    standNew.moveTo(source.position());
                    standNew.switchPilot();
                    // Seventy tasks, queued with 0 to 69, each copy the owner's current pitch,
                    // body yaw and head yaw onto the stand.
                    for (int i = 0; i < 70; i++) {
                        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, task -> {
                            standNew.setXRot(p.getXRot());
                            standNew.setYBodyRot(p.getYRot());
                            standNew.setYHeadRot(p.getYHeadRot());
                        }));
                    }
                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(40, task -> {

                        standNew.discard();
                    }));

                    source.level().addFreshEntity(standNew);

                    // Clearing every AI goal leaves the stand doing only the scripted uppercut.
                    standNew.goalSelector.removeAllGoals(s -> true);
                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(20, t -> {
                        standNew.uppercut();
                        // The attack potency is copied so that the melee attack made from the
                        // wormhole uses the nail's value.
                        wormHole.setData(Attachments.STAND_ATTACK_POTENCY, this.getData(Attachments.STAND_ATTACK_POTENCY));
                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(5, s -> {
                            // The attack is made from the wormhole, with 4 and a 4 by 1.5 by 4
                            // box, and returns the entities it hit.
                            List<Entity> list = StandHandler.executeScalableMeleeAttack(wormHole, 4, new Vec3(4, 1.5, 4), Optional.of(false),
                                    Optional.empty(), true);

                            list.forEach(e -> {
                                e.addDeltaMovement(new Vec3(0,1,0));
                                // hurtMarked makes the server send the new velocity to clients.
                                e.hurtMarked = true;});

                            // Each hit entity's UUID and block position at the moment of the
                            // strike, shared by all the tasks queued below.
                            ArrayList<Pair<UUID, BlockPos>> pairs = new ArrayList<>();
                            ServerLevel serverLevel = (ServerLevel) source.level();
                            // keep the hit entities near where they were struck, pulling them back from other dimensions
                            list.forEach(e -> {
                                pairs.add(new Pair<>(e.getUUID(), e.blockPosition()));
                                for (int i = 0; i < 300; i++) {
                                    Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, task -> {

                                        // Spins the entity's head by 20 degrees each time a task
                                        // runs.
                                        e.setYHeadRot(e.getYHeadRot() + 20);
                                        pairs.forEach(pair -> {
                                            serverLevel.getServer().getAllLevels().forEach(level -> {
                                                if (level.getEntities().get(pair.getFirst()) == null) return;
                                                // An entity found in another level but missing from
                                                // the nail's level is teleported back to its
                                                // recorded block position, keeping its rotation.
                                                if (serverLevel.getEntities().get(pair.getFirst()) == null) {
                                                    Entity target = level.getEntity(pair.getFirst());

                                                    (level.getEntities().get(pair.getFirst())).teleportTo(serverLevel, pair.getSecond().getX(), pair.getSecond().getY(), pair.getSecond().getZ(), null, target.getYRot(), target.getXRot());
                                                }
                                                // An entity just teleported back is in serverLevel
                                                // now, no longer in level, so it is looked up there.
                                                Entity target = serverLevel.getEntity(pair.getFirst());
                                                // Squared distance above 7 means more than about
                                                // 2.65 blocks from the recorded spot, and only
                                                // living entities are pushed.
                                                if (target.distanceToSqr(pair.getSecond().getX(), pair.getSecond().getY(), pair.getSecond().getZ()) > 7) {
                                                    if (!(target instanceof LivingEntity living)) return;
                                                    double speed = 0.5;
                                                    Vec3 mov = new Vec3(0, 0, 0);
                                                    // On each axis the push is 0.5 toward the recorded
                                                    // spot, and Y is measured from eye height. For
                                                    // example, a spot at (10, 64, 10) with the entity at
                                                    // x 15, eye Y 66 and z 8 gives (-0.5, -0.5, 0.5).
                                                    if (pair.getSecond().getX() < living.position().x) {
                                                        mov = new Vec3(-speed, mov.y, mov.z);
                                                    } else
                                                        mov = new Vec3(speed, mov.y, mov.z);

                                                    if (pair.getSecond().getY() < living.getEyeY()) {
                                                        mov = new Vec3(mov.x, -speed, mov.z);
                                                    } else
                                                        mov = new Vec3(mov.x, speed, mov.z);

                                                    if (pair.getSecond().getZ() < living.position().z) {
                                                        mov = new Vec3(mov.x, mov.y, -speed);
                                                    } else
                                                        mov = new Vec3(mov.x, mov.y, speed);

                                                    living.setDeltaMovement(mov);
                                                    living.hurtMarked = true;
                                                }
                                            });
                                        });


                                    }));
                                }

                            });
                        }));
                    }));


                }
            }
            discard();
        }
        super.onHitBlock(result);
    }

    @Override
    public void tick() {
        // Only a plain water block is replaced, checking the six blocks that share a face with the
        // nail's block, and UPDATE_ALL notifies neighbours and clients.
        if (golden_rec && isNoGravity()) {
            BlockPos pos = blockPosition();
            for (Direction dir : Direction.values()) {
                // get 1 block from 6 directions
                BlockPos nearbyPos = pos.relative(dir);
                BlockState nearbyBlock = level().getBlockState(nearbyPos);

                if (nearbyBlock.getBlock() == Blocks.WATER) {
                    // set the block in the position of that block to an air block
                    level().setBlock(nearbyPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }

            }
        }
        if (level() instanceof ServerLevel level){
            level().players().forEach(p -> {
                // Each player is sent 3 END_ROD particles at the nail's position with no spread,
                // which leaves a trail as the nail moves.
                level.sendParticles((ServerPlayer) p, ParticleTypes.END_ROD, false, this.position().x, this.position().y, this.position().z, 3, 0, 0, 0, 0.0001);
            });
        }
        super.tick();
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A controller with no transition time, driven by the predicate below.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {

        // Sets the looping idle animation on every call and never stops the controller.
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle.model.new", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }


}
