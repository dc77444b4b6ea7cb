// Stand-in for Minecraft's Creeper: only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean ignited;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    /**
     * Only sets a flag; nothing explodes, unlike Minecraft.
     */
    public void ignite() { ignited = true; }
}
