/*
 * Draws WeatherReport through GeckoLib with a WeatherModel, but only when StandHandler reports
 * that the local client player can see stands. A translucent render type with a computed alpha
 * fades the entity when the local player rides it in first person.
 */
package net.zalvirex.mots.ModEntities.client.WeatherReportRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.WeatherReport;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class WeatherRenderer extends GeoEntityRenderer<WeatherReport> {

    /**
     * A single WeatherModel instance supplies geometry and animations for every WeatherReport this
     * renderer draws.
     */
    public WeatherRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WeatherModel());
    }

    @Override
    public ResourceLocation getTextureLocation(WeatherReport animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/weather_report.png");

    }

    /**
     * If canSeeStands returns false, nothing is drawn. Exceptions from the check or from
     * GeckoLib's draw are caught and ignored, so a failure only skips this entity for the frame.
     */
    @Override
    public void render(WeatherReport entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        try {
            if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The texture argument is ignored in favour of getTextureLocation's fixed path. Translucency
     * is needed for the alpha from getRenderColor to take effect.
     */
    @Override
    public @Nullable RenderType getRenderType(WeatherReport animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }

    /**
     * Alpha 60 of 255, roughly 24% opaque, is used only when the camera is first person and the
     * entity's vehicle is the local player. Otherwise the colour is opaque white, which leaves the
     * texture as drawn.
     */
    @Override
    public Color getRenderColor(WeatherReport animatable, float partialTick, int packedLight) {
        // Makes the entity more transparent in first person
        return Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null && animatable.getVehicle().is(Minecraft.getInstance().player) ? Color.ofARGB(60, 255, 255, 255) : Color.ofARGB(255, 255, 255, 255);
    }
}
