/*
 * Supplies GeckoLib with SoftAndWet's geometry, texture and animation files. While the entity has
 * no vehicle and its current animation is not an idle one, it sets bone "bone5" to model position
 * (0, 2, 0).
 */
package net.zalvirex.mots.ModEntities.client.SoftAndWetRenderer;

import net.zalvirex.mots.ModEntities.custom.SoftAndWet;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class SoftAndWetModel extends GeoModel<SoftAndWet> {
    @Override
    public ResourceLocation getModelResource(SoftAndWet object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/soft_and_wet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SoftAndWet object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/soft_and_wet.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SoftAndWet animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/s_and_wet.animation.json");
    }

    @Override
    public void setCustomAnimations(SoftAndWet animatable, long instanceId, AnimationState<SoftAndWet> animationState) {
        try {
            // When the entity rides something, the bone is left where the animation put it.
            if (animatable.getVehicle() == null) {
                var controller = animationState.getController();
                var animation = controller.getCurrentAnimation();
                // The check is a substring match, so any animation whose name contains "idle" is
                // skipped. A missing animation or bone raises an exception that the catch absorbs.
                if(!animation.animation().name().contains("idle")) {
                    var bone = this.getAnimationProcessor().getBone("bone5");
                    bone.setModelPosition(new Vector3d(0, 2, 0));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
