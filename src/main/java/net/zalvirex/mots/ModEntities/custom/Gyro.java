/*
 * Defines a wandering non-tamable mob that offers spin through chat. Interacting on the server
 * sends a question and a clickable green Yes, with hover text, that runs the /learnspin command.
 * Its goals float, stroll and look around. Its animation predicate requests a walk loop while
 * moving and an idle loop otherwise, resetting the controller when walking stops.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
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

public class Gyro extends PathfinderMob implements GeoEntity {
    public Gyro(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean canControlVehicle() {
        return false;
    }

    private AnimatableInstanceCache cache =  new SingletonAnimatableInstanceCache(this);

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence, so floating at priority 1 wins over strolling at 5 and
        // looking around at 6.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        super.registerGoals();
        super.registerGoals();
    }

    public static AttributeSupplier setAttributes(){
        // Attribute values match those of the stand entities: 16 health, 3 attack damage, 0.4
        // movement speed.
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16D)
                .add(Attributes.ATTACK_DAMAGE,3D)
                .add(Attributes.ATTACK_SPEED,1D)
                .add(Attributes.MOVEMENT_SPEED,0.4F)
                .build();
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Chat is sent only on the logical server, so each player receives the offer once per
        // interaction.
        if (!player.level().isClientSide) {
            player.sendSystemMessage(Component.literal("<Gyro> Would you like to learn spin?"));
            // The click event makes the client run /learnspin as the clicking player when Yes is
            // clicked, and hovering shows the prompt text.
            Component yesComponent = Component.literal("Yes").withStyle(style -> style.withColor(ChatFormatting.GREEN).withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/learnspin")).withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to learn spin!"))));
            player.sendSystemMessage(yesComponent);
        }
        // sidedSuccess reports SUCCESS on the client and CONSUME on the server, so both sides
        // treat the interaction as handled.
        return InteractionResult.sidedSuccess(player.level().isClientSide);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 20 blends between walk and idle instead of cutting straight over.
        controllerRegistrar.add(new AnimationController(this, "controller",20, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> animationState) {
        try {
            // While the animation state reports movement, the walk loop is requested and the
            // method returns early.
            if (animationState.isMoving()) {
                animationState.getController().setAnimation(RawAnimation.begin().then("animation.model.walk", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            // On stopping, a controller still on the walk clip is reset so idle starts fresh. Any
            // exception here, for instance when there is no current clip, is ignored and idle is
            // still set below.
            if (animationState.getController().getCurrentAnimation().animation().name().equals("animation.model.walk")) {
                animationState.getController().forceAnimationReset();
            }
        }catch (Exception e) {}
        // Reached whenever the entity is not moving, or when the checks above threw, so idle is
        // the fallback in every non-moving case.
        animationState.getController().setAnimation(RawAnimation.begin().then("animation.model.idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }


    @Override
    public HumanoidArm getMainArm() {
        return null;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the per-entity cache created at construction.
        return cache;
    }
}
