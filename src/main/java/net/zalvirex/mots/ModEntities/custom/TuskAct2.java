package net.zalvirex.mots.ModEntities.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

/**
 * Tusk act 2, reached by the golden rectangle steel ball (SpinSkills). Like act 1 it only
 * idles; TuskSkills fires its nails.
 */
public class TuskAct2 extends Tusk {
    /**
     * Act 1's idle controller, 5-tick transition and canControlVehicle false all apply unchanged.
     */
    public TuskAct2(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }
}
