/*
 * Supplies the geometry, texture and animation file paths for the white snake model, all under the
 * mod's namespace. Each animation frame, setCustomAnimations also moves the bone named "bone" to a
 * fixed model position. The position depends on whether the entity is riding something and on the
 * name of the controller's current animation.
 */
package net.zalvirex.mots.ModEntities.client.WhiteSnakeRenderer;

import net.zalvirex.mots.ModEntities.custom.WhiteSnake;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class WhiteSnakeModel extends GeoModel<WhiteSnake> {
    @Override
    public ResourceLocation getModelResource(WhiteSnake animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/white_snake.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WhiteSnake animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/white_snake.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WhiteSnake animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/white_snake.animation.json");
    }

    @Override
    public void setCustomAnimations(WhiteSnake animatable, long instanceId, AnimationState<WhiteSnake> animationState) {
        // Any exception thrown while looking up the bone or reading the controller's current
        // animation is swallowed. The frame then keeps whatever positions the animation already
        // produced.
        try {
            GeoBone bone = getAnimationProcessor().getBone("bone");

            try {
                // When the entity rides nothing, any animation whose name lacks "idle" gets the
                // offset (7, 1.5, -2). Idle animations keep their authored position.
                if (animatable.getVehicle() == null) {
                    if(!animationState.getController().getCurrentAnimation().animation().name().contains("idle"))
                        bone.setModelPosition(new Vector3d(7, 1.5, -2));
                } else {
                    // When the entity is mounted, idle animations are left alone, and names
                    // containing "summon" are snapped back to the origin. Every other animation
                    // goes to (15, 0, -30); for example, "barrage" contains neither word, so it
                    // gets (15, 0, -30).
                    if(!animationState.getController().getCurrentAnimation().animation().name().contains("idle")) {
                        if (!animationState.getController().getCurrentAnimation().animation().name().contains("summon"))
                            bone.setModelPosition(new Vector3d(15, 0, -30));
                        else
                            bone.setModelPosition(new Vector3d(0, 0, 0));
                    }
                }
            } catch (Exception ignored) {}

            if(animationState.getController().getCurrentAnimation().animation().name().equals("barrage")) {
                Player ply = (Player) animatable.getVehicle();
            }
        } catch (Exception ignored) {}
    }
}
