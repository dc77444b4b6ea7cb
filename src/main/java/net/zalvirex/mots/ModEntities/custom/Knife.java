package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModItems.ModItems;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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

/**
 * A thrown knife: KnifeItem throws it without an owner, and Made in Heaven's "Stand jump" throws
 * four with the user as owner. It hurts the first entity it hits and is used up; in a block it
 * sticks like an arrow. KnifeModel turns it along its motion.
 */
public class Knife extends AbstractArrow implements GeoEntity {

    public Knife(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // A player who collects a knife stuck in a block gets back one knife item.
        return new ItemStack(ModItems.KNIFE.get());
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A 0-tick transition, so the idle loop starts at once with no blend.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Idle is the only animation, so the knife loops it for its whole flight.
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        var entity = result.getEntity();
        Entity owner = this.getOwner();
        // The owner never hits itself, so the knives of a stand jump leave the user alone.
        if (entity == owner) return;
        // 4 damage, the same as stabbing yourself with the knife. Without an owner the knife
        // itself is the attacker.
        DamageSource damageSource = this.damageSources().trident(this, owner == null ? this : owner);
        entity.hurt(damageSource, 4f);
        // The knife is discarded after any hit other than on its owner, even if the hurt was
        // refused. super.onHitEntity is never called, so the arrow's own damage and bounce-back
        // never apply.
        discard();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
