/*
 * Stand entity whose attacks are shown through one GeckoLib controller driven by two synced
 * values: a pending flag and an animation name. The trigger methods set the flag and a name. The
 * controller's predicate maps the name to a clip, plays it once (or the barrage 40 times), and
 * writes the pair back to false and "none". Outside a trigger it falls back to a looping idle
 * clip, and it stops animating while the level's tick rate is frozen. A public grabbing flag
 * widens how far the stand may stray from its user.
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

public class TheWorld extends StandEntity implements GeoEntity {
    /**
     * Set true by a trigger method to ask the predicate to reset the controller and start the clip
     * named by ANIMATION.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(TheWorld.class, EntityDataSerializers.BOOLEAN);
    /**
     * Name of the pending action, "none" when nothing is queued; a name the predicate does not
     * know is left in place and plays nothing.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(TheWorld.class, EntityDataSerializers.STRING);
    /**
     * When true, maxDistanceFromUser allows 30 blocks instead of the inherited limit.
     */
    public boolean grabbing = false;

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The parent's synced values are defined first, then this class's two entries with their
        // idle defaults.
        super.defineSynchedData(builder);

        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public TheWorld(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * No item counts as food for this mob.
     */
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    /**
     * Base attributes: 16 health, 3 attack damage, attack speed 1 and movement speed 0.4.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.ATTACK_DAMAGE, 3f)
                .add(Attributes.ATTACK_SPEED, 1.0f)
                .add(Attributes.MOVEMENT_SPEED, 0.4f).build();
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        // Any offspring is created from the D4C entity type in the given level.
        return ModEntities.D4C.get().create(level);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 0 switches clips instantly.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    @Override
    public int maxDistanceFromUser() {
        if (grabbing)
            return 30;

        return super.maxDistanceFromUser();
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Read before the frozen check but only acted on after it, so a trigger made during a
        // freeze waits and plays once ticking resumes.
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        try {
            // The level's tick rate manager is synced to the client too, so the animation stops
            // there while ticking is frozen.
            if (level().tickRateManager().isFrozen())
                return PlayState.STOP;
        }
        catch (Exception ignored) {}


        if (shouldReset) {
            // Restarting the controller lets the same clip play again from the start even if it
            // was the last one played.
            tAnimationState.getController().forceAnimationReset();
            shouldReset = false;
            var animation = entityData.get(ANIMATION);
            if (animation.equals("chop")) {
                animation = "none";
                tAnimationState.getController()
                        .setAnimation(RawAnimation.begin().then("chop", Animation.LoopType.PLAY_ONCE));
            }
            else if (animation.equals("finisher")) {
                // The "finisher" trigger maps to the clip named "Power punch".
                animation = "none";
                tAnimationState.getController()
                        .setAnimation(RawAnimation.begin().then("Power punch", Animation.LoopType.PLAY_ONCE));
            }
            else if (animation.equals("barrage")) {
                // Sent as 40 back-to-back plays of the barrage clip rather than a loop, so it ends
                // on its own.
                animation = "none";
                tAnimationState.getController()
                        .setAnimation(RawAnimation.begin().thenPlayXTimes("barrage", 40));
            }
            else if (animation.equals("time_stop")) {
                animation = "none";
                tAnimationState.getController()
                        .setAnimation(RawAnimation.begin().then("time stop", Animation.LoopType.PLAY_ONCE));
            }
            // Writing "none" and false back consumes the trigger; an unrecognised name is written
            // back unchanged while the flag is still cleared.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }

        try {
            // During the first 20 ticks of the entity's life idle wins even over a just-started
            // attack; after that idle replaces any finished clip or a zero-length one.
            if (tAnimationState.getController().hasAnimationFinished() || tickCount < 20) {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
            else if (tAnimationState.getController().getCurrentAnimation().animation().length() == 0)
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        catch (Exception e) {

            // Any exception from the checks above also falls back to the idle clip.
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void tick() {
        super.tick();
    }

    public void chop() {
        // Flag before name; the third argument forces each value to be marked for syncing even
        // when unchanged, so repeating the same attack still reaches the predicate.
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "chop", true);
    }

    public void finisher() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "finisher", true);
    }

    public void barrage() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "barrage", true);
    }

    public void timeStop() {
        // The predicate stops animating while the level is frozen, so this clip plays only once
        // ticking is not frozen.
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "time_stop", true);
    }

    /**
     * Reports that this entity cannot steer a vehicle.
     */
    public boolean canControlVehicle() {
        return false;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Texture path under the mod's namespace used as the user skin.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/shadow_dio.png");
    }
}
