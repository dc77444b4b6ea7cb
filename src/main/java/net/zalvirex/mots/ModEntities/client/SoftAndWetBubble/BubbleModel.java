/*
 * Supplies GeckoLib with the bubble geometry, texture and animation for SoftAndWetBubble. After
 * the normal animation pass it adds a small extra spin on all three axes to the bone named "bone".
 */
package net.zalvirex.mots.ModEntities.client.SoftAndWetBubble;

import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubble;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BubbleModel extends GeoModel<SoftAndWetBubble> {
    @Override
    public ResourceLocation getModelResource(SoftAndWetBubble object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/bubble.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SoftAndWetBubble object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/soft_and_wet_bubble.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SoftAndWetBubble animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/bubble.animation.json");
    }

    @Override
    public void setCustomAnimations(SoftAndWetBubble animatable, long instanceId, AnimationState<SoftAndWetBubble> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        // The base call runs first, so the spin is added on top of the animated rotation; if the
        // geometry has no bone of that name nothing changes.
        var bone = this.getAnimationProcessor().getBone("bone");
        if(bone != null) {
            // Speed is in degrees per call: 0.07 degrees becomes about 0.00122 radians, added to
            // each of X, Y and Z.
            float rotationSpeed = 0.07f;
            var rotatedX = bone.getRotX() + (float) Math.toRadians(rotationSpeed);
            var rotatedY = bone.getRotY() + (float) Math.toRadians(rotationSpeed);
            var rotatedZ = bone.getRotZ() + (float) Math.toRadians(rotationSpeed);

            bone.setRotX(rotatedX);
            bone.setRotY(rotatedY);
            bone.setRotZ(rotatedZ);
        }
    }
}
