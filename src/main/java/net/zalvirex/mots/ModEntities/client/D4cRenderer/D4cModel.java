/*
 * Supplies GeckoLib with the geometry, texture and animation locations for the D4c entity, all
 * under the manifestation_of_the_souls namespace, and switches to a second texture while the
 * entity's loveTrain flag is set. Before GeckoLib's own per-frame animation step,
 * setCustomAnimations lifts the bone named All when the entity rides nothing and its current
 * animation is not an idle one.
 */
package net.zalvirex.mots.ModEntities.client.D4cRenderer;

import net.zalvirex.mots.ModEntities.custom.D4c;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class D4cModel extends GeoModel<D4c> {
    @Override
    public ResourceLocation getModelResource(D4c animatable) {

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/d4c.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(D4c animatable) {

        // The texture is chosen again on each call from loveTrain(), so the skin follows the flag
        // as soon as it changes.
        if(animatable.loveTrain()) {
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
                    "textures/entity/dirty_dees_done_dirt_cheap_love_train.png");
        }

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/dirty_dees_done_dirt_cheap.png");
    }

    @Override
    public ResourceLocation getAnimationResource(D4c animatable) {

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/d4c.animation.json");
    }

    @Override
    public void setCustomAnimations(D4c animatable, long instanceId, AnimationState<D4c> animationState) {

        try {

            if(animatable.getVehicle() == null) {

                // Any animation whose name contains "idle" leaves the bone alone. If there is no
                // current animation or no bone named All, the exception lands in the catch below
                // and the offset is simply not applied.
                if(!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {

                    // Places All at model position (0, 2, 0), two units up.
                    this.getAnimationProcessor().getBone("All").setModelPosition(new Vector3d(0, 2, 0));
                }
            }
        }catch(Exception ignored) {

        }
        // Runs after the try block, so GeckoLib's own animation handling happens whether or not
        // the offset step threw.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
