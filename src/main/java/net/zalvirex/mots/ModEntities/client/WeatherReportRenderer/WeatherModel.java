/*
 * Supplies GeckoLib's weather_report geometry, texture and animation locations for the
 * WeatherReport entity. Each frame, after keyframes, it lifts bone5 while the entity is unmounted
 * and not idling.
 */
package net.zalvirex.mots.ModEntities.client.WeatherReportRenderer;

import net.zalvirex.mots.ModEntities.custom.WeatherReport;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class WeatherModel extends GeoModel<WeatherReport> {
    @Override
    public ResourceLocation getModelResource(WeatherReport animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/weather_report.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WeatherReport animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/weather_report.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WeatherReport animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/weather_report.animation.json");
    }


    /**
     * bone5 is set to model position (0, 2, 0), two units up, only when getVehicle() is null and
     * the current animation name lacks "idle". A missing bone or null current animation throws,
     * and the exception is caught and ignored.
     */
    @Override
    public void setCustomAnimations(WeatherReport animatable, long instanceId, AnimationState<WeatherReport> animationState) {
        try {
            if (animatable.getVehicle() == null && !animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                // Move bone5 up while not idling
                this.getAnimationProcessor().getBone("bone5").setModelPosition(new Vector3d(0, 2, 0));
            }

        } catch (Exception exception) {
        }
    }
}
