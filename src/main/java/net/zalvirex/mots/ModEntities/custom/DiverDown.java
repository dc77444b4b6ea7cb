/*
 * Defines a stand entity whose attack animations are requested through two synced data fields and
 * played by a GeckoLib controller. chop and impale set SHOULD_RESET and ANIMATION. The predicate
 * runs on each animation update: when it sees the flag, it resets the controller, starts the
 * matching one-shot clip and writes both fields back to their idle values. Otherwise it falls back
 * to a looping idle clip. Each tick, while riding a vehicle, the entity copies that vehicle's
 * pitch and yaw before the parent tick runs.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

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

public class DiverDown extends StandEntity implements GeoEntity {

    /**
     * Set true by chop and impale to mark a pending one-shot clip, and cleared by the predicate
     * once that clip has been started.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(DiverDown.class, EntityDataSerializers.BOOLEAN);
    /**
     * Name of the pending request: "chop", "impale" or "none". Any other value only causes the
     * controller reset and is written back unchanged.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(DiverDown.class, EntityDataSerializers.STRING);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Both fields start at their idle values, so a freshly spawned entity shows only the idle
        // loop.
        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
    }

    @Override
    public void switchPilot() {
        // noPhysics follows the pilot state after the parent toggles it, so the entity ignores
        // block collision only while it is piloted.
        super.switchPilot();
        if (isInPilot()) {
            noPhysics = true;
        } else {
            noPhysics = false;
        }
    }


    @Override
    public int maxDistanceFromUser() {
        // Range limit handed to StandEntity for how far this stand may be from its user.
        return 18;
    }

    @Override
    public boolean canControlVehicle() {
        return false;
    }

    /**
     * One GeckoLib cache per entity, returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache =  new SingletonAnimatableInstanceCache(this);

    public DiverDown(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }


    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }
    public static AttributeSupplier setAttributes(){
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16D)
                .add(Attributes.ATTACK_DAMAGE,3D)
                .add(Attributes.ATTACK_SPEED,1D)
                .add(Attributes.MOVEMENT_SPEED,0.4F)
                .build();
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        return ModEntities.D4C.get().create(serverLevel);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 0 makes clip changes take effect at once. The predicate picks the
        // clip on every update.
        controllerRegistrar.add(new AnimationController(this, "controller",0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> animationState) {
        // Both fields are read from synced entity data, so a request made on the server reaches
        // the client's controller through data sync.
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        if (shouldReset) {
            // Resetting first lets a second chop in a row start again from its first frame instead
            // of continuing the running clip.
            animationState.getController().forceAnimationReset();
            shouldReset = false;
            String animation = entityData.get(ANIMATION);
            if (animation.equals("chop")) {
                animation = "none";
                animationState.getController().setAnimation(RawAnimation.begin().then("chop", Animation.LoopType.PLAY_ONCE));
            } else if (animation.equals("impale")) {
                animation = "none";
                // "impale" maps to the clip named "strong punch", played once.
                animationState.getController().setAnimation(RawAnimation.begin().then("strong punch", Animation.LoopType.PLAY_ONCE));
            }
            // Writing "none" and false back consumes the request, so later calls skip this block
            // until chop or impale runs again.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }
        try {
            // Idle is forced when the one-shot clip has ended, or during the first 20 ticks of the
            // entity's life. For example, at tickCount 5 a chop started just above is replaced by
            // idle in the same call.
            if(animationState.getController().hasAnimationFinished() || tickCount < 20){
                animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
            else if(animationState.getController().getCurrentAnimation().animation().length() == 0)
            {
                // A current clip with zero length also falls back to idle.
                animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
            }
        }catch (Exception e)
        {
            // Any exception from the checks above, for instance when there is no current
            // animation, still ends in the idle loop.
            animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void tick() {
        try {
            // While riding, the rotations are copied from the vehicle before super.tick, so the
            // stand faces where its carrier looks.
            if (this.getVehicle() != null) {
                Entity player = this.getVehicle();
                this.setXRot(player.getXRot());
                this.setYRot(player.getYRot());
                this.setYBodyRot(player.getYRot());
                this.setYHeadRot(player.getYRot());
                if (this.getVehicle().getAirSupply() <= 0){
                }
            }
        }catch (Exception e) {}
        super.tick();
    }

    public void chop(){
        // The third argument forces the value to be marked dirty even if it is unchanged, so a
        // repeated request is still synced. The flag is set before the name.
        entityData.set(SHOULD_RESET, true,true);
        entityData.set(ANIMATION,"chop",true);
    }

    public void impale(){
        // Same request pattern as chop. "impale" is the name the predicate maps to the strong
        // punch clip.
        entityData.set(SHOULD_RESET, true,true);
        entityData.set(ANIMATION,"impale",true);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Texture path under the mod namespace, returned as this stand's user skin.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/users/anasui.png");
    }
}
