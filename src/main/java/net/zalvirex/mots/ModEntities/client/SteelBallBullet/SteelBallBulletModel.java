/*
 * Tells GeckoLib which geometry, texture and animation files to use for the steel ball bullet
 * entity. It makes no bone changes of its own on each frame.
 */
package net.zalvirex.mots.ModEntities.client.SteelBallBullet;

import net.zalvirex.mots.ModEntities.custom.SteelBallBullet;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class SteelBallBulletModel extends GeoModel<SteelBallBullet> {
    @Override
    public ResourceLocation getModelResource(SteelBallBullet animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/steel_ball_bullet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SteelBallBullet animatable) {
        // Uses the textures/entity copy of steelball.png, not the textures/item file that
        // SteelBallModel uses.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/steelball.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SteelBallBullet animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/steel_ball_bullet.animation.json");
    }

    /**
     * Replaces the default hook with an empty body that never calls super, so this model adjusts
     * no bones on any frame.
     */
    @Override
    public void setCustomAnimations(SteelBallBullet animatable, long instanceId, AnimationState<SteelBallBullet> animationState) {
    }
}
