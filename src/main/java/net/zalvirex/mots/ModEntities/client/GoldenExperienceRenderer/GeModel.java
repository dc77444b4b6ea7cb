/*
 * GeckoLib model for the GoldenExperience entity that points at its geometry, texture and
 * animation JSON in the "manifestation_of_the_souls" namespace. It also adjusts the
 * "GoldExperience" bone each frame after the animation is applied. When the current animation's
 * name lacks "idle", the bone is moved to one fixed model position. During "barrage" the bone's X
 * rotation follows the riding player's pitch. Any exception is swallowed, so a missing bone,
 * animation or rider just skips the adjustment for that frame.
 */
package net.zalvirex.mots.ModEntities.client.GoldenExperienceRenderer;

import net.zalvirex.mots.ModEntities.custom.GoldenExperience;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class GeModel extends GeoModel<GoldenExperience> {

    @Override
    public ResourceLocation getModelResource(GoldenExperience animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/golden_experience.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GoldenExperience animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/gold_experience.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GoldenExperience animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/golden_experience.animation.json");
    }

    @Override
    public void setCustomAnimations(GoldenExperience animatable, long instanceId, AnimationState<GoldenExperience> animationState) {
        try {
            // If the bone is absent this is null, and the calls on it below throw; the outer catch
            // absorbs that.
            GeoBone bone = this.getAnimationProcessor().getBone("GoldExperience");
            // Inner try, so a failure in the position step (such as no current animation) does not
            // stop the barrage check below from being attempted.
            try {
                // Both branches apply the same offset (7, 1.5, -2), so mounted or not, only the
                // idle test decides whether the bone moves.
                if (animatable.getVehicle() == null) {
                    if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                            bone.setModelPosition(new Vector3d(7.0, 1.5, -2.0));
                        }
                    }
                    else {
                        if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                            bone.setModelPosition(new Vector3d(7.0, 1.5, -2.0));
                        }
                    }
            }
            catch (Exception e) {}
            // Exact name match, unlike the substring "idle" tests above.
            if (animationState.getController().getCurrentAnimation().animation().name().equals("barrage")) {
                // The cast assumes the vehicle is a Player: another vehicle type throws
                // ClassCastException, and no vehicle leads to a NullPointerException on the next
                // line. The outer catch absorbs both.
                var user = (Player) animatable.getVehicle();
                // Negated pitch in radians: a rider looking down 30 degrees gives about -30 ×
                // 0.01745 ≈ -0.524.
                bone.setRotX(- user.getXRot() * Mth.DEG_TO_RAD);
            }
        }
        catch (Exception e) {}
    }

}
