/*
 * Holds dimension resource keys for two levels in the mod's namespace. A key only names a
 * dimension, so a server lookup such as getLevel with it finds a level only if one is registered
 * under that id.
 */
package net.zalvirex.mots.ModDimensions;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ModDimensions {

    public static final ResourceKey<Level> D4C_LEVEL_KEY =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_dim"));

    public static final ResourceKey<Level> OH_DIM =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "oh_dim"));
}
