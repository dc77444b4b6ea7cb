/*
 * Supplies the PurpleHaze entity's GeckoLib geometry and texture, reusing the golden_experience
 * animation file. On each animation pass it zeroes the "GoldExperience" bone's position while the
 * entity rides nothing, and during the "barrage" animation tilts that bone to match the pitch of
 * the Player it is mounted on.
 */
package net.zalvirex.mots.ModEntities.client.PurpleHazeRenderer;

import net.zalvirex.mots.ModEntities.custom.PurpleHaze;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class PurpleHazeModel extends GeoModel<PurpleHaze> {
    @Override
    public ResourceLocation getModelResource(PurpleHaze animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/purple_haze.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PurpleHaze animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/purple_haze.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PurpleHaze animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/golden_experience.animation.json");
    }

    @Override
    public void setCustomAnimations(PurpleHaze animatable, long instanceId, AnimationState<PurpleHaze> animationState) {
        try {
            GeoBone bone = this.getAnimationProcessor().getBone("GoldExperience");
            // The nested try keeps a failure in the reset from skipping the barrage step below.
            try {
                if (animatable.getVehicle() == null) {
                    bone.setModelPosition(new Vector3d(0, 0, 0)); // reset position when not being ridden
                } } catch (Exception ignored){}
            // Exact name match, so "barrage_end" would not count. A null or non-player vehicle
            // throws on the cast or call, and the outer catch leaves the rotation as animated;
            // looking 30 degrees down (xRot 30) gives rotX about -0.524.
            if(animationState.getController().getCurrentAnimation().animation().name().equals("barrage")) {
                Player user = (Player) animatable.getVehicle();
                bone.setRotX(-user.getXRot() * (float) (Math.PI / 180.0));
            }
        }catch (Exception ignored){}

    }
}
