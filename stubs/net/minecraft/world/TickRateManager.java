// Stand-in for Minecraft's TickRateManager: only what this mod calls.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TickRateManager {
    public static final float MIN_TICKRATE = 1.0F;
    protected float tickrate = 20.0F;
    protected boolean isFrozen;
    protected int frozenTicksToRun;

    public void setTickRate(float tickrate) { this.tickrate = Math.max(tickrate, MIN_TICKRATE); }

    public float tickrate() { return tickrate; }

    public void setFrozen(boolean frozen) { this.isFrozen = frozen; }

    public boolean isFrozen() { return isFrozen; }

    public void setFrozenTicksToRun(int ticks) { this.frozenTicksToRun = ticks; }

    public int frozenTicksToRun() { return frozenTicksToRun; }

    public boolean isSteppingForward() { return frozenTicksToRun > 0; }

    public boolean runsNormally() { return !isFrozen || isSteppingForward(); }

    /**
     * Unlike Minecraft, an entity carrying a player as passenger is still frozen here.
     */
    public boolean isEntityFrozen(Entity entity) {
        return !runsNormally() && !(entity instanceof Player);
    }
}
