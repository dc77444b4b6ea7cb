/*
 * A tamable stand entity with GeckoLib animations that keeps its animation name, two tick counters
 * and four flags in synced entity data so that clients see them. The chop, extraction, insert and
 * spit methods each force SHOULD_RESET and ANIMATION to a new value, and extraction also sets
 * EXTRACTING and resets TICK_BEGIN. The animation controller loops idle until a triggered
 * animation plays, then doubles the speed. Each tick, while riding, the stand copies its vehicle's
 * rotation before running the stand's own tick. It cannot breed, eat, fly or steer its vehicle,
 * and it reports 60 as its maximum distance from its user.
 */
package net.zalvirex.mots.ModEntities.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class WhiteSnake extends StandEntity implements GeoEntity {
    /**
     * Each accessor is registered with a default value in defineSynchedData, and reading or
     * writing one that was never defined fails.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET =
            SynchedEntityData.defineId(WhiteSnake.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> EXTRACTING =
            SynchedEntityData.defineId(WhiteSnake.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> PILOT =
            SynchedEntityData.defineId(WhiteSnake.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> FIRST_RENDERER =
            SynchedEntityData.defineId(WhiteSnake.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> TICK_BEGIN =
            SynchedEntityData.defineId(WhiteSnake.class, EntityDataSerializers.INT);

    private static final EntityDataAccessor<Integer> TICK_END =
            SynchedEntityData.defineId(WhiteSnake.class, EntityDataSerializers.INT);

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        // Never produces offspring.
        return null;
    }

    private static final EntityDataAccessor<String> ANIMATION =
            SynchedEntityData.defineId(WhiteSnake.class, EntityDataSerializers.STRING);
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

        // The parent's values are defined first, and every accessor in this class must then get a
        // default here.
        super.defineSynchedData(builder);
        builder.define(ANIMATION, "none");
        builder.define(TICK_BEGIN, 0);
        builder.define(TICK_END, 0);
        builder.define(SHOULD_RESET, false);
        builder.define(FIRST_RENDERER, false);
        builder.define(EXTRACTING, false);
        builder.define(PILOT, false);

    }
    public void setFirstRenderer(boolean val){
        entityData.set(FIRST_RENDERER, val);
    }
    public boolean getFirstRenderer(){
        return entityData.get(FIRST_RENDERER);
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public AnimationState<WhiteSnake> state;
    public WhiteSnake(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }




    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition of 2 ticks between animations, and the lambda below runs as the
        // controller's predicate.
        controllerRegistrar.add(new AnimationController(this, "controller", 2, (state) -> {
            // loop idle unless a triggered animation is playing, which runs at double speed
            if (!state.getController().isPlayingTriggeredAnimation()) {
                state.getController().setAnimationSpeed(1);
                state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
            }


            else
                state.getController().setAnimationSpeed(2);
            return PlayState.CONTINUE;
        }).triggerableAnim("barrage", RawAnimation.begin().thenPlayXTimes("barrage", 20))
                .triggerableAnim("Power punch", RawAnimation.begin().thenPlay("Power punch"))
                .triggerableAnim("spit", RawAnimation.begin().thenPlay("spit"))
                .triggerableAnim("illusion_mist", RawAnimation.begin().thenPlay("illusion_mist"))
                .triggerableAnim("disk removal", RawAnimation.begin().thenPlay("disk removal")));
    }



    public List<WrappedGoal> goals = new ArrayList<>();

    /**
     * Returns the synced PILOT flag as a boxed Boolean.
     */
    public Boolean getPilot(){
        return entityData.get(PILOT);
    }

    @Override
    public boolean canControlVehicle() {
        return false;
    }

    public void tick() {
        // Any exception while copying the rotation is caught and ignored, so super.tick still runs
        // every tick.
        try {
            if (this.getVehicle() != null) {
                Entity player = this.getVehicle();
                // The vehicle's pitch and yaw are copied onto the stand's pitch, yaw, body and
                // head, so a ridden stand faces the way its vehicle does.
                this.setXRot(player.getXRot());
                this.setYRot(player.getYRot());
                this.setYBodyRot(player.getYRot());
                this.setYHeadRot(player.getYRot());

                // checks when the vehicle runs out of air
                if (getVehicle().getAirSupply() <= 0 && !entityData.get(PILOT)) {
                }
            }
        }
        catch (Exception e){}
        super.tick();

    }

    @Override
    public boolean canStandFly() {
        return false;
    }



    @Override
    public int maxDistanceFromUser() {
        return 60;
    }

    public void chop(){
        // The third argument forces the value to be sent even when it is unchanged, so repeating
        // the same move is still synced to clients.
        this.entityData.set(SHOULD_RESET, true, true);

        this.entityData.set(ANIMATION, "chop", true);
    }
    public void extraction(){
        this.entityData.set(SHOULD_RESET, true, true);
        this.entityData.set(EXTRACTING, true, true);

        this.entityData.set(ANIMATION, "extraction", true);
        // A new extraction restarts its tick counter at 0.
        this.entityData.set(TICK_BEGIN, 0, true);
    }
    public void insert(){
        this.entityData.set(SHOULD_RESET, true, true);

        this.entityData.set(ANIMATION, "insert", true);
    }
    public void spit(){
        this.entityData.set(SHOULD_RESET, true, true);

        this.entityData.set(ANIMATION, "spit", true);
    }


    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // The skin texture comes from the manifestation_of_the_souls namespace.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/pucci.png");
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }


}
