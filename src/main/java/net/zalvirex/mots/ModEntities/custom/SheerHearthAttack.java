package net.zalvirex.mots.ModEntities.custom;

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
 * Killer Queen's Sheer Heart Attack. KillerQueenSkill spawns it riding the user, switches it to
 * pilot and records it as the bomb, and "Ignite" explodes it; a stand takes no damage, so it
 * survives its own blast and can be ignited again.
 */
public class SheerHearthAttack extends StandEntity implements GeoEntity {
    /**
     * GeckoLib keeps this entity's animation state in a cache of its own.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public SheerHearthAttack(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The tutorial calls it an "autonomous explosive tank", so it rolls on the ground instead of
     * flying. A constant, since StandEntity's constructor reads it.
     */
    @Override
    public boolean canStandFly() {
        return false;
    }

    /**
     * Returns false, as Tusk and WeatherReport do. This entity rides its user, so the user is the
     * vehicle here.
     */
    public boolean canControlVehicle() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A 0-tick transition, so idle starts without blending.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Idle is the only animation, so it plays whatever the bomb is doing.
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
