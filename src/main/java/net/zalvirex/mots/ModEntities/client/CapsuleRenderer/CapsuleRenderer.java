/*
 * Draws HazeCapsule entities with GeckoLib. The superclass gets geometry and animation from
 * CapsuleModel, and every capsule uses the one texture returned by getTextureLocation.
 */
package net.zalvirex.mots.ModEntities.client.CapsuleRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.HazeCapsule;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the thrown HazeCapsule through CapsuleModel.
 */
public class CapsuleRenderer extends GeoEntityRenderer<HazeCapsule> {
    public CapsuleRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CapsuleModel());
    }

    @Override
    public ResourceLocation getTextureLocation(HazeCapsule animatable) {
        // Fixed path, the same for every capsule.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/capsule.png");
    }

    @Override
    public void render(HazeCapsule entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Exceptions from the superclass draw are caught and dropped, so a failing capsule is
        // skipped for that frame instead of the exception propagating out of render.
        try {
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {
        }
    }
}
