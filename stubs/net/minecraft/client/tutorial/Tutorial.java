// Stand-in for Minecraft's Tutorial: only what this mod calls. There is no tutorial to advance.
package net.minecraft.client.tutorial;

public class Tutorial {
    public void onMouse(double velocityX, double velocityY) {
    }
}
