/*
 * A client-side menacing particle that picks a random sprite and floats without gravity at 1.2
 * times size. It fades a little more on every tick until it expires.
 */
package net.zalvirex.mots.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

public class MenacingParticle extends TextureSheetParticle {

    protected MenacingParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet) {
        super(level, x, y, z);
        this.setSprite(spriteSet.get(level.random));
        this.gravity = 0;
        // nextInt(20) yields 0 to 19, so each particle lives 40 to 59 ticks.
        this.lifetime = 40 + level.random.nextInt(20);
        scale(1.2f);
    }

    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Starting from the default alpha of 1, a drop of 0.02 per tick reaches zero after 50
        // ticks. Particles living 50 ticks or more fade out fully, while shorter-lived ones vanish
        // still partly visible.
        this.alpha = Math.max(0f, alpha - 0.02f);
    }

}
