/*
 * Defines a stand entity that uses the same one-shot synced animation request as the other stands,
 * plus a timed dimensional travel. d4cDimensionalTravel marks a request, sets IS_TRYING_TO_TRAVEL
 * and clears TRAVEL_TICK. While the stand rides a vehicle, each tick copies the vehicle's rotation
 * onto the stand. On the server it also holds the vehicle's horizontal motion still and counts
 * TRAVEL_TICK up. At 60 ticks, living entities in a box ahead of the vehicle, and then the vehicle
 * itself, are moved between the D4C dimension and the Overworld at the same coordinates.
 * LOVE_TRAIN is a synced flag with a getter and setters, and nothing in this file reads it.
 */
package net.zalvirex.mots.ModEntities.custom;

import java.util.List;

import net.zalvirex.mots.ModDimensions.ModDimensions;
import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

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

public class D4c extends StandEntity implements GeoEntity {
    /**
     * Synced on/off flag, read by loveTrain and written by startLoveTrain and stopLoveTrain.
     */
    private static final EntityDataAccessor<Boolean> LOVE_TRAIN = SynchedEntityData.defineId(D4c.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(D4c.class, EntityDataSerializers.BOOLEAN);
    /**
     * True from the travel request until the 60-tick countdown finishes on the server.
     */
    private static final EntityDataAccessor<Boolean> IS_TRYING_TO_TRAVEL = SynchedEntityData.defineId(D4c.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(D4c.class, EntityDataSerializers.STRING);
    /**
     * Countdown for travel in ticks: the server adds one per tick, and travel starts once it
     * reaches 60, about three seconds at 20 ticks per second.
     */
    private static final EntityDataAccessor<Integer> TRAVEL_TICK = SynchedEntityData.defineId(D4c.class, EntityDataSerializers.INT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Every accessor needs a default here before it is read or written; false, "none" and 0
        // mean idle with no travel under way.
        builder.define(LOVE_TRAIN, false);
        builder.define(IS_TRYING_TO_TRAVEL, false);
        builder.define(ANIMATION, "none");
        builder.define(TRAVEL_TICK, 0);
        builder.define(SHOULD_RESET, false);
    }

    @Override
    public boolean canControlVehicle() {return false;}
    public boolean loveTrain() {
        return this.entityData.get(LOVE_TRAIN);
    }
    public void startLoveTrain() {
        this.entityData.set(LOVE_TRAIN, true);
    }
    public void stopLoveTrain() {this.entityData.set(LOVE_TRAIN, false);}

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public D4c(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }
    public static AttributeSupplier setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 3.0F)
                .add(Attributes.ATTACK_SPEED, 1.0F)
                .add(Attributes.MOVEMENT_SPEED, 0.40F).build();
    }
    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        // Breeding creates a new entity of the registered D4C type in the given level, and
        // EntityType.create may return null.
        return ModEntities.D4C.get().create(level);
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 5 ticks blends each new clip in over five ticks.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Copied into a local so the request can be cleared and written back once the clip is
        // chosen.
        Boolean shouldReset = entityData.get(SHOULD_RESET);

        if(shouldReset) {
            // Forcing a reset makes setAnimation restart even a clip that is already set, so
            // repeated requests each play.
            tAnimationState.getController().forceAnimationReset();
            shouldReset = false;
            String animation = entityData.get(ANIMATION);

            if(animation.equals("chop")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.d4c.chop", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("finisher")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.d4c.strong_punch", Animation.LoopType.PLAY_ONCE));
            } else if(animation.equals("travel")) {
                animation = "none";
                // The "travel" key plays the dimensional travel clip once; the teleport itself is
                // timed separately in tick.
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.d4c.dimensional_travel", Animation.LoopType.PLAY_ONCE));
            }
            // An unknown key is written back unchanged while the flag is still cleared, so that
            // request is dropped.
            entityData.set(ANIMATION, animation);
            entityData.set(SHOULD_RESET, shouldReset);
        }

        try {
            // This runs right after a new clip is set, so during the first 20 ticks the idle loop
            // replaces any requested clip.
            if (tAnimationState.getController().hasAnimationFinished() || tickCount < 20) {
                tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.d4c.idle", Animation.LoopType.LOOP));
            } else {
                // A clip of zero length also falls back to idle; if there is no current animation,
                // the call throws and the catch sets idle.
                if (tAnimationState.getController().getCurrentAnimation().animation().length() == 0)
                    tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.d4c.idle", Animation.LoopType.LOOP));
            }
        }
        catch (Exception ignored) {
            tAnimationState.getController().setAnimation(RawAnimation.begin().then("animation.d4c.idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void tick() {
        try {
            // All travel handling needs a vehicle; a stand that is riding nothing skips straight
            // to super.tick.
            if(getVehicle() != null) {
                Entity player = this.getVehicle();
                // Copies pitch and yaw onto the stand's body and head each tick, so it faces
                // wherever its vehicle faces.
                this.setXRot(player.getXRot());
                this.setYRot(player.getYRot());
                this.setYBodyRot(player.getYRot());
                this.setYHeadRot(player.getYRot());

                if(entityData.get(IS_TRYING_TO_TRAVEL)) {
                    // Once the count reaches 60 the travel runs; below that, the else branch keeps
                    // counting.
                    if(entityData.get(TRAVEL_TICK) >= 60) {
                        // Only the server clears the request, and the cleared values then sync to
                        // the client.
                        if(!level().isClientSide) {
                            entityData.set(IS_TRYING_TO_TRAVEL, false);
                            entityData.set(TRAVEL_TICK, 0);
                        }
                        // Toggles the destination: from the D4C dimension it goes to the
                        // Overworld, and from any other dimension it goes to the D4C dimension.
                        ResourceKey<Level> destination = player.level().dimension() == ModDimensions.D4C_LEVEL_KEY ? Level.OVERWORLD : ModDimensions.D4C_LEVEL_KEY;
                        // On the client the level is not a ServerLevel, so this cast throws, and
                        // the outer catch skips the rest of the travel there.
                        ServerLevel destinationLevel = ((ServerLevel)player.level()).getServer().getLevel(destination);
                        Vec3 viewVector = player.getViewVector(1.0F);
                        // Entities are collected from a box extended 3 blocks along the user's
                        // view direction. This box includes the stand itself. Only living
                        // entities travel; items, arrows and other entities stay behind.
                        List<Entity> entities = player.level().getEntities(player, player.getBoundingBox().expandTowards(viewVector.scale(3)));

                        for(int i = 0; i < entities.size(); i++) {
                            if (!(entities.get(i) instanceof LivingEntity living)) continue;
                            // Each living entity keeps its own X, Y, Z and rotation in the
                            // destination level.
                            living.teleportTo(destinationLevel, entities.get(i).getX(), entities.get(i).getY(), entities.get(i).getZ(), null, entities.get(i).getYRot(), entities.get(i).getXRot());
                        }
                        // The vehicle moves last, after the entities in front of it, also at
                        // unchanged coordinates.
                        player.teleportTo(destinationLevel, player.getX(), player.getY(), player.getZ(), null, player.getYRot(), player.getXRot());

                        // Skills are registered again only on the server and only if the vehicle
                        // carries the HAS_STAND attachment; the cast to Player throws for a
                        // non-player vehicle, and the outer catch absorbs it.
                        if(!level().isClientSide && player.hasData(Attachments.HAS_STAND)) StandHandler.registerSkills((Player)player);

                    } else {
                        if(!level().isClientSide) {
                            // Holds the vehicle in place horizontally while keeping its vertical
                            // speed, so it can still fall during the countdown.
                            this.getVehicle().setDeltaMovement(new Vec3(0, this.getVehicle().getDeltaMovement().y, 0));
                            // Setting hurtMarked makes the server send the changed velocity to the
                            // client.
                            this.getVehicle().hurtMarked = true;
                            // Adds one per server tick; for example, a request at tick 0 reaches
                            // 60 and travels on the 61st tick after it.
                            entityData.set(TRAVEL_TICK, entityData.get(TRAVEL_TICK) + 1);
                        }
                    }
                }
            }

        } catch (Exception ignored) {}
        // Runs after the travel handling, and also when that handling threw, because the catch
        // swallows the exception.
        super.tick();
    }
    public void chop() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "chop", true);

    }
    public void finisher() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(ANIMATION, "finisher", true);
    }
    public void d4cDimensionalTravel() {
        entityData.set(SHOULD_RESET, true, true);
        entityData.set(IS_TRYING_TO_TRAVEL, true, true);
        // Clearing the count means a repeated request restarts the full 60-tick wait.
        entityData.set(TRAVEL_TICK, 0, true);
        entityData.set(ANIMATION, "travel", true);
    }
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Texture path in the mod's namespace, used for the stand user's skin.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/funny_valentine.png");
    }
}
