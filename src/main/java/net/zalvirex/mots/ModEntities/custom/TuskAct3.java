package net.zalvirex.mots.ModEntities.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

/**
 * Tusk act 3, reached from act 2 by shooting nails (TuskSkills). TuskSkills offers "Enter worm
 * hole" to it and to act 4; it only idles.
 */
public class TuskAct3 extends Tusk {
    /**
     * Behaviour is Tusk's unchanged. Only the entity type passed in sets it apart.
     */
    public TuskAct3(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
}
