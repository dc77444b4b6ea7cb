/*
 * Draws TuskAct3 with GeckoLib using Tusk3Model and the act 3 texture, skipping the draw unless
 * StandHandler says the local client player can see stands. It keeps GeckoLib's default render
 * type and colour, so it has no first-person fading.
 */
package net.zalvirex.mots.ModEntities.client.TuskAct3;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.TuskAct3;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Tusk3Renderer extends GeoEntityRenderer<TuskAct3> {

	public Tusk3Renderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new Tusk3Model());
	}

	@Override
	public ResourceLocation getTextureLocation(TuskAct3 animatable) {
		return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/tuskact3.png");
	}

	/**
	 * Exceptions from the visibility check or the GeckoLib draw are caught and ignored, so a
	 * failure skips this entity for the frame.
	 */
	@Override
	public void render(TuskAct3 entity, float entityYaw, float partialTick, PoseStack poseStack,
					   MultiBufferSource bufferSource, int packedLight) {
		try {
			if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
				super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
			}
		} catch (Exception ignored) {
		}
	}
}
