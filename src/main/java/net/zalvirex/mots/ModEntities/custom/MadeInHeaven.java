/*
 * Defines a stand entity that pushes the day time of every server level forward each tick and
 * broadcasts it to all players, as long as its synced SPEED value is at least 1. While riding, it
 * counts ticks in SPEED_COUNTER. Each time the count reaches 100, it raises or lowers SPEED by one
 * according to the ACCELERATING flag, so startAcceleration and stopAcceleration steer a slow ramp
 * up or down. The same level also scales the GeckoLib animation speed. chop and impale set a
 * synced reset flag and a clip name, which the animation predicate consumes once to play that
 * clip.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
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
import net.minecraft.world.entity.player.Player;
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

public class MadeInHeaven extends StandEntity implements GeoEntity {


    /**
     * Set by chop and impale, and cleared by the animation predicate after it has started the
     * requested one-shot clip.
     */
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(MadeInHeaven.class, EntityDataSerializers.BOOLEAN);
    /**
     * Name of the one-shot clip for the next reset. The predicate acts only on "chop" and "impale"
     * and writes "none" back after starting either one.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(MadeInHeaven.class, EntityDataSerializers.STRING);
    /**
     * Acceleration level. Zero turns the time effect off entirely, since tick runs its time logic
     * only while this is 1 or more.
     */
    private static final EntityDataAccessor<Integer> SPEED = SynchedEntityData.defineId(MadeInHeaven.class, EntityDataSerializers.INT);
    /**
     * Ticks counted toward the next SPEED step. It starts at 1, so the first step comes after 99
     * increments; after each reset to 0, the next step needs 100.
     */
    private static final EntityDataAccessor<Integer> SPEED_COUNTER = SynchedEntityData.defineId(MadeInHeaven.class, EntityDataSerializers.INT);
    /**
     * Direction of the next SPEED step in tick: up when true, down when false.
     */
    private static final EntityDataAccessor<Boolean> ACCELERATING = SynchedEntityData.defineId(MadeInHeaven.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> UPDATE_CLIENT = SynchedEntityData.defineId(MadeInHeaven.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ANIMATION,"none");
        builder.define(SHOULD_RESET,false);
        builder.define(UPDATE_CLIENT,false);
        builder.define(ACCELERATING,false);
        builder.define(SPEED,0);
        builder.define(SPEED_COUNTER,1);
    }

    public boolean canControlVehicle() {
        return false;
    }

    /**
     * Starting always resets SPEED to 1, discarding any level built up earlier, so the ramp begins
     * again from the slowest step.
     */
    public void startAcceleration(){
        this.entityData.set(ACCELERATING, true);
        setAccel(1);
    }
    /**
     * Only flips the direction. SPEED then falls by one every 100 counted ticks, and the time
     * effect stops once it reaches 0.
     */
    public void stopAcceleration(){
        this.entityData.set(ACCELERATING, false);
    }

    private boolean dilatation;

    public void dilateTime(){
        this.dilatation = true;
    }

    public void normalizeTime(){
        this.dilatation = false;
    }

    /**
     * An owner whose SPEED attachment is exactly 101 pins the reported level to 1, whatever the
     * synced value. tick builds its next step on this result, so with such an owner a step sets
     * SPEED to 2 when rising or 0 when falling.
     */
    public int getAccel(){
        if (this.getOwner() != null)
            if (this.getOwner().hasData(Attachments.SPEED))
                if (this.getOwner().getData(Attachments.SPEED)==101f){
                    return 1;
                }
        return this.entityData.get(SPEED);
    }
    public void setAccel(int accel){
        this.entityData.set(SPEED, accel);
    }
    /**
     * Adds one to the synced step counter that tick compares against 100.
     */
    public void increaseCounter(){
        this.entityData.set(SPEED_COUNTER,this.entityData.get(SPEED_COUNTER)+1);
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public MadeInHeaven(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    /**
     * Base attributes for this entity type; movement speed is 0.4, against 0.1 for PurpleHaze.
     */
    public static AttributeSupplier setAttributes(){
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 3D)
                .add(Attributes.ATTACK_SPEED, 1D)
                .add(Attributes.MOVEMENT_SPEED, 0.4F).build();
    }

    public boolean isAccelerating(){
        return this.entityData.get(ACCELERATING);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        // Breeding yields a new entity of the D4C type in the given level, not another of this
        // type.
        return ModEntities.D4C.get().create(level);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A transition length of 0 makes clip switches immediate; all clip choice happens in
        // predicate.
        controllerRegistrar.add(new AnimationController<>(this, "controller",0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // Consumes a pending chop or impale request. The controller is force-reset so the clip can
        // restart even if it was just playing, and the clip is then queued to play once.
        Boolean shouldReset = this.entityData.get(SHOULD_RESET);
        if (shouldReset) {
            tAnimationState.getController().forceAnimationReset();
            shouldReset = false;
            String animation = this.entityData.get(ANIMATION);

            if (animation.equals("chop")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().
                        then("chop", Animation.LoopType.PLAY_ONCE));
            } else if (animation.equals("impale")) {
                animation = "none";
                tAnimationState.getController().setAnimation(RawAnimation.begin().
                        then("impale", Animation.LoopType.PLAY_ONCE));
            }
            // Writing back "none" and false keeps the request from replaying on the next frame;
            // any other name is stored back unchanged.
            this.entityData.set(ANIMATION, animation);
            this.entityData.set(SHOULD_RESET, shouldReset);
        }

        try {
            // After the first 20 ticks, a clip that is still running is kept unless its length is
            // 0. Otherwise, which includes every frame of the first 20 ticks and any frame after a
            // clip finishes, the looping idle is set.
            if (!tAnimationState.getController().hasAnimationFinished() && this.tickCount >= 20) {
                if (tAnimationState.getController().getCurrentAnimation().animation().length() == 0)
                    tAnimationState.getController().setAnimation(RawAnimation.begin().
                            then("idle", Animation.LoopType.LOOP));
            } else {
                tAnimationState.getController().setAnimation(RawAnimation.begin().
                        then("idle", Animation.LoopType.LOOP));
            }
        }catch (Exception e){
            // Any exception while inspecting the controller falls back to the looping idle.
            tAnimationState.getController().setAnimation(RawAnimation.begin().
                    then("idle", Animation.LoopType.LOOP));
        }

        // Integer division: SPEED 25 gives 25/10 = 2, double speed. Anything below 20 gives 0 or
        // 1, and the max keeps that at normal speed 1.
        tAnimationState.getController().setAnimationSpeed(Math.max(this.getAccel()/10,1));


        return PlayState.CONTINUE;
    }

    @Override
    public void tick() {
        try{
            // The whole time effect sits in a try whose catch ignores every exception, so a
            // failure here never skips the rotation copying and super.tick below.
            if (this.entityData.get(SPEED) >= 1) {
                if (!this.level().isClientSide()) {
                    if (this.getVehicle() != null) {
                        // The counter advances only while the rider is a player whose SPEED
                        // attachment is not 101, but the 100 check below runs for any vehicle.
                        if (this.getVehicle() instanceof Player p){
                            if ((p).getData(Attachments.SPEED) != 101f){
                                this.increaseCounter();
                            }
                        }
                        Integer counter = this.entityData.get(SPEED_COUNTER);
                        // Example: with ACCELERATING true and SPEED 3, the 100th counted tick sets
                        // SPEED to 4, zeroes the counter, sets the rider's SKILL attachment to -1
                        // and hands the rider to StandHandler.syncData.
                        if (counter >= 100) {
                            if (this.entityData.get(ACCELERATING)) {
                                this.setAccel(this.getAccel() + 1);
                            } else {
                                this.setAccel(this.getAccel() - 1);
                            }
                            this.entityData.set(SPEED_COUNTER, 0);
                            this.getVehicle().setData(Attachments.SKILL, -1);
                            StandHandler.syncData((LivingEntity) this.getVehicle());
                        }
                    }
                }
                // This runs on both sides, but on a client level getServer() returns null, so only
                // the server reaches the time update. Each level's day time moves by getAccel()/10
                // per tick: 2 at level 25, and 0 below 10. Every player receives one time packet
                // per level.
                this.level().getServer().getAllLevels().forEach(level -> {
                    level.setDayTime(level.getDayTime() + this.getAccel() / 10);
                    this.level().getServer().getPlayerList().getPlayers().forEach(player -> {
                        player.connection.send(
                                new ClientboundSetTimePacket(level.getGameTime(), level.getDayTime(), true)
                        );
                    });
                });
            }
        }catch (Exception ignored){

        }
        // Copies the ridden entity's pitch and yaw onto this entity's body and head, so the stand
        // faces where its rider is looking.
        if (this.getVehicle()!=null) {
            Entity player = this.getVehicle();
            this.setXRot(player.getXRot());

            this.setYRot(player.getYRot());

            this.setYBodyRot(player.getYRot());

            this.setYHeadRot(player.getYRot());

            if (this.getVehicle().getAirSupply()<=0) {
            }
        }

         super.tick();
    }
    public void chop() {
        // The third argument marks the values dirty even when they are unchanged, so a repeated
        // call still reaches the client.
        this.entityData.set(SHOULD_RESET, true, true);
        this.entityData.set(ANIMATION, "chop", true);
    }
    public void impale() {
        this.entityData.set(SHOULD_RESET, true, true);
        this.entityData.set(ANIMATION, "impale", true);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Skin texture for the stand user, taken from the mod's own namespace.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/users/pucci.png");
    }
}
