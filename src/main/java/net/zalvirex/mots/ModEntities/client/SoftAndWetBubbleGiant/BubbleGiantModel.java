/*
 * Reuses the ordinary bubble's geometry, texture and animation for SoftAndWetBubbleGiant. After
 * the base animation pass it spins the bone named "bone" slightly, scales it up tenfold and raises
 * it.
 */
package net.zalvirex.mots.ModEntities.client.SoftAndWetBubbleGiant;

import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubbleGiant;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BubbleGiantModel extends GeoModel<SoftAndWetBubbleGiant> {
    @Override
    public ResourceLocation getModelResource(SoftAndWetBubbleGiant object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/bubble.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SoftAndWetBubbleGiant object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/soft_and_wet_bubble.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SoftAndWetBubbleGiant animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/bubble.animation.json");
    }

    @Override
    public void setCustomAnimations(SoftAndWetBubbleGiant animatable, long instanceId, AnimationState<SoftAndWetBubbleGiant> animationState) {
        // Runs first, so the rotation, scale and height below are applied on top of whatever the
        // animation produced.
        super.setCustomAnimations(animatable, instanceId, animationState);
        var bone = this.getAnimationProcessor().getBone("bone");

        if(bone != null) {
            // 0.07 degrees, about 0.00122 radians, is added to each axis, matching the ordinary
            // bubble's spin.
            float rotationSpeed = 0.07f;
            var rotatedX = bone.getRotX() + (float) Math.toRadians(rotationSpeed);
            var rotatedY = bone.getRotY() + (float) Math.toRadians(rotationSpeed);
            var rotatedZ = bone.getRotZ() + (float) Math.toRadians(rotationSpeed);

            bone.setRotX(rotatedX);
            bone.setRotY(rotatedY);
            bone.setRotZ(rotatedZ);

            // Scale and height are set as absolute values rather than added, so repeated calls
            // leave them at 10 on every axis and 11 on Y.
            bone.setScaleX(10);
            bone.setScaleY(10);
            bone.setScaleZ(10);

            bone.setPosY(11);
        }
    }
}
