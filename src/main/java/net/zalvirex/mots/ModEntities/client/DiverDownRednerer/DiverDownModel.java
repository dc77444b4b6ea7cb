/*
 * Supplies GeckoLib with the geometry, texture and animation locations for the DiverDown entity
 * under the manifestation_of_the_souls namespace. Before GeckoLib's own per-frame animation step,
 * setCustomAnimations raises bone5 when the entity rides nothing and its current animation name
 * lacks "idle".
 */
package net.zalvirex.mots.ModEntities.client.DiverDownRednerer;

import net.zalvirex.mots.ModEntities.custom.DiverDown;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DiverDownModel extends GeoModel<DiverDown> {
    @Override
    public ResourceLocation getModelResource(DiverDown animatable) {

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/diver_down.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DiverDown animatable) {

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/diver_down.png");
    }
    @Override
    public ResourceLocation getAnimationResource(DiverDown animatable) {

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/diver_down.animation.json");
    }

    @Override
    public void setCustomAnimations(DiverDown animatable, long instanceId, AnimationState<DiverDown> animationState) {

        try {

            // The offset applies only while the entity has no vehicle. A ridden entity keeps the
            // animated bone position.
            if(animatable.getVehicle() == null) {

                // If the controller has no current animation or the model has no bone5, the
                // exception is caught below and the offset is skipped for that frame.
                if(!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {

                    // Sets bone5's model position to (0, 2, 0), two units up.
                    this.getAnimationProcessor().getBone("bone5").setModelPosition(new Vector3d(0, 2, 0));
                }
            }
        }catch(Exception ignored) {

        }
        // Runs outside the try block, so GeckoLib's own handling happens even when the offset step
        // threw.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
