/*
 * Draws Gyro with GeckoLib. GeoEntityRenderer reads geometry and animation from GyroModel, and
 * getTextureLocation returns one fixed texture.
 */
package net.zalvirex.mots.ModEntities.client.GyroRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.Gyro;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders Gyro through GyroModel for every player.
 */
public class GyroRenderer extends GeoEntityRenderer<Gyro> {
    public GyroRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GyroModel());
    }

    @Override
    public ResourceLocation getTextureLocation(Gyro animatable) {
        // One texture for every Gyro, whatever its state.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/gyro.png");
    }

    @Override
    public void render(Gyro entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Any exception from the superclass draw is swallowed, so that Gyro is skipped for the
        // frame and the exception does not escape render.
        try {
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {
        }
    }
}
