/*
 * Tells GeckoLib which geometry, texture and animation files to use for TuskAct4. During non-idle
 * animations, and only while the entity has no vehicle, it moves the parent of the "TUSK" bone to
 * a fixed offset.
 */
package net.zalvirex.mots.ModEntities.client.Tusk4;

import net.zalvirex.mots.ModEntities.custom.TuskAct4;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class Tusk4model extends GeoModel<TuskAct4> {
    @Override
    public ResourceLocation getModelResource(TuskAct4 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/tusk4.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TuskAct4 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/tusk4.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TuskAct4 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/tusk4.animation.json");
    }

    @Override
    public void setCustomAnimations(TuskAct4 animatable, long instanceId, AnimationState<TuskAct4> animationState) {

        try {
            // The bone that is moved is the parent of "TUSK", not TUSK itself. A failed lookup, or
            // a TUSK bone with no parent, lands in the outer catch and skips the move.
            GeoBone bone = this.getAnimationProcessor().getBone("TUSK");
            try {
                // While mounted nothing is repositioned here. TwModel differs, since it uses a
                // separate offset when mounted.
                if (animatable.getVehicle() == null) {
                    if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {

                        // The offset (7, 0, -2) is set only for animations whose name lacks
                        // "idle". This method never calls the superclass hook.
                        bone.getParent().setModelPosition(new Vector3d(7, 0, -2));
                    }
                }
            } catch (Exception ignored) {}
        } catch (Exception ignored) {}
    }
}
