// Stand-in for Minecraft's Brain: only what this mod calls.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class Brain<E extends LivingEntity> {
    private final Map<Object, Object> memories = new HashMap<>();

    public void clearMemories() { memories.clear(); }
}
