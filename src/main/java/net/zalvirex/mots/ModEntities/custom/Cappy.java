package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.Client.CappyScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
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
 * The tutorial guide that /cappy spawns beside the player. It has no goals, so it stays where it
 * was spawned; interacting with it opens the tutorial menu.
 */
public class Cappy extends PathfinderMob implements GeoEntity {
    public Cappy(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * One cache per Cappy, returned to GeckoLib by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache =  new SingletonAnimatableInstanceCache(this);

    /**
     * The menu is a client screen, so it opens only on the client side of the interaction.
     */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (player.level().isClientSide) {
            CappyScreen.openScreen();
        }
        // SUCCESS on the client (arm swing) and CONSUME on the server, so the off hand is not
        // tried as well.
        return InteractionResult.sidedSuccess(player.level().isClientSide);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A single controller with a transition time of 0 ticks. It is driven by predicate below.
        controllerRegistrar.add(new AnimationController(this, "controller",0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> animationState) {
        // The only animation ever requested is the looping "idle", so Cappy never plays anything
        // else.
        animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
