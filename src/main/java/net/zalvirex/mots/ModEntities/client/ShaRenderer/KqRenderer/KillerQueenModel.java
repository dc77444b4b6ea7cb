/*
 * Supplies GeckoLib with the model, texture and animation files for the KillerQueen entity. During
 * each animation pass it lifts the root bone when the entity is not riding anything and is playing
 * a non-idle animation. The position change is made before the base class runs its own
 * custom-animation step.
 */
package net.zalvirex.mots.ModEntities.client.ShaRenderer.KqRenderer;

import net.zalvirex.mots.ModEntities.custom.KillerQueen;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class KillerQueenModel extends GeoModel<KillerQueen> {
    @Override
    public ResourceLocation getModelResource(KillerQueen object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/kq.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KillerQueen object) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/kq.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KillerQueen animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/kq.animation.json");
    }

    @Override
    public void setCustomAnimations(KillerQueen animatable, long instanceId, AnimationState<KillerQueen> animationState) {
        try {
            // Only entities without a vehicle are lifted; a ridden one keeps the bone where the
            // animation puts it.
            if (animatable.getVehicle() == null) {
                var controller = animationState.getController();
                var animation = controller.getCurrentAnimation();

                // A missing current animation or a missing "all" bone throws here, and the catch
                // swallows it, leaving the bone as it was.
                if(!animation.animation().name().contains("idle")) {
                    var bone = this.getAnimationProcessor().getBone("all");
                    bone.setModelPosition(new Vector3d(0, 2, 0));
                }
            }
        } catch (Exception ignored) {
        }

        super.setCustomAnimations(animatable, instanceId, animationState);
    }


}
