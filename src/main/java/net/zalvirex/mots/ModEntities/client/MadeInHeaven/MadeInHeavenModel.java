/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations for the MadeInHeaven
 * entity, and moves one bone on each animation pass depending on whether the entity is riding
 * something and which animation is playing.
 */
package net.zalvirex.mots.ModEntities.client.MadeInHeaven;

import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class MadeInHeavenModel extends GeoModel<MadeInHeaven> {
    @Override
    public ResourceLocation getModelResource(MadeInHeaven animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/mih.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MadeInHeaven animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/mih.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MadeInHeaven animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/mih.animation.json");
    }

    /**
     * Shifts bone5 to model position (0, 2, 0) only while the entity has no vehicle and the
     * current animation is not an idle one; otherwise the bone is left as the animation set it.
     */
    @Override
    public void setCustomAnimations(MadeInHeaven animatable, long instanceId, AnimationState<MadeInHeaven> animationState) {
        if(animatable.getVehicle() == null) {
            // The test is a substring match, so an animation named "idle_loop" counts as idle and
            // leaves the bone alone, while "barrage" triggers the shift.
            if(!animationState.getController().getCurrentAnimation().animation().name().contains("idle")){
            this.getAnimationProcessor().getBone("bone5").setModelPosition(new Vector3d(0,2,0));
        }}

    }
}
