/*
 * Particle factory: for each spawn request it builds a BloodParticle at the given position,
 * sharing the one SpriteSet it was constructed with.
 */
package net.zalvirex.mots.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Creates a BloodParticle from the sprites of the blood particle type.
 */
public class BloodParticleProvider implements ParticleProvider<SimpleParticleType> {
    /**
     * Given once at construction and shared by every particle this provider creates.
     */
    private final SpriteSet spriteSet;

    public BloodParticleProvider(SpriteSet spriteSet) {
        this.spriteSet = spriteSet;
    }

    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // The three speed arguments are not passed on, so the requested velocity is ignored.
        return new BloodParticle(level, x, y, z, spriteSet);
    }
}
