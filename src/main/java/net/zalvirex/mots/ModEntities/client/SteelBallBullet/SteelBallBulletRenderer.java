/*
 * Draws SteelBallBullet entities with GeckoLib. The superclass gets geometry and animation from
 * SteelBallBulletModel, and getTextureLocation hands back one fixed texture for all of them.
 */
package net.zalvirex.mots.ModEntities.client.SteelBallBullet;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.SteelBallBullet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders a fired SteelBallBullet through SteelBallBulletModel.
 */
public class SteelBallBulletRenderer extends GeoEntityRenderer<SteelBallBullet> {
    public SteelBallBulletRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SteelBallBulletModel());
    }

    @Override
    public ResourceLocation getTextureLocation(SteelBallBullet animatable) {
        // The same texture path for every bullet.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/steelball.png");
    }

    @Override
    public void render(SteelBallBullet entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Any exception from the superclass draw is caught and ignored, so that bullet is skipped
        // for the frame and the exception does not propagate out of render.
        try {
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {
        }
    }
}
