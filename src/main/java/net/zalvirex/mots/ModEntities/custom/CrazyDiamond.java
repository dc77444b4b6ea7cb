/*
 * Defines a stand entity whose attack animations are requested through two synced data fields and
 * played by one GeckoLib controller. Each attack method such as chop writes SHOULD_RESET and
 * ANIMATION. On its next run, the controller's predicate sees the flag, restarts the controller,
 * picks the matching clip, then writes "none" and false back so each request is used once. With no
 * pending request, the predicate falls back to a looping idle clip when the current clip has
 * finished, during the first 20 ticks, or when the current clip has no length. A frozen tick rate
 * stops the animation outright.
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

public class CrazyDiamond extends StandEntity implements GeoEntity {
    /**
     * One-shot request flag: true means a new clip is waiting in ANIMATION, and the predicate
     * clears it after acting on it.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(CrazyDiamond.class, EntityDataSerializers.BOOLEAN);
    /**
     * Request key read by the predicate: "chop", "finisher", "barrage" or "ground kick" start a
     * clip, and "none" means nothing is waiting.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(CrazyDiamond.class, EntityDataSerializers.STRING);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Both keys need a default here, because reading or writing an accessor that was never
        // defined throws; "none" with false means no request is pending.
        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
    }

    /**
     * A singleton cache holds one animation state for this entity instance and is returned by
     * getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public CrazyDiamond(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
    @Override
    public int maxDistanceFromUser() {
        return 4;
    }
    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }
    /**
     * Builds the attributes on top of the default mob set; 16 health points is eight hearts.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 3.0F)
                .add(Attributes.ATTACK_SPEED, 1.0F)
                .add(Attributes.MOVEMENT_SPEED, 0.40F).build();
    }
    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        // Breeding creates a new entity of the registered D4C type in the given level, and
        // EntityType.create may return null.
        return ModEntities.D4C.get().create(level);
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 0 ticks switches clips at once, with no blending; the predicate
        // is asked for a state on each animation update.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // The flag is copied into a local so it can be cleared and written back after the clip is
        // chosen.
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        try {
            // A frozen tick rate stops the animation. The level's tick rate manager is synced to
            // the client too, so this holds there as well.
            if (level().tickRateManager().isFrozen()) return PlayState.STOP;
        }
        catch(Exception ignored) {}

        if(shouldReset) {
            // Forcing a reset makes setAnimation start the clip again, even when the same clip is
            // already set, so two chops in a row both play.
            tAnimationState.getController().forceAnimationReset();
            shouldReset = false;
            String animation = entityData.get(ANIMATION);

            // Maps request keys to clip names: "finisher" plays the "Power punch" clip, and the
            // other keys play clips of the same name.
            if(animation.equals("chop")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("chop", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("finisher")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("Power punch", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("barrage")) {
                animation = "none";
                // Barrage plays its clip 40 times in a row, not once.
                tAnimationState.getController().setAnimation(RawAnimation.begin().thenPlayXTimes("barrage", 40));
            } else if(animation.equals("ground kick")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("ground kick", Animation.LoopType.PLAY_ONCE));
            }
            // An unknown key is written back unchanged, while the flag is still cleared, so an
            // unrecognised request is dropped without playing.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }
        try {
            // This check runs right after a new clip is set, so during the first 20 ticks the idle
            // clip replaces it; for example, a chop requested at tick 10 is shown as idle.
            if (tAnimationState.getController().hasAnimationFinished() || tickCount < 20) {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            } else {
                // A clip of zero length also falls back to idle; if there is no current animation,
                // the call throws and the catch below sets idle instead.
                if (tAnimationState.getController().getCurrentAnimation().animation().length() == 0)
                    tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
        }
        catch (Exception ignored) {
            // Any exception while inspecting the controller falls back to the looping idle clip.
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        // Always CONTINUE, so the controller keeps running; only the frozen-tick check stops it.
        return PlayState.CONTINUE;
    }

    @Override
    public void tick() {
        super.tick();
    }
    /**
     * The third argument forces the value to be marked dirty and synced even when it is unchanged,
     * so repeated calls still send a fresh request.
     */
    public void chop() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "chop", true);

    }
    public void finisher() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "finisher", true);
    }
    public void ground_kick() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "ground kick", true);
    }
    public void barrage() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "barrage", true);
    }

    @Override
    public boolean canControlVehicle() {return false;}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Texture path in the mod's namespace, used for the stand user's skin.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/josuke.png");
    }
}
