// Stand-in for Minecraft's AbstractArrow: only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Entity {
    @Nullable
    private Entity owner;
    @Nullable
    private UUID ownerUUID;
    private double baseDamage = 2.0;
    protected boolean inGround;
    private boolean leftOwner;
    public int inGroundTime;
    @Nullable
    private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /**
     * Empty here, where each Minecraft arrow type supplies its own pickup item.
     */
    protected ItemStack getDefaultPickupItem() { return ItemStack.EMPTY; }

    @Nullable
    public Entity getOwner() {
        if (owner != null && !owner.isRemoved()) return owner;
        if (ownerUUID != null && level() instanceof ServerLevel serverLevel) {
            owner = serverLevel.getEntity(ownerUUID);
            return owner;
        }
        return null;
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    public double getBaseDamage() { return baseDamage; }

    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }

    public void setNoPhysics(boolean noPhysics) { this.noPhysics = noPhysics; }

    /**
     * Nothing sets this in the stub, so it stays null; Minecraft records the weapon the arrow was
     * fired from.
     */
    @Nullable
    public ItemStack getWeaponItem() { return firedFromWeapon; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).normalize()
                .add(random.triangle(0.0, 0.0172275 * inaccuracy), random.triangle(0.0, 0.0172275 * inaccuracy), random.triangle(0.0, 0.0172275 * inaccuracy))
                .scale(velocity);
        setDeltaMovement(motion);
        setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance())));
        yRotO = getYRot();
        xRotO = getXRot();
    }

    @Override
    public void tick() {
        super.tick();
        // A landed arrow stays lodged for good here, where Minecraft drops it once its block is
        // gone and despawns it after a time in the ground.
        if (inGround && !noPhysics) {
            inGroundTime++;
            return;
        }
        inGroundTime = 0;
        Entity owner = getOwner();
        if (!leftOwner && owner != null) {
            AABB near = getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0);
            leftOwner = level().getEntities(this, near, e -> e.getRootVehicle() == owner.getRootVehicle()).isEmpty();
        }
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        if (!noPhysics && !level().isClientSide) {
            BlockHitResult block = clipBlocks(from, to);
            if (block != null) to = block.getLocation();
            EntityHitResult entity = findHitEntity(from, to);
            if (entity != null) onHit(entity);
            else if (block != null) onHit(block);
            if (isRemoved() || inGround) return;
        }
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        if (motion.length() > 0) {
            setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
            setXRot((float) Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance())));
        }
        // The 0.99 drag holds in water too, unlike Minecraft's stronger water drag.
        setDeltaMovement(motion.scale(0.99).add(0, -getGravity(), 0));
    }

    protected boolean canHitEntity(Entity entity) {
        if (entity == this || !entity.canBeHitByProjectile()) return false;
        Entity owner = getOwner();
        return owner == null || leftOwner || owner.getRootVehicle() != entity.getRootVehicle();
    }

    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        Entity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity entity : level().getEntities(this, getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0), this::canHitEntity)) {
            Optional<Vec3> hit = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < bestDistance) {
                best = entity;
                bestDistance = from.distanceToSqr(hit.get());
            }
        }
        return best == null ? null : new EntityHitResult(best);
    }

    @Nullable
    private BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        double length = to.subtract(from).length();
        int steps = Math.max(1, (int) Math.ceil(length / 0.1));
        Vec3 previous = from;
        for (int i = 1; i <= steps; i++) {
            Vec3 at = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            double ground = level().groundLevel(at.x, at.z, previous.y);
            if (at.y <= ground) {
                Vec3 location = new Vec3(at.x, ground, at.z);
                return new BlockHitResult(location, Direction.UP, BlockPos.containing(at.x, ground - 0.5, at.z));
            }
            if (level().getBlockState(pos).blocksMotion()) {
                BlockPos last = BlockPos.containing(previous.x, previous.y, previous.z);
                Direction face = last.getY() > pos.getY() ? Direction.UP : last.getY() < pos.getY() ? Direction.DOWN
                        : last.getX() > pos.getX() ? Direction.EAST : last.getX() < pos.getX() ? Direction.WEST
                        : last.getZ() > pos.getZ() ? Direction.SOUTH : Direction.NORTH;
                return new BlockHitResult(previous, face, pos);
            }
            previous = at;
        }
        return null;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else if (result instanceof BlockHitResult blockHit) onHitBlock(blockHit);
    }

    protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        float damage = (float) Math.ceil(Math.max(0.0, Math.min(getDeltaMovement().length() * baseDamage, Integer.MAX_VALUE)));
        // If hurt fails, the arrow flies on unchanged here, while Minecraft deflects it back.
        if (result.getEntity().hurt(source, damage)) {
            if (result.getEntity() instanceof LivingEntity living) {
                doKnockback(living, source);
                doPostHurtEffects(living);
            }
            discard();
        }
    }

    protected void onHitBlock(BlockHitResult result) {
        setPos(result.getLocation());
        setDeltaMovement(Vec3.ZERO);
        inGround = true;
    }

    /**
     * Empty here; Minecraft applies the weapon's knockback.
     */
    protected void doKnockback(LivingEntity entity, DamageSource source) {
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    protected double getDefaultGravity() { return 0.05; }
}
