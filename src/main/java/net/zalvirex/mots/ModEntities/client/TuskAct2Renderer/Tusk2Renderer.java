/*
 * Draws TuskAct2 through GeckoLib with a Tusk2Model, but only when StandHandler reports that the
 * local client player can see stands. It uses a translucent render type so that it can fade the
 * entity while the local player is riding it in first person.
 */
package net.zalvirex.mots.ModEntities.client.TuskAct2Renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.TuskAct2;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class Tusk2Renderer extends GeoEntityRenderer<TuskAct2> {

	/**
	 * One Tusk2Model instance supplies the geometry and animations for every TuskAct2 this
	 * renderer draws.
	 */
	public Tusk2Renderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new Tusk2Model());
	}

	@Override
	public ResourceLocation getTextureLocation(TuskAct2 animatable) {
		return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/tuskact2.png");
	}

	/**
	 * When canSeeStands is false nothing is drawn. Exceptions from the check or from GeckoLib's
	 * draw are caught and ignored, so a failure only skips this entity for the frame.
	 */
	@Override
	public void render(TuskAct2 entity, float entityYaw, float partialTick, PoseStack poseStack,
					   MultiBufferSource bufferSource, int packedLight) {
		try {
			if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
				super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * The texture argument is ignored in favour of the fixed act 2 texture. The translucent type
	 * is what lets the alpha from getRenderColor show.
	 */
	@Override
	public @Nullable RenderType getRenderType(TuskAct2 animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
	}

	/**
	 * Alpha 60 of 255, about 24% opaque, applies only in a first-person camera when the entity's
	 * vehicle is the local player. Any other case gets opaque white, which leaves the texture
	 * colours unchanged.
	 */
	@Override
	public Color getRenderColor(TuskAct2 animatable, float partialTick, int packedLight) {
		// Makes the entity more transparent in first person
		return Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null && animatable.getVehicle().is(Minecraft.getInstance().player) ? Color.ofARGB(60, 255, 255, 255) : Color.ofARGB(255, 255, 255, 255);
	}
}
