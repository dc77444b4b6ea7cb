/*
 * GeckoLib model that maps the GreenBaby entity to its geometry, texture and animation files in
 * the "manifestation_of_the_souls" namespace.
 */
package net.zalvirex.mots.ModEntities.client.GreenBaby;

import net.zalvirex.mots.ModEntities.custom.GreenBaby;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GreenBabyModel extends GeoModel<GreenBaby> {

    @Override
    public ResourceLocation getModelResource(GreenBaby animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/green_baby.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GreenBaby animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/green_baby.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GreenBaby animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/green_baby.animation.json");
    }

    /**
     * Left empty, so no bones are changed by code after the animation is applied; what is drawn
     * comes only from the animation file and the geometry's rest pose.
     */
    @Override
    public void setCustomAnimations(GreenBaby animatable, long instanceId, AnimationState<GreenBaby> animationState) {

    }

}
