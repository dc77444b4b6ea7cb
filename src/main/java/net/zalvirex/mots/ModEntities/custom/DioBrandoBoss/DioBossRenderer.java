/*
 * Draws the boss with the baked player model layer wrapped in DioBossModel, a shadow radius of 0.5
 * and one fixed texture for every instance.
 */
package net.zalvirex.mots.ModEntities.custom.DioBrandoBoss;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class DioBossRenderer extends LivingEntityRenderer<DioBoss, DioBossModel<DioBoss>> {

    public DioBossRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new DioBossModel<>(ctx.bakeLayer(ModelLayers.PLAYER),true),0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(DioBoss entity) {
        // The texture path is fixed under the mod namespace and ignores entity state.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/dio.png");
    }

    @Override
    public void render(DioBoss entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // All drawing is left to LivingEntityRenderer; this override only forwards its arguments.
        super.render(entity,entityYaw,partialTicks,poseStack,bufferSource,packedLight);
    }
}
