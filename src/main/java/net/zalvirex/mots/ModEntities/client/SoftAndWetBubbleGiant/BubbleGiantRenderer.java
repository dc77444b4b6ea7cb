/*
 * Renders SoftAndWetBubbleGiant entities through GeckoLib with BubbleGiantModel plus a glowing
 * layer, with no stand-visibility check.
 */
package net.zalvirex.mots.ModEntities.client.SoftAndWetBubbleGiant;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubbleGiant;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class BubbleGiantRenderer extends GeoEntityRenderer<SoftAndWetBubbleGiant> {
    public BubbleGiantRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BubbleGiantModel());
        // The auto-glowing layer draws the glowmask texture at full brightness on top of the
        // tenfold-scaled bubble, so the giant glows the same way as the small one.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SoftAndWetBubbleGiant animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/soft_and_wet_bubble.png");
    }

    @Override
    public void render(SoftAndWetBubbleGiant entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // Exceptions from drawing are discarded, so a failure just leaves this entity undrawn
            // for that frame.
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {

        }
    }
}
