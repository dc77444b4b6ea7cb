// Stand-in for Minecraft's Entity: only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    public boolean hurtMarked;
    public boolean noPhysics;
    public boolean noCulling;
    public int tickCount;
    private boolean invulnerable;
    public int invulnerableTime;
    @Nullable
    private RemovalReason removalReason;
    private List<Entity> passengers = List.of();
    @Nullable
    private Entity vehicle;
    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    private boolean noGravity;
    private boolean invisible;
    private boolean swimming;
    private int airSupply = 300;
    private int ticksFrozen;
    @Nullable
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() { return entityData; }

    public EntityType<?> getType() { return type; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public String getStringUUID() { return uuid.toString(); }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    @Nullable
    public MinecraftServer getServer() { return level.getServer(); }

    public DamageSources damageSources() { return level.damageSources(); }

    public boolean is(Entity entity) { return this == entity; }

    public void tick() {
        baseTick();
    }

    /**
     * Only saves previous position and rotation and counts the tick; Minecraft's baseTick also
     * updates fire, fluid contact and portals.
     */
    public void baseTick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (vehicle != null) vehicle.positionRider(this);
    }

    /**
     * Stops only at the level's ground height below the target; Minecraft clips motion against
     * block and entity collision shapes, so walls and ceilings block nothing here.
     */
    public void move(Vec3 motion) {
        if (noPhysics) {
            setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
            return;
        }
        double x = getX() + motion.x, y = getY() + motion.y, z = getZ() + motion.z;
        double ground = level.groundLevel(x, z, getY());
        boolean landed = y <= ground;
        if (landed) {
            y = ground;
            setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
        }
        onGround = landed && motion.y <= 0;
        setPos(x, y, z);
    }

    /**
     * Ignores riders; Minecraft gives control to the controlling passenger when that is a local
     * player.
     */
    public boolean isControlledByLocalInstance() { return !level.isClientSide; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean isAttackable() { return true; }

    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }

    public Entity getRootVehicle() {
        Entity root = this;
        while (root.vehicle != null) root = root.vehicle;
        return root;
    }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public Vec3 getPosition(float partialTicks) {
        return new Vec3(xo + (getX() - xo) * partialTicks, yo + (getY() - yo) * partialTicks, zo + (getZ() - zo) * partialTicks);
    }

    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    public BlockState getBlockStateOn() { return level.getBlockState(blockPosition().below()); }

    public float getEyeHeight() { return dimensions.eyeHeight(); }

    public double getEyeY() { return getY() + getEyeHeight(); }

    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public Vec3 getEyePosition(float partialTicks) {
        return getPosition(partialTicks).add(0, getEyeHeight(), 0);
    }

    public void setPosRaw(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        setBoundingBox(makeBoundingBox());
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        setYRot(yRot);
        setXRot(xRot);
        yRotO = this.yRot;
        xRotO = this.xRot;
    }

    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }

    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z);
        for (Entity passenger : passengers) {
            positionRider(passenger);
        }
    }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, @Nullable Set<RelativeMovement> relative, float yRot, float xRot) {
        if (relative != null) {
            if (relative.contains(RelativeMovement.X)) x += getX();
            if (relative.contains(RelativeMovement.Y)) y += getY();
            if (relative.contains(RelativeMovement.Z)) z += getZ();
            if (relative.contains(RelativeMovement.Y_ROT)) yRot += getYRot();
            if (relative.contains(RelativeMovement.X_ROT)) xRot += getXRot();
        }
        // Moves this same object between levels; Minecraft creates a copy of the entity in the new
        // level and removes the old one.
        if (level != this.level) {
            this.level.removeEntity(this);
            this.level = level;
            moveTo(x, y, z, yRot, xRot);
            level.addFreshEntity(this);
        } else {
            moveTo(x, y, z, yRot, xRot);
        }
        return true;
    }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        setXRot((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        // Yaw is not wrapped: a target toward negative x, slightly negative z gives about -270
        // here, where Minecraft wraps to 90.
        setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        setYHeadRot(getYRot());
        xRotO = getXRot();
        yRotO = getYRot();
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
    }

    /**
     * Unlike Minecraft, a vehicle is not notified when its rider turns.
     */
    public void turn(double yRotDelta, double xRotDelta) {
        float dx = (float) xRotDelta * 0.15F;
        float dy = (float) yRotDelta * 0.15F;
        setXRot(getXRot() + dx);
        setYRot(getYRot() + dy);
        xRotO = Math.max(-90.0F, Math.min(90.0F, xRotO + dx));
        yRotO += dy;
    }

    /**
     * Returns the body yaw; Minecraft's base Entity returns 0 and only living entities keep a head
     * yaw.
     */
    public float getYHeadRot() { return yRot; }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public float getViewXRot(float partialTicks) {
        return partialTicks == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTicks;
    }

    public float getViewYRot(float partialTicks) {
        return partialTicks == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTicks;
    }

    public Vec3 getViewVector(float partialTicks) {
        return calculateViewVector(getViewXRot(partialTicks), getViewYRot(partialTicks));
    }

    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosYaw = Math.cos(yaw), sinYaw = Math.sin(yaw), cosPitch = Math.cos(pitch);
        return new Vec3(sinYaw * cosPitch, -Math.sin(pitch), cosYaw * cosPitch);
    }

    public Direction getDirection() {
        int quarter = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public void addDeltaMovement(Vec3 motion) { setDeltaMovement(deltaMovement.add(motion)); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /**
     * Checks only for the water block at the feet; Minecraft tracks fluid contact over the
     * bounding box, which also counts waterlogged blocks.
     */
    public boolean isInWater() {
        return level.getBlockState(blockPosition()).getBlock() == Blocks.WATER;
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRaining() && level.canSeeSky(blockPosition());
    }

    public AABB getBoundingBox() { return bb; }

    public void setBoundingBox(AABB bb) { this.bb = bb; }

    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void refreshDimensions() {
        dimensions = getDimensions(pose);
        setBoundingBox(makeBoundingBox());
    }

    public float getBbHeight() { return dimensions.height(); }

    public float getBbWidth() { return dimensions.width(); }

    public RandomSource getRandom() { return random; }

    public Pose getPose() { return pose; }

    public void setPose(Pose pose) {
        this.pose = pose;
        refreshDimensions();
    }

    public boolean isCrouching() { return pose == Pose.CROUCHING; }

    /**
     * Tied to the crouching pose here; Minecraft keeps shift-down as a flag of its own, and
     * setting it does not change the pose.
     */
    public boolean isShiftKeyDown() { return isCrouching(); }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        setPose(shiftKeyDown ? Pose.CROUCHING : Pose.STANDING);
    }

    public void setSwimming(boolean swimming) { this.swimming = swimming; }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    protected double getDefaultGravity() { return 0.0; }

    public double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public int getAirSupply() { return airSupply; }

    public void setAirSupply(int airSupply) { this.airSupply = airSupply; }

    public int getTicksFrozen() { return ticksFrozen; }

    public void setTicksFrozen(int ticksFrozen) { this.ticksFrozen = ticksFrozen; }

    public boolean isPickable() { return false; }

    public boolean isPushable() { return false; }

    public boolean canControlVehicle() { return true; }

    /**
     * Always null here, so isAlliedTo is always false; Minecraft looks the entity up on the
     * level's scoreboard.
     */
    @Nullable
    public PlayerTeam getTeam() { return null; }

    public boolean isAlliedTo(Entity entity) {
        PlayerTeam team = getTeam();
        return team != null && team.isAlliedTo(entity.getTeam());
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable(type.getDescriptionId());
    }

    public Component getDisplayName() { return getName(); }

    public void setCustomName(@Nullable Component name) { this.customName = name; }

    public void sendSystemMessage(Component message) {
    }

    public void startSeenByPlayer(ServerPlayer player) {
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    /**
     * Only generic_kill passes invulnerability here; Minecraft uses a bypass tag, lets creative
     * players through, and also blocks fire for fire-immune and fall damage for fall-immune types.
     */
    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved() || invulnerable && !source.is(DamageTypes.GENERIC_KILL);
    }

    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        markHurt();
        return false;
    }

    protected void markHurt() { hurtMarked = true; }

    public void kill() { remove(RemovalReason.KILLED); }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public void remove(RemovalReason reason) { setRemoved(reason); }

    /**
     * Always dismounts here; Minecraft dismounts only for destroying reasons such as KILLED or
     * DISCARDED, so an unloaded entity keeps its vehicle.
     */
    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        ejectPassengers();
        stopRiding();
        level.removeEntity(this);
    }

    public boolean isRemoved() { return removalReason != null; }

    public boolean isAlive() { return !isRemoved(); }

    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }

    /**
     * Ignores force and skips Minecraft's checks that this entity can ride and the vehicle will
     * take it as passenger.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity v = vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : passengers) {
            passenger.stopRiding();
        }
    }

    protected void addPassenger(Entity passenger) {
        List<Entity> list = new ArrayList<>(passengers);
        list.add(passenger);
        passengers = List.copyOf(list);
    }

    protected void removePassenger(Entity passenger) {
        List<Entity> list = new ArrayList<>(passengers);
        list.remove(passenger);
        passengers = List.copyOf(list);
    }

    public void positionRider(Entity passenger) {
        passenger.setPos(getPassengerRidingPosition(passenger).subtract(passenger.getVehicleAttachmentPoint(this)));
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(0, getBbHeight(), 0);
    }

    public Vec3 getVehicleAttachmentPoint(Entity vehicle) { return Vec3.ZERO; }

    public List<Entity> getPassengers() { return passengers; }

    @Nullable
    public Entity getVehicle() { return vehicle; }

    public boolean isPassenger() { return vehicle != null; }

    public float distanceTo(Entity entity) {
        return (float) Math.sqrt(distanceToSqr(entity));
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.distanceToSqr(x, y, z);
    }

    public double distanceToSqr(Entity entity) { return distanceToSqr(entity.position()); }

    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public void addAdditionalSaveData(CompoundTag tag) {
    }

    public void readAdditionalSaveData(CompoundTag tag) {
    }

    public enum RemovalReason {
        KILLED(true),
        DISCARDED(true),
        UNLOADED_TO_CHUNK(false),
        UNLOADED_WITH_PLAYER(false),
        CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }
    }
}
