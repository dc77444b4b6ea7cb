package net.zalvirex.mots.ModEntities.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Renderer for entities that have no look of their own (the area effect cloud and the Purple Haze
 * virus). It draws nothing.
 */
public class DummyRenderer extends EntityRenderer<Entity> {
    public DummyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Entity entity) {
        // EntityRenderer requires a texture. The block atlas is returned, but render never draws
        // with it.
        return ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    }

    /**
     * Empty on purpose. Because super.render is not called, the base renderer's name tag is not
     * drawn either.
     */
    @Override
    public void render(Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }
}
