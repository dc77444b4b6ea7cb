/*
 * GeckoLib renderer for Knife entities. Geometry and animation come from KnifeModel through the
 * superclass, and the texture comes from getTextureLocation.
 */
package net.zalvirex.mots.ModEntities.client.Knife;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.Knife;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders a thrown Knife through KnifeModel, which aims it along its motion.
 */
public class KnifeRenderer extends GeoEntityRenderer<Knife> {
    public KnifeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new KnifeModel());
    }

    @Override
    public ResourceLocation getTextureLocation(Knife animatable) {
        // Every knife uses this same texture.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/knife.png");
    }

    @Override
    public void render(Knife entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Exceptions raised while the superclass draws are caught and ignored, so a failing knife
        // is skipped for that frame and the exception does not leave render.
        try {
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {
        }
    }
}
