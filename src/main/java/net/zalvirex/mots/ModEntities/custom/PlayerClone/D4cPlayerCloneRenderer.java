package net.zalvirex.mots.ModEntities.custom.PlayerClone;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class D4cPlayerCloneRenderer extends LivingEntityRenderer<D4cPlayerClone, D4cPlayerCloneModel <D4cPlayerClone>> {
    public D4cPlayerCloneRenderer(EntityRendererProvider.Context context) {
        super(context, new D4cPlayerCloneModel <D4cPlayerClone>(context.bakeLayer(ModelLayers.PLAYER), true), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(D4cPlayerClone entity) {
        // Called every frame, but the entity's one-shot flag limits the skin set-up to the first
        // call after the profile fetch has finished. No call waits for the fetch.
        entity.updatePlayerTexture();
        // May still return the initial texture until the async skin load completes.
        return entity.getPlayerSkin();
    }

    @Override
    public void render(D4cPlayerClone entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {

        super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }
}
