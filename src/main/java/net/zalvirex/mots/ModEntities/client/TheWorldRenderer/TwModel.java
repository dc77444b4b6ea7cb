/*
 * Tells GeckoLib which geometry and animation files to use for The World. It switches to the Over
 * Heaven texture for the TheWorldOverHeaven subtype. During non-idle animations it moves the bone
 * named "bone" to an offset. The offset depends on whether the entity has a vehicle, so the pose
 * is placed differently when the stand is mounted.
 */
package net.zalvirex.mots.ModEntities.client.TheWorldRenderer;

import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModEntities.custom.TheWorldOverHeaven;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class TwModel extends GeoModel<TheWorld> {
    @Override
    public ResourceLocation getModelResource(TheWorld animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/the_world.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheWorld animatable) {

        // A subclass check picks the other skin. TwRenderer.getTextureLocation makes the same
        // choice, so the two must be changed together.
        if (animatable instanceof TheWorldOverHeaven) {
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/the_world_oh.png");
        }
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/the_world.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheWorld animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/the_world.animation.json");
    }

    @Override
    public void setCustomAnimations(TheWorld animatable, long instanceId, AnimationState<TheWorld> animationState) {
        // Both catch blocks swallow every exception, for example from a bone lookup or a missing
        // current animation. When that happens the offset is skipped for that frame and rendering
        // carries on.
        try {
            GeoBone bone = this.getAnimationProcessor().getBone("bone");
            try {
                if (animatable.getVehicle() == null) {

                    // The position is set only when the current animation's name does not contain
                    // "idle". During idle animations this method does not touch the bone.
                    if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                        // With no vehicle, the stand stands on its own and uses the smaller offset
                        // (7, 1.5, -2).
                        bone.setModelPosition(new Vector3d(7, 1.5, -2));
                    }

                } else {
                    if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {

                        // When mounted, the bone moves much further, to (17, 0, -30), mostly along
                        // the negative z axis.
                        bone.setModelPosition(new Vector3d(17, 0, -30));
                    }

                }
            } catch (Exception ignored) {
            }

        } catch (Exception ignored) {
        }
    }
}
