/*
 * Stand entity with two attack clips, an uppercut and a strong punch, triggered through a synced
 * pending flag and animation name and played by one GeckoLib controller. The trigger methods set
 * the pair, and the controller's predicate resets the controller, plays the matching clip once and
 * clears the pair; otherwise it keeps a looping idle clip. Unlike the other stands here it blends
 * clips over 5 ticks and stays within 4 blocks of its user. Animation stops while the level's tick
 * rate is frozen.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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

public class TuskAct4 extends StandEntity implements GeoEntity {
    /**
     * Set true by uppercut or finisher to ask the predicate to restart the controller with the
     * clip named by ANIMATION.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(TuskAct4.class, EntityDataSerializers.BOOLEAN);
    /**
     * Pending action name, "none" when idle; only "uppercut" and "finisher" are mapped to clips.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(TuskAct4.class, EntityDataSerializers.STRING);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);

        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public TuskAct4(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public int maxDistanceFromUser() {
        // A fixed reach of 4 blocks in place of whatever limit StandEntity defines.
        return 4;
    }

    public boolean isFood(ItemStack itemStack) {
        // No item counts as food for this mob.
        return false;
    }

    public static AttributeSupplier setAttributes() {
        // Base attributes: 16 health, 3 attack damage, attack speed 1 and movement speed 0.4.
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.ATTACK_DAMAGE, 3f)
                .add(Attributes.ATTACK_SPEED, 1.0f)
                .add(Attributes.MOVEMENT_SPEED, 0.4f).build();
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        // Offspring come from the D4C entity type.
        return ModEntities.D4C.get().create(level);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Transition length 5 blends each clip change over 5 ticks instead of switching instantly.
        controllerRegistrar.add(new AnimationController(this, "controller", 5, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Only acted on after the frozen check, so a trigger set during a freeze waits until
        // ticking resumes.
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        try {
            // The level's tick rate manager is synced to the client too, so the animation stops
            // there while ticking is frozen.
            if (level().tickRateManager().isFrozen())
                return PlayState.STOP;
        }
        catch (Exception ignored) {}


        if (shouldReset) {
            // Restarting the controller lets the same attack replay from its first frame.
            tAnimationState.getController().forceAnimationReset();
            shouldReset = false;
            var animation = entityData.get(ANIMATION);
            if (animation.equals("uppercut")) {
                animation = "none";
                tAnimationState.getController()
                        .setAnimation(RawAnimation.begin().then("uppercut", Animation.LoopType.PLAY_ONCE));
            }
            else if (animation.equals("finisher")) {
                // The "finisher" trigger plays the clip named "strong_punch".
                animation = "none";
                tAnimationState.getController()
                        .setAnimation(RawAnimation.begin().then("strong_punch", Animation.LoopType.PLAY_ONCE));
            }

            // Writes back "none" and false; an unknown name stays stored while the flag is
            // cleared, so it never plays.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }

        try {
            // Idle wins for the first 20 ticks of life; after that it replaces a finished or
            // zero-length clip.
            if (tAnimationState.getController().hasAnimationFinished() || tickCount < 20) {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
            else if (tAnimationState.getController().getCurrentAnimation().animation().length() == 0)
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        catch (Exception e) {

            // Any exception from the checks also falls back to idle.
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void tick() {
        super.tick();
    }

    public void uppercut() {
        // Flag first, then name; the third argument forces each to sync even when unchanged, so
        // repeated uppercuts still reach the predicate.
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "uppercut", true);
    }

    public void finisher() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "finisher", true);
    }

    public boolean canControlVehicle() {
        // Reports that this entity cannot steer a vehicle.
        return false;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Texture path under the mod's namespace used for the user skin.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/josuke.png");
    }
}
