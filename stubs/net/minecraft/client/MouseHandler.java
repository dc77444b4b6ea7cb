// Stand-in for Minecraft's MouseHandler: only what this mod calls.
package net.minecraft.client;

import net.minecraft.util.SmoothDouble;

public class MouseHandler {
    private final Minecraft minecraft;
    private double accumulatedDX;
    private double accumulatedDY;
    private final SmoothDouble smoothTurnX = new SmoothDouble();
    private final SmoothDouble smoothTurnY = new SmoothDouble();

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onMove(double dx, double dy) {
        accumulatedDX += dx;
        accumulatedDY += dy;
    }

    // The host clears the movement here, after turnPlayer, so a cancelled turn leaves nothing behind.
    public void handleAccumulatedMovement() {
        turnPlayer(0.05);
        accumulatedDX = 0;
        accumulatedDY = 0;
    }

    public void turnPlayer(double movementTime) {
        // Raw deltas here; Minecraft scales them by sensitivity and smooths them first.
        if (minecraft.player != null) minecraft.player.turn(accumulatedDX, accumulatedDY);
    }
}
