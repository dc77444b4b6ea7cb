// Stand-in for Minecraft's MoveControl: only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    protected boolean hasWanted;

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }

    public boolean hasWanted() { return hasWanted; }

    public void stop() { hasWanted = false; }

    public void tick() {
        if (!hasWanted) return;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        double speed = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        Vec3 motion = mob.getDeltaMovement();
        if (horizontal < 0.5) {
            hasWanted = false;
            mob.setDeltaMovement(0, motion.y, 0);
            return;
        }
        // Snaps yaw and sets velocity outright; Minecraft's control turns at most 90 degrees a
        // tick and sets the mob's speed for its own travel step.
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.setDeltaMovement(dx / horizontal * speed, flies() ? Math.max(-speed, Math.min(speed, dy)) : motion.y, dz / horizontal * speed);
    }

    protected boolean flies() { return false; }
}
