/*
 * Supplies the wormhole's geometry, texture and animation paths, and applies a fixed position
 * offset each frame. The offset goes to the bone "bone5", reached through its child named "bone6".
 * It is applied only while the entity rides nothing and the current animation is not an idle one.
 */
package net.zalvirex.mots.ModEntities.client.WormHoleRenderer;

import net.zalvirex.mots.ModEntities.custom.WormHole;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class WormHoleModel extends GeoModel<WormHole> {
    @Override
    public ResourceLocation getModelResource(WormHole animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/wormhole.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WormHole animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/wormhole.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WormHole animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/wormhole.animation.json");
    }

    @Override
    public void setCustomAnimations(WormHole animatable, long instanceId, AnimationState<WormHole> animationState) {
        try {
            // Walks the children of "bone5" and acts only on a child named "bone6". It then moves
            // that child's parent rather than the child itself. If "bone5" is absent, the outer
            // catch drops the error.
            getAnimationProcessor().getBone("bone5").getChildBones().forEach(bone -> {
                if(bone.getName().equals("bone6")) {
                    try {
                        // With no vehicle and a non-idle animation, the parent goes to (7, 1.5,
                        // -2). There is no mounted branch, so a riding wormhole keeps its animated
                        // positions.
                        if (animatable.getVehicle() == null) {
                            if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle"))
                                bone.getParent().setModelPosition(new Vector3d(7, 1.5, -2));
                        }
                    } catch (Exception ignored) {}
                }
            });
        } catch (Exception ignored) {}
    }
}
