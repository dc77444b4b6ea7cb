package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModSounds.ModSounds;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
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
 * The bubble of Soft & Wet's "Bubble enclosure": SoftAndWetSkills spawns it without gravity at
 * the caster's eyes and the caster rides inside it. It pops once nobody is inside, or when it is
 * destroyed.
 */
public class SoftAndWetBubbleGiant extends Mob implements GeoEntity {

    public SoftAndWetBubbleGiant(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier setAttributes(){
        // A Mob needs an attribute set. This one gives 16 health (8 hearts) before the bubble can
        // be destroyed and pop.
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16D)
                .add(Attributes.MOVEMENT_SPEED,0.4F)
                .build();
    }

    @Override
    public void tick() {
        // The skill mounts the caster right after adding the bubble, so an empty bubble is one its
        // caster has left.
        if (!level().isClientSide && getPassengers().isEmpty()) {
            // Only the server discards. Clients drop the bubble when told of the removal.
            discard();
            // Returning before super.tick means a discarded bubble does no more work this tick.
            return;
        }
        super.tick();
    }

    @Override
    public void remove(RemovalReason reason) {
        // As with the small bubble, the pop sound plays for every removal.
        level().playSound(null,this.getX(),this.getY(),this.getZ(),ModSounds.SOFT_AND_WET_BUBBLE_POP.get(), SoundSource.AMBIENT);
        // With a null player, the sound goes to every nearby player, the caster included. It plays
        // before super.remove, while the bubble still has its position.
        super.remove(reason);
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A 0-tick transition, so the loop starts with no blend.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Same animation file as the small bubble, so the same loop.
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle.model.new", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
