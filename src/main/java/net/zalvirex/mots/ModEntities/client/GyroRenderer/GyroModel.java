/*
 * GeckoLib model that maps the Gyro entity to its geometry, texture and animation files in the
 * "manifestation_of_the_souls" namespace.
 */
package net.zalvirex.mots.ModEntities.client.GyroRenderer;

import net.zalvirex.mots.ModEntities.custom.Gyro;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GyroModel extends GeoModel<Gyro> {

    @Override
    public ResourceLocation getModelResource(Gyro animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/gyro.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Gyro animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/gyro.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Gyro animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/gyro.animation.json");
    }

    /**
     * Empty override: the bones move only as the animation file drives them, with no per-frame
     * adjustment in code.
     */
    @Override
    public void setCustomAnimations(Gyro animatable, long instanceId, AnimationState<Gyro> animationState) {

    }

}
