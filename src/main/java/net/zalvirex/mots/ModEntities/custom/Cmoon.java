/*
 * A stand entity with a GeckoLib animation controller and four synced data fields. uppercut and
 * armCrusher leave a one-shot animation request in SHOULD_RESET and ANIMATION, which the predicate
 * consumes and clears. REPULSION is a tick countdown: while it is positive, tick pushes nearby
 * entities away, and when it hits zero a timed gravity ability event is posted for the rider. Each
 * tick the stand also copies its vehicle's rotation so it faces where the vehicle looks.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.Skills.Cmoon.CmoonSkills;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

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

public class Cmoon extends StandEntity implements GeoEntity {

    /**
     * SHOULD_RESET together with ANIMATION forms a pending request that the animation predicate
     * reads and then clears.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(Cmoon.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(Cmoon.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Boolean> GRAVITY_INVERTED = SynchedEntityData.defineId(Cmoon.class, EntityDataSerializers.BOOLEAN);
    /**
     * Remaining repulsion ticks; tick lowers the count by one while it is above zero.
     */
    private static final EntityDataAccessor<Integer> REPULSION = SynchedEntityData.defineId(Cmoon.class, EntityDataSerializers.INT);
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Each accessor has to be defined here before entityData.get or set can use it. The
        // defaults are no pending animation, normal gravity and no repulsion.
        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
        builder.define(GRAVITY_INVERTED, false);
        builder.define(REPULSION, 0);
    }
    public boolean canControlVehicle() {
        return false;
    }
    /**
     * Any positive count means active; zero or a negative count means off.
     */
    public boolean isRepulsing() {
        if(entityData.get(REPULSION) > 0)
            return true;
        return false;
    }
    /**
     * The time is in ticks. For example, setRepulsion(60) gives 59 ticks of pushing, and then the
     * event fires on the 60th tick when the count reaches 0. A value of 0 or below does nothing
     * and posts no event.
     */
    public void setRepulsion(int time) {
        entityData.set(REPULSION, time);
    }
    public void switchGravity() {
        // Toggles the flag, so two calls restore normal gravity.
        entityData.set(GRAVITY_INVERTED, !entityData.get(GRAVITY_INVERTED));
    }
    public boolean isGravityInverted() {
        return entityData.get(GRAVITY_INVERTED);
    }
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    @Override
    public boolean canStandFly() {
        return false;
    }
    public Cmoon(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }
    public static AttributeSupplier setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_SPEED, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.4F).build();
    }
    @Override
    @Nullable
    public AgeableMob getBreedOffspring(@NotNull ServerLevel pLevel, @NotNull AgeableMob otherParent) {
        return ModEntities.D4C.get().create(pLevel);
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Uses a single controller with a 5-tick transition, and the predicate below picks its
        // animation on every update.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // On a request, the controller is reset and the synced name is mapped to the animation
        // "upper cut" or "arm crusher", played once. An unrecognised name keeps its value, but the
        // reset flag is still cleared.
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        if (shouldReset) {
            tAnimationState.getController().forceAnimationReset();
            shouldReset = false;
            String animation = entityData.get(ANIMATION);
            if(animation.equals("uppercut")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("upper cut", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("arm_crusher")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("arm crusher", Animation.LoopType.PLAY_ONCE));
            }
            // Writing "none" and false back consumes the request, so it plays only once until
            // uppercut or armCrusher sets it again.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }

        try {
            // After the first 20 ticks of the entity's life, a running animation is only swapped
            // for idle when its length is zero. A finished animation, or any animation during
            // those first 20 ticks, becomes looping idle, and that overrides a one-shot animation
            // chosen just above.
            if (!tAnimationState.getController().hasAnimationFinished() && tickCount >= 20) {
                if(tAnimationState.getController().getCurrentAnimation().animation().length() == 0.0d)
                    tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            } else {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
        } catch (Exception ignored) {
            // If reading the current animation throws, the controller falls back to idle as well.
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }
    @Override
    public boolean onGround() {
        return super.onGround();
    }
    @Override
    public int maxDistanceFromUser() {
        return 45;
    }
    @Override
    public void tick() {
        try {
            if (isRepulsing()) {
                // The count is decremented before the check below, so the event fires on exactly
                // the tick the count reaches zero.
                entityData.set(REPULSION, entityData.get(REPULSION) - 1);
                // repulsion just ended: start the gravity ability timer for the user
                if(!isRepulsing() && getVehicle() != null && getVehicle() instanceof LivingEntity le) {
                    // The duration is 20 times the user's stand special plus 20 ticks, with the
                    // product truncated to int. For example, a special of 1.23 gives 24 + 20 = 44
                    // ticks.
                    var eventPost = new OnStandTimedAbilityEvent.Pre((int) (20 * StandHandler.getStandSpecial(le)) + 20, new CmoonSkills.GravityAbility());
                    eventPost.source = ((LivingEntity) getVehicle());
                    NeoForge.EVENT_BUS.post(eventPost);
                }
            }
            // Copies the vehicle's pitch and yaw onto the body and head, so the stand faces
            // wherever its vehicle looks.
            if (getVehicle() != null) {
                Entity player = getVehicle();
                setXRot(player.getXRot());
                setYRot(player.getYRot());
                setYBodyRot(player.getYRot());
                setYHeadRot(player.getYRot());
                if (getVehicle().getAirSupply() <= 0) {
                }
            }
            // Pushes every entity inside the bounding box grown by 5 blocks on each side, except
            // the vehicle. Each axis gets plus or minus 0.3 depending on the entity's side of the
            // stand, and an equal coordinate counts as negative. For example, an entity 2 above on
            // x, 1 below on y and level on z gets (0.3, -0.3, -0.3).
            if(isRepulsing())
                level().getEntities(this, getBoundingBox().inflate(5)).forEach(entity -> {
                    if(getVehicle() != entity) {
                        double speedX = 0;
                        double speedY = 0;
                        double speedZ = 0;
                        double speed = 0.3;
                        if(entity.position().x > position().x)
                            speedX = speed;
                        else
                            speedX = -speed;
                        if(entity.position().y > position().y)
                            speedY = speed;
                        else
                            speedY = -speed;
                        if(entity.position().z > position().z)
                            speedZ = speed;
                        else
                            speedZ = -speed;
                        entity.setDeltaMovement(speedX, speedY, speedZ);
                        // Setting hurtMarked tells the server to send the overwritten velocity to
                        // clients.
                        entity.hurtMarked = true;
                    }
                });
        } catch (Exception ignored) {}
        // This runs even if the ability logic above threw, so the base entity tick always happens.
        super.tick();
    }
    public void uppercut() {
        // The third argument forces a sync even when the value is unchanged, so repeating the move
        // re-sends the request.
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "uppercut", true);
    }
    public void armCrusher() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "arm_crusher", true);
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Provides the skin texture path for the stand's user.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/pucci.png");
    }
}
