/*
 * Renders the wormhole entity with WormHoleModel, and only when the local client player can see
 * stands according to StandHandler.
 */
package net.zalvirex.mots.ModEntities.client.WormHoleRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.WormHole;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WormHoleRenderer extends GeoEntityRenderer<WormHole> {
    public WormHoleRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WormHoleModel());
    }
    /**
     * This texture path must match WormHoleModel.getTextureResource.
     */
    @Override
    public ResourceLocation getTextureLocation(WormHole animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/wormhole.png");
    }
    @Override
    public void render(WormHole entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Checked every frame for the client's own player. A false result or any exception skips
        // drawing for that frame only.
        try {if(StandHandler.canSeeStands(Minecraft.getInstance().player))
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {}
    }
}
