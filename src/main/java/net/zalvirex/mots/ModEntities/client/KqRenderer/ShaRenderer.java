/*
 * The draw is gated each frame on the local client's player rather than on the entity itself, so
 * the same SheerHearthAttack can be visible on one client and hidden on another. Geometry and
 * animation come from ShaModel, and the texture from getTextureLocation.
 */
package net.zalvirex.mots.ModEntities.client.KqRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.SheerHearthAttack;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws SheerHearthAttack, a stand, only for a local player who can see stands.
 */
public class ShaRenderer extends GeoEntityRenderer<SheerHearthAttack> {
    public ShaRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ShaModel());
    }

    @Override
    public ResourceLocation getTextureLocation(SheerHearthAttack animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/sha.png");
    }

    @Override
    public void render(SheerHearthAttack entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // When canSeeStands is false, nothing is drawn. An exception from the check or from
            // the draw is caught, which also hides the entity for that frame.
            if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        } catch (Exception ignored) {
        }
    }
}
