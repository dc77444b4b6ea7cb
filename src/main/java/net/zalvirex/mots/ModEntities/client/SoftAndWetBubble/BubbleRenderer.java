/*
 * Renders SoftAndWetBubble entities through GeckoLib with BubbleModel and a glowing layer, drawing
 * them for every viewer.
 */
package net.zalvirex.mots.ModEntities.client.SoftAndWetBubble;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubble;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class BubbleRenderer extends GeoEntityRenderer<SoftAndWetBubble> {
    public BubbleRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BubbleModel());
        // GeckoLib's auto-glowing layer draws the entity's glowmask texture, if one exists, at
        // full brightness over the base model.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SoftAndWetBubble animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/soft_and_wet_bubble.png");
    }

    @Override
    public void render(SoftAndWetBubble entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // Unlike the stand renderers, there is no stand-visibility check here. Any exception
            // thrown while drawing is dropped, so one failing bubble does not stop the frame.
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {
        }
    }
}
