/*
 * Draws the Cappy entity with GeckoLib. GeoEntityRenderer takes geometry and animation from
 * CappyModel, while getTextureLocation gives one fixed texture.
 */
package net.zalvirex.mots.ModEntities.client.Cappy;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.Cappy;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders Cappy through its model, CappyModel, for every player.
 */
public class CappyRenderer extends GeoEntityRenderer<Cappy> {
    public CappyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CappyModel());
    }

    @Override
    public ResourceLocation getTextureLocation(Cappy animatable) {
        // The same texture for every instance, whatever its state.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/cappy.png");
    }

    @Override
    public void render(Cappy entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Any exception thrown while drawing is caught and ignored, so drawing of this Cappy stops
        // for that frame and the game goes on.
        try {
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {
        }
    }
}
