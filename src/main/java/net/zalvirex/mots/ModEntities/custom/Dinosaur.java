/*
 * Defines a tamable creature animated by three GeckoLib controllers. The synced IS_CROUCHING flag
 * copies the owner's crouch each tick and drives the "idles" controller. When STAND_USER is set,
 * the creature exists only as another entity's morph: after its first 20 ticks, it discards itself
 * unless an entity within 5 blocks has a MORPH attachment equal to it. Each tick records oldPos
 * before moving, and the main controller compares the current position with it to choose running,
 * walking or idle. The triggerable clips on "controller" and "attacks" play only when other code
 * triggers them by name.
 */
package net.zalvirex.mots.ModEntities.custom;

import java.util.List;

import net.zalvirex.mots.MotsApi.Attachments;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class Dinosaur extends TamableAnimal implements GeoEntity {
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        // Returns null, so breeding produces no offspring.
        return null;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Both flags start false: not crouching and not a morph body.
        builder.define(IS_CROUCHING, false);
        builder.define(STAND_USER, false);
    }

    /**
     * Synced so the client's animation controller sees the owner's crouch state set on the server.
     */
    public static final EntityDataAccessor<Boolean> IS_CROUCHING;
    /**
     * Marks an instance that must stay tied to a morphed entity nearby, or be discarded.
     */
    public static final EntityDataAccessor<Boolean> STAND_USER;
    static {
        // The ids are created in the static initializer, which runs when the class loads and so
        // before defineSynchedData uses them.
        IS_CROUCHING = SynchedEntityData.defineId(Dinosaur.class, EntityDataSerializers.BOOLEAN);
        STAND_USER = SynchedEntityData.defineId(Dinosaur.class, EntityDataSerializers.BOOLEAN);
    }
    @Override
    public boolean canControlVehicle() {return false;}

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // Lower numbers win; floating and panicking (at 1.4 times speed) override all the other
        // goals.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new PanicGoal(this, 1.4D));
        this.goalSelector.addGoal(3, new SitWhenOrderedToGoal(this));
        this.goalSelector.addGoal(4, new OwnerHurtByTargetGoal(this));
        this.goalSelector.addGoal(5, new OwnerHurtTargetGoal(this));
        // Melee attack and follow-owner share priority 6, so neither can interrupt the other once
        // it has started. The attack runs at 1.5 times speed and keeps chasing a target it can no
        // longer see.
        this.goalSelector.addGoal(6, new MeleeAttackGoal(this, 1.5D, true));
        // Following starts when the owner is more than 10 blocks away and stops within 5 blocks,
        // at 1.2 times speed.
        this.goalSelector.addGoal(6, new FollowOwnerGoal(this, 1.2D, 10.0F, 5.0F));

        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        this.goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, 0.8, 0.0F));
        // Looks at players within 8 blocks.
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    @Override
    public void tick() {
        // Taken before super.tick moves the entity, so the position minus oldPos is the last
        // tick's movement for the animation controller.
        this.oldPos = this.getPosition(1.0f);
        // For the first 20 ticks the morph check is skipped, giving the morphing entity time to
        // attach itself.
        if (this.tickCount > 20) {
            if(this.getEntityData().get(STAND_USER)) {

                // Searches a box grown 5 blocks on every side, with this entity left out.
                List<Entity> entities = this.level().getEntities(this, this.getBoundingBox().inflate(5));

                // stay alive only while some nearby entity is morphed into this one
                for(Entity e : entities) {
                    if (e.getData(Attachments.MORPH).isPresent() && e.getData(Attachments.MORPH).get().equals(this)) {
                        // A match ticks normally and returns early, which also skips the crouch
                        // sync below.
                        super.tick();
                        return;
                    }
                }

                // Nothing nearby is morphed into this entity, so it is removed; execution then
                // still falls through to the crouch sync and super.tick.
                this.discard();

            }
        }
        // Without an owner the flag keeps its last value.
        if (this.getOwner() != null) this.getEntityData().set(IS_CROUCHING, this.getOwner().isCrouching());
        super.tick();
    }

    @Override
    public boolean isCrouching() {
        // Reads the synced flag, not vanilla pose state, so the server and client agree with the
        // owner's crouch.
        return this.getEntityData().get(IS_CROUCHING);
    }

    public Dinosaur(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
    /**
     * Starts at the origin, so before the first tick the measured distance can be large and select
     * the running clip.
     */
    public Vec3 oldPos = new Vec3(0,0,0);

    public static AttributeSupplier setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 3.0F)
                .add(Attributes.ATTACK_SPEED, 1.0F)
                .add(Attributes.MOVEMENT_SPEED, 0.40F).build();
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A 2-tick transition blends movement clips; while Summon or Jump is triggered, the
        // predicate leaves the controller alone.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 2, state -> {
            if (!state.getController().isPlayingTriggeredAnimation()) {
                Vec3 delta = this.position().subtract(oldPos);
                // Only horizontal distance counts, so falling straight down reads as idle.
                double speed = Math.sqrt(delta.x * delta.x + delta.z * delta.z);

                // Blocks per tick: for example 0.3 plays Running, 0.1 plays walking, and 0.005
                // plays idle.
                if (speed > 0.25) {
                    System.out.println(speed);
                    state.getController().setAnimation(RawAnimation.begin().thenLoop("Running"));
                } else if (speed > 0.01) {
                    state.getController().setAnimation(RawAnimation.begin().thenLoop("walking"));
                } else {
                    state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
                }
            }

            return PlayState.CONTINUE;
        })
                .triggerableAnim("Summon", RawAnimation.begin().thenPlay("Summon"))
                .triggerableAnim("Jump", RawAnimation.begin().thenPlay("Jump"))
        );
        // Runs alongside the movement controller and picks crouch or idle from the synced flag on
        // every update.
        controllerRegistrar.add(new AnimationController<>(this, "idles", 0, state -> {

            if (this.getEntityData().get(IS_CROUCHING)) {
                state.getController().setAnimation(RawAnimation.begin().thenLoop("crouch"));
            } else {
                state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
            }

            return PlayState.CONTINUE;
        }));
    // The predicate never sets a clip, so this controller only plays the attacks triggered by
    // name; Rush repeats six times.
    controllerRegistrar.add(new AnimationController<>(this, "attacks", 0, s -> PlayState.CONTINUE)
                .triggerableAnim("Bite", RawAnimation.begin().thenPlay("Bite"))
                .triggerableAnim("Rush", RawAnimation.begin().thenPlayXTimes("Rush", 6))
                .triggerableAnim("TailWhip", RawAnimation.begin().thenPlay("TailWhip"))
                .triggerableAnim("swing", RawAnimation.begin().thenPlay("swing"))
        );
    }

    @Override
    public boolean isPickable() {
        // Invulnerable instances cannot be picked by the crosshair, and the method below keeps
        // them from being pushed.
        return !this.isInvulnerable();
    }
    @Override
    public boolean isPushable() {
        return !this.isInvulnerable();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        // Always false, so no item counts as food for this creature.
        return false;
    }
}
