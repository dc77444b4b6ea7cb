/*
 * Tells GeckoLib where to load the SheerHearthAttack entity's geometry, texture and animation
 * files, all under the manifestation_of_the_souls namespace. No method reads the entity passed in,
 * so every instance shares the same three assets.
 */
package net.zalvirex.mots.ModEntities.client.KqRenderer;

import net.zalvirex.mots.ModEntities.custom.SheerHearthAttack;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ShaModel extends GeoModel<SheerHearthAttack> {

    @Override
    public ResourceLocation getModelResource(SheerHearthAttack animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/sha.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SheerHearthAttack animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/sha.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SheerHearthAttack animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/sha.animation.json");
    }
}
