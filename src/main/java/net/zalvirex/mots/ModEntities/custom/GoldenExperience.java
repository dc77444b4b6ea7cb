/*
 * Defines a stand entity that plays its clips only through GeckoLib triggers, not through synced
 * fields. The main controller loops idle at speed 1 until one of its triggered clips (summon,
 * strong punch, Tree kick, barrage or barrage_infinite) is playing, then runs at speed 2. A second
 * controller exists only to loop barrage at speed 5 when triggered. Each tick the entity copies
 * its vehicle's pitch and yaw before the parent tick, and chop and impale do nothing here.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class GoldenExperience extends StandEntity implements GeoEntity {
    public GoldenExperience(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Adds no synced fields of its own; only the parent's are defined.
        super.defineSynchedData(builder);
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
    public int maxDistanceFromUser() {
        // The same range limit from the user as DiverDown, handed to StandEntity.
        return 18;
    }

    @Override
    public boolean canControlVehicle() {
        return false;
    }

    /**
     * Per-entity GeckoLib cache, returned by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache =  new SingletonAnimatableInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        //GAME PLAY CONTROLLER
        controllerRegistrar.add(new AnimationController(this, "controller",2, state -> {
            // The predicate runs on every animation update, so the speed is reapplied continually:
            // 1 while idling, 2 while any trigger on this controller plays.
            if (!state.getController().isPlayingTriggeredAnimation()) {
                state.getController().setAnimationSpeed(1);
                // thenLoop keeps idle running until a trigger takes over.
                state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
            }else {
                state.getController().setAnimationSpeed(2);
            }
            return PlayState.CONTINUE;
        }).triggerableAnim("summon", RawAnimation.begin().thenPlay("summon"))
                .triggerableAnim("strong punch", RawAnimation.begin().thenPlay("strong punch"))
                .triggerableAnim("Tree kick", RawAnimation.begin().thenPlay("Tree kick"))
                .triggerableAnim("barrage", RawAnimation.begin().thenPlay("barrage")).triggerableAnim("barrage_infinite",RawAnimation.begin().thenLoop("barrage")));

        // This controller has no default clip; its predicate only continues, so it shows nothing
        // until barrage_infinite is triggered on it, always at speed 5. barrage_infinite is
        // registered on both controllers, so the controller named when triggering decides whether
        // it plays at speed 2 or speed 5.
        controllerRegistrar.add(new AnimationController(this, "controller2",2, state -> PlayState.CONTINUE)
                .triggerableAnim("barrage_infinite", RawAnimation.begin().thenLoop("barrage")).setAnimationSpeed(5));
    }

    @Override
    public void tick() {
        try {
            // While riding, the vehicle's rotations are copied before super.tick, so the stand
            // faces where its carrier looks.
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

    /**
     * Empty body: calling chop has no effect on this stand.
     */
    public void chop(){
    }

    /**
     * Empty body: calling impale has no effect on this stand.
     */
    public void impale(){
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Same user skin texture path as DiverDown.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/anasui.png");
    }
}
