/*
 * Supplies the GeckoLib geometry, texture and animation locations for the TuskAct3 entity from the
 * act 3 asset files. After keyframes are applied each frame, it also shifts the bone above
 * bottombody while the entity is unmounted and not idling.
 */
package net.zalvirex.mots.ModEntities.client.TuskAct3;

import net.zalvirex.mots.ModEntities.custom.TuskAct3;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class Tusk3Model extends GeoModel<TuskAct3> {
    @Override
    public ResourceLocation getModelResource(TuskAct3 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/tusk_act_3.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TuskAct3 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/tuskact3.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TuskAct3 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/tusk_act_3.animation.json");
    }


    /**
     * The parent of bottombody is set to (7, 0, -2) only while getVehicle() is null and the
     * current animation name does not contain "idle". A null bone, parent or current animation
     * throws, and the exception is caught and ignored.
     */
    @Override
    public void setCustomAnimations(TuskAct3 animatable, long instanceId, AnimationState<TuskAct3> animationState) {
        try {
            // Get the main bottom_body bone
            GeoBone bone = this.getAnimationProcessor().getBone("bottombody");

            try {
                if (animatable.getVehicle() == null && !animationState.getController().getCurrentAnimation().animation().name().contains("idle"))
                    // Change parent's position
                    bone.getParent().setModelPosition(new Vector3d(7, 0, -2));
            } catch (Exception exception) {
            }

        } catch (Exception exception) {
        }
    }
}
