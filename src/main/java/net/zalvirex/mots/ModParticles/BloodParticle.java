/*
 * A client-side blood particle that picks a random sprite from its set and falls under full
 * gravity. It lasts 300 ticks at 1.2 times size and is drawn on the translucent sheet.
 */
package net.zalvirex.mots.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

public class BloodParticle extends TextureSheetParticle {

    protected BloodParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z);
        this.setSprite(spriteSet.get(level.random));
        this.gravity = 1f;
        // At 20 ticks per second, 300 ticks is 15 seconds unless something else removes the
        // particle sooner.
        this.lifetime = 300;
        scale(1.2f);
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
    }

}
