/*
 * An arrow-based projectile, animated through GeckoLib with one looping animation, that releases a
 * PurpleHazeVirus entity at its own position when it strikes an entity, or on any tick in which
 * its owner is crouching. Both paths size the virus's Purple Haze effect from the owner's stand
 * special value, read through StandHandler, then add the virus to the level and discard the
 * capsule.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsEffects.ModEffects;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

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

public class HazeCapsule extends AbstractArrow implements GeoEntity {
    public HazeCapsule(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Returns the empty stack, so no item is tied to picking the capsule up.
     */
    @Override
    protected ItemStack getDefaultPickupItem() {
        return ItemStack.EMPTY;
    }

    public DamageSource dmgSrc = null;

    public float damage = 0.0F;
    /**
     * Returns the inherited base damage unchanged.
     */
    @Override
    public double getBaseDamage() {
        return super.getBaseDamage();
    }
    /**
     * One GeckoLib cache per capsule, handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Zero transition ticks, so the controller switches to the predicate's animation without
        // blending.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    /**
     * Requests the looping "capsule" animation on every call and never stops the controller.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("capsule", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        PurpleHazeVirus virus = new PurpleHazeVirus(ModEntities.PURPLE_HAZE_VIRUS.get(), this.level());
        virus.teleportTo(this.getX(), this.getY(), this.getZ());
        // Without an owner the virus is still spawned, but with no owner UUID and no effect from
        // setVirus.
        if(this.getOwner()!=null) {
            virus.owner = this.getOwner().getUUID();
            // The effect lasts the owner's stand special times 10, truncated to whole ticks, at
            // amplifier 1; a special of 2.25 gives 22.5, so 22 ticks.
            virus.setVirus(new MobEffectInstance(ModEffects.PURPLE_HAZE, (int) (StandHandler.getStandSpecial((LivingEntity) this.getOwner())*10), 1));
        }
        this.level().addFreshEntity(virus);
        discard();
    }

    @Override
    public void tick() {
        // the owner crouching bursts the capsule early with a weaker virus
        if(this.getOwner()!=null) {
            if (this.getOwner().isCrouching()) {
                PurpleHazeVirus virus = new PurpleHazeVirus(ModEntities.PURPLE_HAZE_VIRUS.get(), this.level());
                virus.owner = this.getOwner().getUUID();
                virus.teleportTo(this.getX(), this.getY(), this.getZ());
                // Here the multiplier is 6 and the amplifier 0: the same special of 2.25 gives
                // 13.5, truncated to 13 ticks.
                virus.setVirus(new MobEffectInstance(ModEffects.PURPLE_HAZE, (int) (StandHandler.getStandSpecial((LivingEntity) this.getOwner())*6), 0));
                this.level().addFreshEntity(virus);
                discard();
            }
        }
        // The normal arrow update, which moves the capsule and detects hits, runs after the crouch
        // check.
        super.tick();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
