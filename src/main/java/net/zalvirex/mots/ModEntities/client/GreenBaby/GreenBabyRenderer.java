/*
 * Draws GreenBaby entities with GeckoLib. The superclass takes geometry and animation from
 * GreenBabyModel, and getTextureLocation supplies a single fixed texture.
 */
package net.zalvirex.mots.ModEntities.client.GreenBaby;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.GreenBaby;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders GreenBaby through GreenBabyModel for every player.
 */
public class GreenBabyRenderer extends GeoEntityRenderer<GreenBaby> {
    public GreenBabyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GreenBabyModel());
    }

    @Override
    public ResourceLocation getTextureLocation(GreenBaby animatable) {
        // Every GreenBaby shares this one texture.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/green_baby.png");
    }

    @Override
    public void render(GreenBaby entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // An exception thrown by the superclass draw is caught and ignored, so that entity is
        // skipped for the frame and the exception does not leave render.
        try {
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {
        }
    }
}
