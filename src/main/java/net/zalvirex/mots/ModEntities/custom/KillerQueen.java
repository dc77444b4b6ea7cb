/*
 * A stand entity animated through GeckoLib whose play-once actions are requested by plant,
 * plantSha and explode and carried out by the animation predicate. Each request writes two synced
 * values, a reset flag and an action name. The predicate consumes them by forcing a controller
 * reset, choosing an animation from the name and clearing the flag, and otherwise keeps the
 * looping idle animation going. Each tick the stand copies its vehicle's pitch and yaw before the
 * usual stand update, and it also supplies its attributes and a user skin texture.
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

public class KillerQueen extends StandEntity implements GeoEntity {
    /**
     * Synced flag that marks a pending action request; the trigger methods set it to true and the
     * predicate clears it.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(KillerQueen.class, EntityDataSerializers.BOOLEAN);
    /**
     * Synced action name that the predicate reads when the flag is set; it starts as "none".
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(KillerQueen.class, EntityDataSerializers.STRING);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The parent call keeps the parent's synced entries registered; both keys get defaults so
        // the predicate can read them before any request.
        super.defineSynchedData(builder);
        builder.define(ANIMATION,"none");
        builder.define(SHOULD_RESET,false);
    }

    public boolean canControlVehicle() {
        return false;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public KillerQueen(EntityType<? extends TamableAnimal> entityType, Level level) {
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
     * Breeding produces a new D4C entity created from its registry entry, not a KillerQueen.
     */
    @Nullable
    @Override
    public AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        return ModEntities.D4C.get().create(level);
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Five transition ticks blend between the idle and action animations.
        controllerRegistrar.add(new AnimationController(this, "controller", 5, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        Boolean shouldReset = entityData.get(SHOULD_RESET);
        if(shouldReset){
            tAnimationState.getController().forceAnimationReset();
            // Clearing the flag makes the action start only once per request.
            shouldReset=false;
            String animation = entityData.get(ANIMATION);
            // Only "plant" resets the stored name to "none"; "explode" and "plant_sha" keep their
            // names, and any other name starts no action after the reset.
            if(animation.equals("plant")){
                animation="none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("plant.model.new", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("explode")){
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("explode.model.new", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("plant_sha")){
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("Shaplant.model.new", Animation.LoopType.PLAY_ONCE));
            }
            // Both values are written back, so later calls skip this block until a trigger method
            // sets the flag again.
            entityData.set(ANIMATION,animation);
            entityData.set(SHOULD_RESET,shouldReset);
        }
        // fall back to idle once an action finishes, during the first second, or when nothing is playing
        try {
            // This check runs in the same call right after an action is chosen, so during the
            // first 20 ticks the idle request replaces any action started above.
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
        // Any exception from reading the vehicle is swallowed, so super.tick still runs.
        try {
            if (this.getVehicle() != null) {
                Entity player = this.getVehicle();
                // The stand takes its vehicle's pitch and yaw for its body and head, so it faces
                // wherever the entity carrying it faces.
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
    public void plant(){
        // Sets the flag first and then the name; the true force argument resends each value even
        // when it is unchanged, so a repeated request still reaches the predicate.
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION,"plant",true);
    }
    public void plantSha(){
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION,"plant_sha",true);
    }
    public void explode(){
        entityData.set(SHOULD_RESET,true,true);
        entityData.set(ANIMATION,"explode",true);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // User skin texture in the mod's namespace, tied to this stand.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/kira.png");
    }
}
