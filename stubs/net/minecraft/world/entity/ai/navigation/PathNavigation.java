// Stand-in for Minecraft's PathNavigation: only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Vec3 targetPos;
    protected double speedModifier;
    protected boolean canFloat;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Heads straight for the point and always returns true; Minecraft's navigation builds a path
     * first and returns false when none is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = new Vec3(x, y, z);
        speedModifier = speed;
        mob.getMoveControl().setWantedPosition(x, y, z, speed);
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public void stop() {
        targetPos = null;
        mob.getMoveControl().stop();
    }

    public boolean isDone() { return targetPos == null; }

    public void tick() {
        if (targetPos == null) return;
        double dx = targetPos.x - mob.getX(), dz = targetPos.z - mob.getZ();
        if (dx * dx + dz * dz < 0.25 && Math.abs(targetPos.y - mob.getY()) < 1.0) stop();
        else mob.getMoveControl().setWantedPosition(targetPos.x, targetPos.y, targetPos.z, speedModifier);
    }

    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }
}
