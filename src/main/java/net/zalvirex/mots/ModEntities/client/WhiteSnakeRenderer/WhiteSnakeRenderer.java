/*
 * Draws the white snake entity through WhiteSnakeModel, but only on frames where the client's own
 * player passes StandHandler.canSeeStands.
 */
package net.zalvirex.mots.ModEntities.client.WhiteSnakeRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.WhiteSnake;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WhiteSnakeRenderer extends GeoEntityRenderer<WhiteSnake> {
    public WhiteSnakeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WhiteSnakeModel());
    }
    /**
     * Returns the same texture path as WhiteSnakeModel.getTextureResource, so a rename must change
     * both.
     */
    @Override
    public ResourceLocation getTextureLocation(WhiteSnake animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/white_snake.png");
    }

    @Override
    public void render(WhiteSnake entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Visibility is checked every frame against the local player. If the check is false or
        // anything throws, the entity is simply not drawn that frame.
        try{if (StandHandler.canSeeStands(Minecraft.getInstance().player))
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        } catch (Exception ignored) {}
    }
}
