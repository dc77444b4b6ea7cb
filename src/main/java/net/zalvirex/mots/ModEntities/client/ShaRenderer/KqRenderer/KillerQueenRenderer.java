/*
 * Draws KillerQueen entities through GeckoLib with KillerQueenModel, but only for a viewer that
 * StandHandler allows to see stands.
 */
package net.zalvirex.mots.ModEntities.client.ShaRenderer.KqRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.KillerQueen;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KillerQueenRenderer extends GeoEntityRenderer<KillerQueen> {
    public KillerQueenRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new KillerQueenModel());
    }

    @Override
    public ResourceLocation getTextureLocation(KillerQueen animatable) {
        // Same texture path as the model's getTextureResource; changing one without the other
        // makes them disagree.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/kq.png");
    }

    @Override
    public void render(KillerQueen entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {

            // The check uses the local client player, so each client decides for itself. When it
            // fails nothing is drawn, and any exception from the check or from rendering is
            // dropped so the frame goes on.
            if(StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        } catch (Exception ignored) {
        }
    }
}
