// Stand-in for Minecraft's Particle: only what this mod calls. Particles move plainly and draw nothing.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int age;
    protected int lifetime;
    protected float gravity;
    protected float alpha = 1.0F;
    protected float quadSize = 0.1F;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Particle scale(float scale) {
        quadSize *= scale;
        return this;
    }

    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        // Unlike Minecraft, the speed is added straight to the position, with no block collision
        // and no friction slowing it down.
        yd -= 0.04 * gravity;
        x += xd;
        y += yd;
        z += zd;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public abstract ParticleRenderType getRenderType();
}
