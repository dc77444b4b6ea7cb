/*
 * A GeckoLib-animated stand whose attack animations are triggered through two synced data fields.
 * The methods chop, finisher and barrage each set a pending animation name and a reset flag. The
 * animation predicate, run by the controller, then consumes that pair, plays the matching one-shot
 * clip and clears both fields. Otherwise the predicate keeps a looping idle clip going, and it
 * stops animating while the level's ticking is frozen. The stand widens StandEntity's tether range
 * to 18 blocks, and breeding it yields a D4C entity.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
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

public class SoftAndWet extends StandEntity implements GeoEntity {

    /**
     * Set by the trigger methods and cleared by predicate once the pending clip has started; it is
     * synced so the client's controller sees the trigger.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET;
    /**
     * Name of the pending attack: "chop", "strong punch" or "barrage", and "none" when nothing is
     * pending. Any other string is written back unchanged and plays nothing.
     */
    private static final EntityDataAccessor<String> ANIMATION;

    static {
        SHOULD_RESET = SynchedEntityData.defineId(SoftAndWet.class, EntityDataSerializers.BOOLEAN);
        ANIMATION = SynchedEntityData.defineId(SoftAndWet.class, EntityDataSerializers.STRING);
    }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
    }

    @Override
    public void switchPilot() {
        super.switchPilot();
    }

    /**
     * Overrides StandEntity's default of 10, so in pilot mode the stand is pulled back toward its
     * user only once it is farther than 18 blocks.
     */
    public int maxDistanceFromUser(){
        return 18;
    }
    public boolean canControlVehicle(){return false;}
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public SoftAndWet(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        // Breeding a Soft & Wet yields a D4C entity, and create may return null.
        return ModEntities.D4C.get().create(level);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Read once into a local copy that is written back below, so each trigger is consumed only
        // once.
        Boolean shouldReset = entityData.get(SHOULD_RESET).booleanValue();
        try {
            // The level's tick rate manager is synced to the client too; while ticking is frozen,
            // the animation stops.
            if (level().tickRateManager().isFrozen()){return PlayState.STOP;}
        }catch (Exception ignored){}
        // Trigger names map to clip names: chop plays "shovel", barrage plays "barrage2", and
        // strong punch keeps its own name. The forced reset restarts the controller, so triggering
        // the same attack twice replays the clip.
        if (shouldReset){
            tAnimationState.getController().forceAnimationReset();
            shouldReset = false;
            String animation = entityData.get(ANIMATION);
            if (animation.equals("chop")){
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("shovel", Animation.LoopType.PLAY_ONCE));
            }else if (animation.equals("strong punch")){
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("strong punch", Animation.LoopType.PLAY_ONCE));
            }else if (animation.equals("barrage")){
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("barrage2", Animation.LoopType.PLAY_ONCE));
            }
            // Both fields are written back, so the next call finds nothing pending until a trigger
            // method sets them again.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }
        // During the first 20 ticks of the entity's life, the else branch always applies idle.
        // After that, idle replaces the current clip only when that clip has finished or has zero
        // length, so a one-shot attack runs to its end first. Any exception from these checks,
        // such as when no clip is current, also falls back to idle.
        try {
            if (!tAnimationState.getController().hasAnimationFinished() && tickCount >= 20){
                if (tAnimationState.getController().getCurrentAnimation().animation().length() == 0){
                    tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
                }
            }else{
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
        }catch (Exception ignored){
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }


    @Override
    public void tick() {
        // Copies the vehicle's pitch and yaw onto the body and head before StandEntity.tick
        // repeats the same copy. Exceptions are swallowed so that super.tick still runs.
        try {
            if (getVehicle() != null) {
                Entity player = getVehicle();
                setXRot(player.getXRot());
                setYRot(player.getYRot());
                setYBodyRot(player.getYRot());
                setYHeadRot(player.getYRot());
                if (getVehicle().getAirSupply() <= 0){
                }
            }
        }catch (Exception ignored){}
        super.tick();
    }

    /**
     * Each trigger sets the flag before the name, both with the force flag. The values are
     * therefore sent even when unchanged, and repeating the same attack is still noticed.
     */
    public void chop() {
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION, "chop",true);
    }
    public void finisher() {
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION, "strong punch",true);
    }
    public void barrage() {
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION, "barrage", true);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Stand-user skin in this mod's namespace, replacing StandEntity's placeholder path.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/users/anasui.png");
    }
}
