/*
 * Points GeckoLib at the Cappy entity's geometry, texture and animation files in the
 * manifestation_of_the_souls namespace, returning the same three paths for every instance.
 */
package net.zalvirex.mots.ModEntities.client.Cappy;

import net.zalvirex.mots.ModEntities.custom.Cappy;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * None of the three getters looks at the animatable argument, so all Cappy entities share one
 * model, texture and animation set.
 */
public class CappyModel extends GeoModel<Cappy>
{
    @Override
    public ResourceLocation getModelResource(Cappy animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","geo/cappy.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Cappy animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/cappy.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Cappy animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","animations/cappy.animation.json");
    }
}
