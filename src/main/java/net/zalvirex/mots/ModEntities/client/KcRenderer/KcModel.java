/*
 * GeckoLib model for the KingCrimson entity that resolves its geometry, texture and animation
 * files. Each frame it also repositions "bone1" depending on whether the entity has a vehicle and
 * whether the current animation is an idle one. During "barrage.model.new" it fixes that bone's
 * rotation. Position errors are swallowed inside a try, while the rotation step runs separately
 * afterwards.
 */
package net.zalvirex.mots.ModEntities.client.KcRenderer;

import net.zalvirex.mots.ModEntities.custom.KingCrimson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class KcModel extends GeoModel<KingCrimson> {

    @Override
    public ResourceLocation getModelResource(KingCrimson animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/kc.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KingCrimson animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/kctexture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KingCrimson animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/kc.animation.json");
    }

    @Override
    public void setCustomAnimations(KingCrimson animatable, long instanceId, AnimationState<KingCrimson> animationState) {

        // A null current animation or a missing "bone1" throws here, and the catch skips all
        // position offsets for that frame.
        try {
            // Unmounted: a non-idle animation moves the bone to (-1, 2, -2), while an idle one
            // leaves the animated position as is.
            if (animatable.getVehicle() == null) {
                if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                    this.getAnimationProcessor().getBone("bone1").setModelPosition(new Vector3d(-1.0, 2.0, -2.0));
                }
            }
            else {
                // Mounted: the bone is always repositioned, to (15, 0, -40) for non-idle
                // animations and to (8, 0, -15) for idle ones.
                if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                    this.getAnimationProcessor().getBone("bone1").setModelPosition(new Vector3d(15.0, 0.0, -40.0));
                }
                else {
                    this.getAnimationProcessor().getBone("bone1").setModelPosition(new Vector3d(8.0, 0.0, -15.0));
                }
            }
        }
        catch (Exception ignored) {

        }

            // This sits outside the try, so it checks for a current animation itself. During
            // "barrage.model.new" the X rotation is cleared and Y is fixed at -10 degrees,
            // converted to radians.
            if (animationState.getController().getCurrentAnimation() != null && animationState.getController().getCurrentAnimation().animation().name().equals("barrage.model.new")) {
                GeoBone bone = this.getAnimationProcessor().getBone("bone1");
                bone.setRotX(0.0f);
                // -10 × DEG_TO_RAD ≈ -0.1745 radians.
                bone.setRotY(-10f * Mth.DEG_TO_RAD);
            }
    }

}
