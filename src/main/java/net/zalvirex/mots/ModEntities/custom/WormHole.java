package net.zalvirex.mots.ModEntities.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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

/**
 * A Tusk wormhole, tamed to the player whose nail or skill opened it. TuskNail relays a nail that
 * hits it out of another wormhole of the same owner, and "Enter worm hole" (TuskSkills) puts its
 * owner inside it as a rider. It is not a stand: StandEntity.tick would discard it, since it
 * rides nothing.
 */
public class WormHole extends TamableAnimal implements GeoEntity {

    /**
     * Set by "Enter worm hole", which mounts the owner on this wormhole and makes it invulnerable.
     */
    public boolean containsOwner = false;

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public WormHole(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        // No item counts as food, so the wormhole cannot be fed or bred.
        return false;
    }

    public static AttributeSupplier setAttributes(){
        // An attribute set for its type, giving 16 health (8 hearts).
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16D)
                .add(Attributes.ATTACK_DAMAGE,3D)
                .add(Attributes.ATTACK_SPEED,1D)
                .add(Attributes.MOVEMENT_SPEED,0.4F)
                .build();
    }

    /**
     * No goals at all, so the wormhole stays where it was opened.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel serverLevel, @NotNull AgeableMob ageableMob) {
        // With a null offspring, breeding never yields a wormhole.
        return null;
    }

    @Override
    public void tick() {
        // Once the owner has left the wormhole, it is no longer kept invulnerable: "Enter worm
        // hole" turns that on and leaves turning it off to the wormhole.
        if (!level().isClientSide && containsOwner && getPassengers().isEmpty()) {
            // The flag is cleared first, so this reset runs once even when no owner is found.
            containsOwner = false;
            LivingEntity owner = getOwner();
            // getOwner is null when the owner is unset or not loaded. Then nobody's
            // invulnerability is touched.
            if (owner != null) {
                owner.setInvulnerable(false);
            }
        }
        super.tick();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A 0-tick transition, so idle starts at once.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // WormHoleModel shifts the body of an unmounted wormhole whose animation lacks "idle".
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
