/*
 * Renders the entity with WouModel, drawing it only on frames where StandHandler.canSeeStands
 * accepts the local client player.
 */
package net.zalvirex.mots.ModEntities.client.WouRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.WonderOfYou;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WouRenderer extends GeoEntityRenderer<WonderOfYou> {
    public WouRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WouModel());
    }
    /**
     * Keep this path in step with WouModel.getTextureResource.
     */
    @Override
    public ResourceLocation getTextureLocation(WonderOfYou animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/wou.png");
    }
    @Override
    public void render(WonderOfYou entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Any exception from the visibility check or the parent render is dropped, so the entity
        // just disappears for that frame.
        try {if(StandHandler.canSeeStands(Minecraft.getInstance().player))
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {}
    }
}
