/*
 * Supplies GeckoLib's tusk1 geometry, texture and animation locations for the Tusk entity. Each
 * frame after keyframes it repositions one bone while the entity is unmounted and playing a
 * non-idle animation.
 */
package net.zalvirex.mots.ModEntities.client.TuskRenderer;

import net.zalvirex.mots.ModEntities.custom.Tusk;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class TuskModel extends GeoModel<Tusk> {
    @Override
    public ResourceLocation getModelResource(Tusk animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","geo/tusk1.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Tusk animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/tusk1.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Tusk animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","animations/tusk1.animation.json");
    }


    /**
     * Looks up bone5, scans its direct children for one named bone6 and moves that child's parent,
     * which is bone5, to (7, 1.5, -2). If bone5 is missing, the resulting exception is caught by
     * the outer block. If no child is named bone6, nothing moves.
     */
    @Override
    public void setCustomAnimations(Tusk animatable, long instanceId, AnimationState<Tusk> animationState) {
        try {
            // Get the main body bone
            GeoBone parentBone = this.getAnimationProcessor().getBone("bone5");

            // Look for the bone6 child
            parentBone.getChildBones().forEach(bone -> {
                if (bone.getName().equals("bone6")) {
                    try {
                        // This applies the same rule as the other models: the entity must have no
                        // vehicle and the current animation name must not contain "idle". A null
                        // current animation throws, and the exception is ignored per child.
                        if (animatable.getVehicle() == null && !animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                            // Change parent's position
                            bone.getParent().setModelPosition(new Vector3d(7, 1.5, -2));
                        }
                    } catch (Exception exception) {
                    }
                }
            });


        } catch (Exception exception) {
        }
    }
}
