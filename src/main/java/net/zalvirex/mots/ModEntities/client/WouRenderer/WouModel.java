/*
 * Gives the model, texture and animation paths for this entity. Whenever the entity rides nothing,
 * it also lifts the bone named "all" to (0, 2, 0) each frame.
 */
package net.zalvirex.mots.ModEntities.client.WouRenderer;

import net.zalvirex.mots.ModEntities.custom.WonderOfYou;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class WouModel extends GeoModel<WonderOfYou> {
    @Override
    public ResourceLocation getModelResource(WonderOfYou animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/wou.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WonderOfYou animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/wou.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WonderOfYou animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/wou.animation.json");
    }

    @Override
    public void setCustomAnimations(WonderOfYou animatable, long instanceId, AnimationState<WonderOfYou> animationState) {
        try {
            // The lift ignores the current animation and applies only when there is no vehicle, so
            // a mounted entity keeps the animation's own positions. A missing "all" bone throws
            // inside the try and is ignored.
            if (animatable.getVehicle() == null)
                getAnimationProcessor().getBone("all").setModelPosition(new Vector3d(0, 2, 0));
        } catch (Exception ignored) {}
    }
}
