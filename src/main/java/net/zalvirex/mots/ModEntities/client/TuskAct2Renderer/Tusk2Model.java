/*
 * Supplies the GeckoLib geometry, texture and animation locations for the TuskAct2 entity, all in
 * the manifestation_of_the_souls namespace, and adjusts one bone every frame. GeckoLib loads the
 * assets through the three getters and calls setCustomAnimations after applying keyframes, so the
 * offset set there overrides the animated position.
 */
package net.zalvirex.mots.ModEntities.client.TuskAct2Renderer;

import net.zalvirex.mots.ModEntities.custom.TuskAct2;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class Tusk2Model extends GeoModel<TuskAct2> {
    @Override
    public ResourceLocation getModelResource(TuskAct2 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","geo/tusk_act_2.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TuskAct2 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/tuskact2.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TuskAct2 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","animations/tusk_act_2.animation.json");
    }


    @Override
    public void setCustomAnimations(TuskAct2 animatable, long instanceId, AnimationState<TuskAct2> animationState) {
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
