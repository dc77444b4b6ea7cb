/*
 * Supplies GeckoLib with Cmoon's geometry, texture and animation files and lifts its root bone
 * while it is not riding anything and is playing a non-idle animation.
 */
package net.zalvirex.mots.ModEntities.client.CmoonRenderer;

import net.zalvirex.mots.ModEntities.custom.Cmoon;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class CmoonModel extends GeoModel<Cmoon>
{
    @Override
    public ResourceLocation getModelResource(Cmoon animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","geo/cmoon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Cmoon animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/cmoon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Cmoon animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","animations/cmoon.animation.json");
    }

    @Override
    public void setCustomAnimations(Cmoon animatable, long instanceId, AnimationState<Cmoon> animationState) {


        try
        {
            // Only applies when Cmoon has no vehicle; a riding Cmoon keeps the bone where its
            // animation puts it.
            if (animatable.getVehicle() == null )
            {


                // An animation whose name contains "idle" is left alone; any other lifts "bone" to
                // model position (0, 2, 0). If no animation is current, the call chain throws and
                // the catch below skips the adjustment for this frame.
                if (!animationState.getController().getCurrentAnimation().animation().name().contains("idle"))
                {
                    getAnimationProcessor().getBone("bone").setModelPosition(new Vector3d(0,2,0));

                }
            }

        }
        catch (Exception ignored)
        {

        }






    }
}
