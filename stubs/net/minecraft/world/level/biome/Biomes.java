// Stand-in for Minecraft's Biomes: only what this mod calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only five of Minecraft's biome keys exist here.
 */
public abstract class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> FOREST = register("forest");
    public static final ResourceKey<Biome> DESERT = register("desert");
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes");
    public static final ResourceKey<Biome> THE_END = register("the_end");

    private static ResourceKey<Biome> register(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }

    public static void bootstrap(Registry<Biome> registry) {
        registry.register(PLAINS, new Biome(0.8F));
        registry.register(FOREST, new Biome(0.7F));
        registry.register(DESERT, new Biome(2.0F));
        registry.register(NETHER_WASTES, new Biome(2.0F));
        registry.register(THE_END, new Biome(0.5F));
    }
}
