/*
 * Supplies GeckoLib with the HazeCapsule's geometry, texture and animation files and, on every
 * animation pass, pins the bone named "bone" at a fixed offset before the base hook runs.
 */
package net.zalvirex.mots.ModEntities.client.CapsuleRenderer;

import net.zalvirex.mots.ModEntities.custom.HazeCapsule;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class CapsuleModel extends GeoModel<HazeCapsule>
{
    @Override
    public ResourceLocation getModelResource(HazeCapsule animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","geo/capsule.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HazeCapsule animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/capsule.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HazeCapsule animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","animations/capsule.animation.json");
    }

    @Override
    public void setCustomAnimations(HazeCapsule animatable, long instanceId, AnimationState<HazeCapsule> animationState) {

        // Reapplied on every call, so each frame the bone gets Y -6 and X 0; its Z position is not
        // touched here.
        getAnimationProcessor().getBone("bone").setPosY(-6);
        getAnimationProcessor().getBone("bone").setPosX(0);






        super.setCustomAnimations(animatable, instanceId, animationState);


    }
}
