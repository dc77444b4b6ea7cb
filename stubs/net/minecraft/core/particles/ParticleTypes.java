// Stand-in for Minecraft's ParticleTypes: only what this mod calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType BUBBLE = register("bubble");
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = register("campfire_cosy_smoke");
    public static final SimpleParticleType CRIMSON_SPORE = register("crimson_spore");
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType DRAGON_BREATH = register("dragon_breath");
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType GUST = register("gust");
    public static final SimpleParticleType WHITE_SMOKE = register("white_smoke");

    private static SimpleParticleType register(String name) {
        // Every type here gets overrideLimiter false. Minecraft registers some types with true,
        // explosion among them.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(false));
    }
}
