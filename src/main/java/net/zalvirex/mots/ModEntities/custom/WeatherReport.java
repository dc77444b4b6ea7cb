/*
 * Drives one GeckoLib controller from two synced entity fields. chop() and impale() raise
 * SHOULD_RESET and put the move's name in ANIMATION. predicate runs for each animation update and
 * takes up that request once: it resets the controller, starts the named move as a one-shot, then
 * writes ANIMATION back to "none" and SHOULD_RESET back to false. When no request is pending, the
 * controller returns to the idle loop once the move has finished, when the current animation has
 * zero length, or when reading it throws.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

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

/**
 * Weather Report's stand. WeatherReportSkill calls chop() for "Chop" and impale() for "Finisher";
 * both are requested on the server through two synced fields, as DiverDown does.
 */
public class WeatherReport extends StandEntity implements GeoEntity {

    /**
     * This is the trigger: nothing new plays until it is true, and ANIMATION only names which move
     * to play.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(WeatherReport.class, EntityDataSerializers.BOOLEAN);
    /**
     * Holds "chop", "impale" or "none". Any other name still resets the controller but sets no new
     * animation.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(WeatherReport.class, EntityDataSerializers.STRING);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // With "none" and false, no move is pending, so a fresh entity only loops idle.
        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
    }

    @Override
    public boolean canControlVehicle() {
        return false;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public WeatherReport(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> animationState) {
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        if (shouldReset) {
            // Resetting first lets the same one-shot play again, even when it is also the
            // animation set last.
            animationState.getController().forceAnimationReset();
            shouldReset = false;
            String animation = entityData.get(ANIMATION);
            if (animation.equals("chop")) {
                animation = "none";
                animationState.getController().setAnimation(RawAnimation.begin().then("chop", Animation.LoopType.PLAY_ONCE));
            } else if (animation.equals("impale")) {
                animation = "none";
                animationState.getController().setAnimation(RawAnimation.begin().then("impale", Animation.LoopType.PLAY_ONCE));
            }
            // Clearing both fields takes up the request, so the next update goes straight to the
            // idle checks below and does not restart the move.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }
        try {
            // For the first 20 ticks idle is forced, as for the other stands.
            if(animationState.getController().hasAnimationFinished() || tickCount < 20){
                animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
            else if(animationState.getController().getCurrentAnimation().animation().length() == 0)
            {
                animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
        }catch (Exception e)
        {
            animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    public void chop(){
        // Forced dirty, so a second chop in a row still reaches clients.
        entityData.set(SHOULD_RESET, true,true);
        entityData.set(ANIMATION,"chop",true);
    }

    public void impale(){
        // Same order as chop: the trigger is set before the name, and both are forced dirty.
        entityData.set(SHOULD_RESET, true,true);
        entityData.set(ANIMATION,"impale",true);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
