/*
 * Points GeckoLib at the Dinosaur entity's geometry, default texture and animation files under the
 * manifestation_of_the_souls namespace.
 */
package net.zalvirex.mots.ModEntities.client.Dino;

import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DinoModel extends GeoModel<Dinosaur> {
    @Override
    public ResourceLocation getModelResource(Dinosaur animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/dino.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Dinosaur animatable) {
        // DinoRenderer overrides getTextureLocation with its own crouch and stand-user logic, and
        // its render type uses that result. This path names the same file as the renderer's
        // stand-user case.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/dino.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Dinosaur animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/dino.animation.json");
    }

    @Override
    public void setCustomAnimations(Dinosaur animatable, long instanceId, AnimationState<Dinosaur> animationState) {

        // Only delegates to GeckoLib; no bones are adjusted for this entity.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
