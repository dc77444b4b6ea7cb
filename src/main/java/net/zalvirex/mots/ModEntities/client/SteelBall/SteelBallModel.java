/*
 * Tells GeckoLib which geometry, texture and animation files to use for the SteelBall item. On
 * every animation pass it also scales three child bones of "spineffect" by the item's speed. Each
 * ring reaches full size at a different speed, so the effects build up in stages as the ball spins
 * faster.
 */
package net.zalvirex.mots.ModEntities.client.SteelBall;

import net.zalvirex.mots.ModItems.custom.SteelBall;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class SteelBallModel extends GeoModel<SteelBall> {
    @Override
    public ResourceLocation getModelResource(SteelBall animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/sb.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SteelBall animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/item/steelball.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SteelBall animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/sb.animation.json");
    }

    @Override
    public void setCustomAnimations(SteelBall animatable, long instanceId, AnimationState<SteelBall> animationState) {
        this.getAnimationProcessor().getBone("spineffect").getChildBones().forEach(bone -> {
            if (bone.getName().equals("spin1")) {
                // spin1 reaches full size at speed 2: speed 1 gives a scale of 0.5, and speed 3 is
                // capped at 1.0 by Math.min.
                double scale = Math.min((animatable.speed / 2.0), 1.0);
                bone.setScaleX((float) scale);
                bone.setScaleY((float) scale);
                bone.setScaleZ((float) scale);
            } else if (bone.getName().equals("spin2")) {
                // spin2 needs twice the speed of spin1: speed 2 gives 0.5, and full size starts at
                // speed 4.
                double scale = Math.min((animatable.speed / 4.0), 1.0);
                bone.setScaleX((float) scale);
                bone.setScaleY((float) scale);
                bone.setScaleZ((float) scale);
            } else if (bone.getName().equals("spin3")) {
                // spin3 grows the slowest: speed 2 gives 0.25, and it reaches full size only at
                // speed 8.
                double scale = Math.min((animatable.speed / 8.0), 1.0);
                bone.setScaleX((float) scale);
                bone.setScaleY((float) scale);
                bone.setScaleZ((float) scale);
            }
        });
        // The scaling above is applied before the superclass hook runs. Bones under "spineffect"
        // with any other name are left as they are.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
