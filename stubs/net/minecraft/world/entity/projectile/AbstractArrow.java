// Stand-in for Minecraft's AbstractArrow: only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Entity {
    @Nullable
    private Entity owner;
    @Nullable
    private UUID ownerUUID;
    private double baseDamage = 2.0;
    protected boolean inGround;
    public int inGroundTime;
    @Nullable
    private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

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
        if (inGround) inGroundTime++;
    }

    protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner();
        DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
        float damage = (float) Math.ceil(Math.max(0.0, Math.min(getDeltaMovement().length() * baseDamage, Integer.MAX_VALUE)));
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

    protected void doKnockback(LivingEntity entity, DamageSource source) {
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    protected double getDefaultGravity() { return 0.05; }
}
