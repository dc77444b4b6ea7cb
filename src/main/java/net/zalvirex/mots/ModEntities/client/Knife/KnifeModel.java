/*
 * GeckoLib model for the Knife entity that resolves its geometry, texture and animation files.
 * Each frame it turns the "knife" bone to face the direction of the entity's current motion, using
 * pitch from the vertical velocity against the horizontal speed, and yaw from the horizontal
 * velocity.
 */
package net.zalvirex.mots.ModEntities.client.Knife;

import net.zalvirex.mots.ModEntities.custom.Knife;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class KnifeModel extends GeoModel<Knife> {

    @Override
    public ResourceLocation getModelResource(Knife animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/knife.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Knife animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/knife.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Knife animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/knife.animation.json");
    }

    @Override
    public void setCustomAnimations(Knife animatable, long instanceId, AnimationState<Knife> animationState) {
        // Motion per tick; its direction alone sets the angles, so speed has no effect on them.
        Vec3 velocity = animatable.getDeltaMovement();

        // Point the knife along its flight direction
        float pitch = (float)(Math.atan2(velocity.y, Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z)) * (180F / (float) Math.PI));
        // Yaw is measured from +Z toward +X: a velocity of (1, 0, 1) gives 45 degrees, and (0, 1,
        // 1) gives a pitch of 45 degrees. With zero velocity, atan2(0, 0) is 0, so the knife
        // returns to zero rotation.
        float yaw = (float)(Math.atan2(velocity.x, velocity.z) * (180F / (float) Math.PI));

        // Converts the degrees back to radians for GeckoLib, which restores the atan2 result apart
        // from float rounding.
        getAnimationProcessor().getBone("knife").setRotX(pitch * Mth.DEG_TO_RAD);
        getAnimationProcessor().getBone("knife").setRotY(yaw * Mth.DEG_TO_RAD);
    }

}
