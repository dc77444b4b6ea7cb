// Stand-in for Minecraft's Frustum: only what this mod calls. The stand-in culls nothing.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    public boolean isVisible(AABB aabb) {
        return true;
    }
}
