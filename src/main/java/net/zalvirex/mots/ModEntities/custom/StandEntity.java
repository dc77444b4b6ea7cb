/*
 * Base class for stand entities: a tamable flying mob that exists only while riding its user or
 * while in pilot mode. In pilot mode it leaves its vehicle and stays tethered to the player stored
 * in its synced owner UUID. Each tick it tames itself to its user, matches its rotation to
 * whatever it rides and, on the server, pulls itself back when too far away. Also on the server,
 * while piloting it draws onto itself the mobs targeting the user, and it sends particles to
 * players who can see stands. Subclasses tune it through hooks such as canStandFly,
 * maxDistanceFromUser, shouldHurtUserWhenStandHarmed and getStandUserEntitySkin, and it never
 * takes damage itself.
 */
package net.zalvirex.mots.ModEntities.custom;

import java.util.Optional;
import java.util.UUID;

import net.zalvirex.mots.ModEntities.Goals.StandMeleeAttackGoal;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.Targeting;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StandEntity extends TamableAnimal implements FlyingAnimal {
    protected StandEntity(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
        // canStandFly runs during construction, before a subclass's own fields are set, so
        // overrides must not depend on instance state.
        if (canStandFly()){
        this.moveControl = new FlyingMoveControl(this,10,false);
        }
    }

    @Override
    public boolean shouldTryTeleportToOwner() {
        return false;
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying stands get air navigation and the others ground navigation; both can open doors.
        if (canStandFly()){
            FlyingPathNavigation flyingPathNavigation = new FlyingPathNavigation(this, level);
            flyingPathNavigation.setCanOpenDoors(true);
            flyingPathNavigation.setCanFloat(true);
            flyingPathNavigation.setCanPassDoors(true);
            return flyingPathNavigation;
        }
        GroundPathNavigation pathNavigation = new GroundPathNavigation(this,level);
        pathNavigation.setCanOpenDoors(true);
        pathNavigation.setCanWalkOverFences(true);
        return pathNavigation;
        }

    /**
     * Hook checked in hurt. It is false by default, so damage to the stand is not passed on to its
     * user.
     */
    public boolean shouldHurtUserWhenStandHarmed(){
        return false;
    }
    /**
     * Pilot-mode flag, toggled by switchPilot and read on both sides.
     */
    private static final EntityDataAccessor<Boolean> PILOT = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * UUID of the player the stand is tethered to. It is filled from the vehicle when pilot mode
     * begins and used by getUser to find the player on the server.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.defineId(StandEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    public static AttributeSupplier setAttributes(){
        return Animal.createMobAttributes().add(Attributes.MAX_HEALTH, 16)
                .add(Attributes.ATTACK_DAMAGE, 3f)
                .add(Attributes.ATTACK_SPEED, 1)
                .add(Attributes.FLYING_SPEED, 0.5f)
                .add(Attributes.MOVEMENT_SPEED, 0.5f)
                .add(Attributes.STEP_HEIGHT, 3f)
                .build();
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence: floating first, then the stand melee goal (4) ahead of
        // the vanilla melee goal (5), then following the owner (6), and looking at players or mobs
        // last. For targets, retaliating against whoever hurt the owner (1) outranks attacking
        // what the owner hurt (2).
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(9,new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        goalSelector.addGoal(5,new MeleeAttackGoal(this,1.0,true));
        goalSelector.addGoal(4,new StandMeleeAttackGoal(this,4));
        goalSelector.addGoal(10,new LookAtPlayerGoal(this, Mob.class, 8.0F));
        goalSelector.addGoal(6, new FollowOwnerGoal(this, 0.7F, 1.0F, 10.0F));
        targetSelector.addGoal(2,new OwnerHurtTargetGoal(this));
        targetSelector.addGoal(1,new OwnerHurtByTargetGoal(this));
    }
    protected boolean canFlyToOwner() {
        return true;
    }
    /**
     * Zero lets vanilla look control keep the head aligned with the body.
     */
    public int getMaxHeadYRot(){
        return 0;
    }
    public Optional<UUID> getUUIDOwner(){
        return entityData.get(OWNER);
    }
    public void switchPilot(){
        // The head is clamped to the body before the flag flips, so head and body line up when the
        // mode changes.
        clampHeadRotationToBody();
        entityData.set(PILOT, !entityData.get(PILOT));

    }
    public boolean isInPilot(){
        return entityData.get(PILOT);
    }

    @Override
    public void aiStep() {
        super.aiStep();
    }

    public boolean canStandFly(){
        return true;
    }

    public double standSpeed(){
        return 0.3;
    }

    /**
     * On the server, when an owner UUID is set, the result comes straight from the player list and
     * is null if that player is offline. The tame owner is used only on the client or before a
     * UUID is recorded.
     */
    public ServerPlayer getUser(){
        if (level() != null && !level().isClientSide && getUUIDOwner().isPresent()){
            return level().getServer().getPlayerList().getPlayer(getUUIDOwner().get());
        }
        if (getOwner() != null && getOwner() instanceof ServerPlayer serverPlayer){
            return serverPlayer;
        }
        return null;
    }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(PILOT,false);
        builder.define(OWNER, Optional.empty());
        super.defineSynchedData(builder);
    }
    /**
     * Tether range in blocks, used by the pilot-mode pull in tick.
     */
    public int maxDistanceFromUser(){
        return 10;
    }
    private boolean particleLimiter = false;
    @Override
    public void tick() {
        // Taming to the user makes the vanilla owner-based goals (following the owner, owner-hurt
        // targeting) apply to that player.
        if (!isTame()){
            ServerPlayer user = getUser();
            if (user != null){
                tame(user);
            }
        }
        // A stand that is neither riding nor in pilot mode is removed, so dismounting outside
        // pilot mode despawns it.
        if (getVehicle() == null && !entityData.get(PILOT) && !isInPilot()){
            remove(RemovalReason.DISCARDED);
        }
        // Non-flying stands get an extra downward pull of 0.2 each tick while in the air.
        // hurtMarked forces the new velocity to be sent to clients.
        if (!canStandFly() && !onGround() && !isInWater()) {
            addDeltaMovement(new Vec3(0,-0.2,0));
            hurtMarked = true;
        }
        if (getVehicle() != null){
            Entity player = getVehicle();
            setXRot(player.getXRot());
            setYRot(player.getYRot());
            setYBodyRot(player.getYRot());
            setYHeadRot(player.getYRot());
        }
        // Entering pilot mode records the vehicle's UUID as owner before dismounting, so the
        // tether below still knows whom to follow. Dimensions are refreshed after the stand leaves
        // the vehicle.
        if (entityData.get(PILOT)) {
            if (getVehicle() != null){
                entityData.set(OWNER,Optional.of(getVehicle().getUUID()));
            }
            if (getVehicle() != null) {
                stopRiding();
                refreshDimensions();
            }
            if (!level().isClientSide()) {
                if (entityData.get(OWNER).isPresent()) {
                    Player player = level().getPlayerByUUID(entityData.get(OWNER).get());
                    if (player != null) {
                        // The pull moves 0.5 along every axis toward the player, whatever the
                        // exact direction. Example: with the stand at (20, 64, 0), the player at
                        // (0, 64, 0) and a range of 10, the distance of 20 exceeds the range. The
                        // velocity becomes (-0.5, 0.5, 0.5), because equal coordinates count as
                        // not greater and get +0.5.
                        if (player.distanceTo(this) > maxDistanceFromUser()) {
                            double speed = 0.5;
                            Vec3 mov = new Vec3(0, 0, 0);
                            if (position().x > player.position().x) {
                                mov = new Vec3(-speed, mov.y, mov.z);
                            } else {
                                mov = new Vec3(speed, mov.y, mov.z);
                            }
                            if (position().y > player.position().y) {
                                mov = new Vec3(mov.x, -speed, mov.z);
                            } else {
                                mov = new Vec3(mov.x, speed, mov.z);
                            }
                            if (position().z > player.position().z) {
                                mov = new Vec3(mov.x, mov.y, -speed);
                            } else {
                                mov = new Vec3(mov.x, mov.y, speed);
                            }
                            setDeltaMovement(mov);
                            hurtMarked = true;
                        }
                    }
                }
            }
        }
        if (level() != null && !level().isClientSide) {
            // While piloting, every mob in every loaded level that targets the user is retargeted
            // to this stand.
            if (isInPilot()){
                getServer().getAllLevels().forEach(level -> level.getEntities().getAll().forEach(entry -> {
                    if (entry instanceof Targeting targeting){
                        if (targeting.getTarget() != null && targeting.getTarget().is(getUser())){
                            if (targeting instanceof Mob mob ){
                                mob.setTarget(this);
                            }
                        }
                    }
                }));
            }
            if (level() instanceof ServerLevel level) {
                level.players().forEach(player -> {
                    // Particles are sent per player, only to those StandHandler says can see
                    // stands, at the stand's feet and one block higher.
                    if (StandHandler.canSeeStands(player)) {
                        for (int i = 0; i < 2; i++) {
                            // END_ROD particles are sent only on alternating ticks, while sparks
                            // are sent on every tick. The toggle flips once per tick, so every
                            // viewer gets the same pattern.
                            if (!particleLimiter) {
                                level.sendParticles(player, ParticleTypes.END_ROD, false, this.position().x, this.position().y + i, this.position().z, 1, 0.2, 0.1, 0.2, 0.0001);
                            }
                            level.sendParticles(player, ParticleTypes.ELECTRIC_SPARK, false, this.position().x, this.position().y + i, this.position().z, 1, 0.2, 0.1, 0.2, 0.001);
                        }
                    }
                });
                particleLimiter = !particleLimiter;
            }
        }
        super.tick();
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
            return EntityDimensions.fixed(0.6f, 1.8f);

    }

    @Override
    public Vec3 getVehicleAttachmentPoint(Entity entity) {
        // The offset rotates with yaw: it is (1, 1.8, 1) at yaw 0 and (-1, 1.8, 1) at yaw 90.
        // Horizontally it always lies about 1.41 blocks out, at a height of 1.8.
        float yaw = getYRot();
        double offsetX = -Math.sin(Math.toRadians(yaw)) + Math.cos(Math.toRadians(yaw));
        double offsetZ = Math.cos(Math.toRadians(yaw)) + Math.sin(Math.toRadians(yaw));
        return new Vec3(offsetX,1.8,offsetZ);
    }


    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel serverLevel, AgeableMob ageableMob) {
        return null;
    }
    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {
        // Both branches return false, so the stand never takes damage here. Fall damage is ignored
        // outright, and other damage reaches the user only when the subclass opts in and the stand
        // is piloting.
        if (!level().isClientSide){
            if (source.is(DamageTypes.FALL)){
                return false;
            }
            // getUser returns null when the owner is offline, and nothing is passed on then.
            if (shouldHurtUserWhenStandHarmed() && getUUIDOwner().isPresent() && isInPilot() && getUser() != null){
                 level().getServer().getPlayerList().getPlayer(getUUIDOwner().get()).hurt(source,amount);
            }
        }
        return false;
    }

    /**
     * Placeholder skin path for stands that don't override this method.
     */
    public ResourceLocation getStandUserEntitySkin(){
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/unregister_skin.png");
    }

    @Override
    public boolean isFlying() {
        // The stand counts as flying whenever it is off the ground, which includes falling.
        return !onGround();
    }
}
