/*
 * Declares the mod's two particle types in a deferred register under the
 * manifestation_of_the_souls namespace. The suppliers resolve only after register has attached
 * that deferred register to an event bus and registration has run.
 */
package net.zalvirex.mots.ModParticles;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "manifestation_of_the_souls");

    /**
     * Passing false means these particles do not override the client's particle limiting.
     */
    public static final Supplier<SimpleParticleType> MENACING_PARTICLE = PARTICLE_TYPES.register(
            "menacing_particle", () -> new SimpleParticleType(false));

    public static final Supplier<SimpleParticleType> BLOOD_PARTICLE = PARTICLE_TYPES.register(
            "blood", () -> new SimpleParticleType(false));

    /**
     * Must run before registration events fire; until then, get on the suppliers above cannot
     * return a registered type.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
