/*
 * Draws the Tusk entity through GeckoLib with a TuskModel and the tusk1 texture, but only for a
 * local client player that StandHandler reports can see stands. It uses GeckoLib's default render
 * type and colour.
 */
package net.zalvirex.mots.ModEntities.client.TuskRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.Tusk;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TuskRenderer extends GeoEntityRenderer<Tusk> {

    public TuskRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TuskModel());
    }

    @Override
    public ResourceLocation getTextureLocation(Tusk animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/tusk1.png");
    }

    /**
     * A false canSeeStands result skips the whole draw. Exceptions from the check or from GeckoLib
     * rendering are caught and ignored, so a failure only drops this entity's frame.
     */
    @Override
    public void render(Tusk entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        try {
            if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        } catch (Exception ignored) {
        }
    }
}
