/*
 * Draws SoftAndWet entities through GeckoLib, only for viewers that StandHandler lets see stands.
 * It uses a translucent render type so the alpha of the render colour takes effect. When the local
 * player is the entity's vehicle and the camera is in first person, the entity is drawn mostly
 * transparent.
 */
package net.zalvirex.mots.ModEntities.client.SoftAndWetRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.SoftAndWet;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class SoftAndWetRenderer extends GeoEntityRenderer<SoftAndWet> {
    public SoftAndWetRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SoftAndWetModel());
    }

    @Override
    public ResourceLocation getTextureLocation(SoftAndWet animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/soft_and_wet.png");
    }

    @Override
    public void render(SoftAndWet entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // The check is made for the local client player; if it fails, or anything throws, the
            // entity is not drawn this frame.
            if(StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    @Nullable
    public RenderType  getRenderType(SoftAndWet animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource,
                                           float partialTick) {
        // Ignores the texture argument and always uses getTextureLocation, passing false for the
        // outline flag.
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(SoftAndWet animatable, float partialTick, int packedLight) {

        // All three conditions must hold: a first-person camera, a vehicle, and that vehicle being
        // the local player. For example, in first person with the entity riding the player, this
        // branch is taken.
        if(Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null && animatable.getVehicle().is(Minecraft.getInstance().player)) {
            // Alpha 60 of 255 is roughly 24% opacity; white leaves the texture colours unchanged.
            return Color.ofARGB(60, 255, 255, 255);
        }

        // Every other case, including third-person view or riding another entity, is drawn at full
        // opacity.
        return Color.ofARGB(255, 255, 255, 255);
    }
}
