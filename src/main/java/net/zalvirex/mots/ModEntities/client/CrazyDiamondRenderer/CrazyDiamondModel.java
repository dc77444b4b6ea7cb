/*
 * Supplies GeckoLib with Crazy Diamond's geometry, texture and animation files. During non-idle
 * animations it moves the root bone to one offset when free and another when riding, then runs the
 * base hook.
 */
package net.zalvirex.mots.ModEntities.client.CrazyDiamondRenderer;

import net.zalvirex.mots.ModEntities.custom.CrazyDiamond;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class CrazyDiamondModel extends GeoModel<CrazyDiamond>
{
    @Override
    public ResourceLocation getModelResource(CrazyDiamond animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","geo/crazy_diamond.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CrazyDiamond animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/crazy_diamond.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CrazyDiamond animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","animations/the_world.animation.json");
    }

    @Override
    public void setCustomAnimations(CrazyDiamond animatable, long instanceId, AnimationState<CrazyDiamond> animationState)
    {
        try
        {
            if (animatable.getVehicle() == null )
            {


                // Free-standing and in a non-idle animation: "bone" moves to model position (0, 2,
                // 0).
                if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle"))
                {
                    getAnimationProcessor().getBone("bone").setModelPosition(new Vector3d(0,2,0));

                }
            }
            else
            {
                // Riding something and in a non-idle animation: "bone" moves to (17, 0, -30)
                // instead. An animation whose name contains "idle" leaves the bone unchanged in
                // both cases.
                if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle"))
                {
                    getAnimationProcessor().getBone("bone").setModelPosition(new Vector3d(17,0,-30));

                }
            }
        }
        catch (Exception ignored)
        {

        }

        // Still runs when the adjustment above threw, because the exception is caught before this
        // call.
        super.setCustomAnimations(animatable, instanceId, animationState);

    }
}
