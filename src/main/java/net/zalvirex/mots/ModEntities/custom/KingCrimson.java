/*
 * A stand entity animated through GeckoLib whose play-once actions are requested by chop, impale
 * and timeErasure and carried out by the animation predicate. Each request writes a synced reset
 * flag and a synced action name. The predicate consumes them by forcing a controller reset,
 * picking the matching animation, and then resetting the name to "none" and the flag to false. At
 * all other times it keeps the looping idle animation going. The controller also registers a
 * triggerable "barrage" animation. Each tick the stand mirrors its vehicle's pitch and yaw before
 * the usual stand update.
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

public class KingCrimson extends StandEntity implements GeoEntity {
    /**
     * Synced flag that marks a pending action request; the trigger methods set it and the
     * predicate clears it.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(KingCrimson.class, EntityDataSerializers.BOOLEAN);
    /**
     * Synced name of the requested action; it starts as "none" and is read only while the flag is
     * set.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(KingCrimson.class, EntityDataSerializers.STRING);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The parent call keeps the parent's synced entries; the defaults let the predicate read
        // both keys before any request.
        super.defineSynchedData(builder);
        builder.define(ANIMATION,"none");
        builder.define(SHOULD_RESET,false);
    }

    public boolean canControlVehicle() {
        return false;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public KingCrimson(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * No item counts as food for this stand.
     */
    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }
    public static AttributeSupplier setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH,16.0)
                .add(Attributes.ATTACK_DAMAGE,3.0)
                .add(Attributes.ATTACK_SPEED,1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.4f).build();
    }

    /**
     * Breeding produces a new D4C entity from its registry entry, not a KingCrimson.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        return ModEntities.D4C.get().create(level);
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Zero transition ticks, so actions cut in without blending; "barrage" can be started by
        // name through GeckoLib's trigger mechanism, apart from the synced flag.
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate)
                .triggerableAnim("barrage", RawAnimation.begin().thenPlay("barrage.model.new")));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        if(shouldReset){
            tAnimationState.getController().forceAnimationReset();
            // Clearing the flag makes each request start its action only once.
            shouldReset=false;
            String animation = entityData.get(ANIMATION);
            // Each of the three names is reset to "none" once its play-once animation is chosen;
            // an unknown name starts nothing but still resets the controller.
            if(animation.equals("chop")){
                animation="none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("chop", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("impale")){
                animation="none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("impale ", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("te")){
                animation="none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("te", Animation.LoopType.PLAY_ONCE));
            }
            // Both values are written back, so later calls skip this block until a trigger method
            // sets the flag again.
            entityData.set(ANIMATION,animation);
            entityData.set(SHOULD_RESET,shouldReset);
        }
        // fall back to idle once an action finishes, during the first second, or when nothing is playing
        try {
            // Because this runs in the same call, during the first 20 ticks the idle request
            // replaces any action just chosen above.
            if(tAnimationState.getController().hasAnimationFinished()||tickCount< 20){
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle.model.new", Animation.LoopType.LOOP));
            } else if (tAnimationState.getController().getCurrentAnimation().animation().length()==0){
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle.model.new", Animation.LoopType.LOOP));
            }
        } catch (Exception ignored){
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle.model.new", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void tick() {
        // Any exception while following the vehicle is swallowed, so super.tick still runs.
        try {
            if (this.getVehicle() != null) {
                Entity player = this.getVehicle();
                // The stand copies its vehicle's pitch and yaw onto its body and head, so it faces
                // wherever its carrier faces.
                this.setXRot(player.getXRot());
                this.setYRot(player.getYRot());
                this.setYBodyRot(player.getYRot());
                this.setYHeadRot(player.getYRot());
                if (this.getVehicle().getAirSupply() <= 0) {
                }
            }
        } catch (Exception ignored){}
        super.tick();
    }
    public void chop(){
        // Sets the flag before the name; the true force argument resends the values even when they
        // are unchanged, so repeating "chop" still reaches the predicate.
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION,"chop",true);
    }
    public void impale(){
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION,"impale",true);
    }
    /**
     * Requests the "te" action, which the predicate maps to the "te" animation.
     */
    public void timeErasure(){
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION,"te",true);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // User skin texture in the mod's namespace, tied to this stand.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/diavolo.png");
    }
}
