package net.zalvirex.mots.ModEntities.custom.DioBrandoBoss;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Player-shaped model for DIO, baked from the vanilla player layer.
 */
public class DioBossModel<T extends LivingEntity> extends PlayerModel<T> {
    /**
     * slim picks the thin arm layout, so root must be baked from the matching player layer.
     */
    public DioBossModel(ModelPart root, boolean slim) {
        super(root, slim);
    }
}
