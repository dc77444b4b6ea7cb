// Stand-in for Minecraft's Targeting: only what this mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface Targeting {
    @Nullable
    LivingEntity getTarget();
}
