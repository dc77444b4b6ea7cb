package net.zalvirex.mots.ModEntities.custom.StandUser;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Player-shaped model for stand user mobs, baked from the vanilla player layer.
 */
public class StandUserModel<T extends LivingEntity> extends PlayerModel<T> {
    /**
     * slim picks the thin arm layout, so root must be baked from the matching player layer.
     */
    public StandUserModel(ModelPart root, boolean slim) {
        super(root, slim);
    }
}
