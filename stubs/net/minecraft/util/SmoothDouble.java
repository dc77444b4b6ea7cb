// Stand-in for Minecraft's SmoothDouble: only what this mod calls.
package net.minecraft.util;

public class SmoothDouble {
    private double smoothed;

    /**
     * Only averages here; Minecraft's version also accumulates input and caps each step.
     */
    public double getNewDeltaValue(double input, double accelerationAmount) {
        smoothed = Mth.lerp(0.5, smoothed, input);
        return smoothed * accelerationAmount;
    }

    public void reset() { smoothed = 0.0; }
}
