// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: only what this mod calls. Draws nothing.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
