// Stand-in for Minecraft's LevelRenderer: only what this mod calls. Draws nothing.
package net.minecraft.client.renderer;

public class LevelRenderer {
    public void allChanged() {
    }
}
