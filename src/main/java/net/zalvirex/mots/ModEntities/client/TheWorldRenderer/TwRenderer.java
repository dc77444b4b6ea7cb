/*
 * Draws The World entity through GeckoLib with translucent rendering. It draws only when
 * StandHandler says the local player can see stands. The texture follows the same normal or Over
 * Heaven choice as TwModel. When the stand's vehicle is the local player and the camera is in
 * first person, the colour alpha drops so the stand turns see-through.
 */
package net.zalvirex.mots.ModEntities.client.TheWorldRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModEntities.custom.TheWorldOverHeaven;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class TwRenderer extends GeoEntityRenderer<TheWorld> {
    public TwRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TwModel());
    }


    @Override
    public ResourceLocation getTextureLocation(TheWorld animatable) {
        if (animatable instanceof TheWorldOverHeaven) {
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/the_world_oh.png");
        }
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/the_world.png");
    }

    @Override
    public void render(TheWorld entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // If the local player cannot see stands, nothing is drawn. Any exception from the
            // check or from the render is swallowed, so one bad frame does not break the rest of
            // the world's rendering.
            if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public RenderType getRenderType(TheWorld animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The translucent render type is what lets the lowered alpha from getRenderColor blend.
        // The texture argument passed in is ignored, and getTextureLocation is used instead.
        return (RenderType.ENTITY_TRANSLUCENT).apply(getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(TheWorld animatable, float partialTick, int packedLight) {
        // Alpha 60 out of 255, about 24% opaque, applies only when all three checks hold: first
        // person, the stand has a vehicle, and that vehicle is the local player. In every other
        // case the colour is opaque white, which means no tint.
        return (Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle()!=null && animatable.getVehicle().is(Minecraft.getInstance().player))? Color.ofARGB(60,255,255,255) : Color.ofARGB(255,255,255,255);
    }
}
