package net.zalvirex.mots.ModEntities.custom.PlayerClone;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Player-shaped model for the D4C clone, baked from the vanilla player layer.
 */
public class D4cPlayerCloneModel<T extends LivingEntity> extends PlayerModel<T> {
    /**
     * slim picks the thin arm layout, so root must be baked from the matching player layer.
     */
    public D4cPlayerCloneModel(ModelPart root, boolean slim) {
        super(root, slim);
    }
}
