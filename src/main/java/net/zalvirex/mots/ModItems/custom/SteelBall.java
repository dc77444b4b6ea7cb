package net.zalvirex.mots.ModItems.custom;

import java.util.function.Consumer;

import net.zalvirex.mots.ModEntities.client.SteelBall.SteelBallRenderer;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.PayLoads.UpdatePlayerSpin;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * The steel ball of the spin technique. SpinSkills uses it up by throwing it as a
 * SteelBallBullet, and SteelBallRenderer draws it with spin rings that grow with speed. Spin is
 * learnt from Gyro; used by a player who knows it, the ball builds that player's spin.
 */
public class SteelBall extends Item implements GeoItem {

    /**
     * Written every tick by Mots.onTick from the holder's SPIN_AMOUNT, and read by
     * SteelBallModel.
     */
    public double speed = 0;

    /**
     * Items are registered once, so this cache and speed are shared by every steel ball stack.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public SteelBall(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Each use adds 4 spin, capped at 50 as the vampire's drain caps the same attachment, and
     * sends it to every player as Mots.onTick does when it decays. The spin skills then register
     * once it is over 0.5.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        // On the client the pattern fails, so only the server changes spin. Players without
        // KNOWS_SPIN get nothing.
        if (pPlayer instanceof ServerPlayer p && p.getData(Attachments.KNOWS_SPIN)) {
            // Example: 48 + 4 gives 50, and from 50 it stays at 50.
            p.setData(Attachments.SPIN_AMOUNT, Math.min(50.0, p.getData(Attachments.SPIN_AMOUNT) + 4.0));
            // Every client needs the value, since balls held by others draw with it.
            PacketDistributor.sendToAllPlayers(new UpdatePlayerSpin(p.getData(Attachments.SPIN_AMOUNT), p.getUUID().toString()));
        }
        // For a non-food item the vanilla use passes, so the ball is neither consumed nor
        // animated.
        return super.use(pLevel, pPlayer, pUsedHand);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private SteelBallRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
                // The renderer is built lazily on the first draw, so it is created only where
                // rendering happens and is then reused.
                if (this.renderer == null)
                    this.renderer = new SteelBallRenderer();
                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
