package net.zalvirex.mots.ModEntities.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A lingering cloud with the members of vanilla's area effect cloud that White Snake's "Toxine
 * release" uses. Every 5 ticks it gives copies of its effects to the living entities within its
 * radius, each at most once per 20 ticks, and it disappears when its duration has passed. Its
 * type is the mod's own "cloud", registered as EntityType<Entity>.
 */
public class CustomAreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    /**
     * Entities already affected, with the tick from which they can be affected again.
     */
    private final Map<Entity, Integer> victims = new HashMap<>();
    private ParticleOptions particle;
    /**
     * The default radius in blocks, used until setRadius is called.
     */
    private float radius = 3.0F;
    /**
     * The default lifetime in ticks, used until setDuration is called.
     */
    private int duration = 600;
    private final int reapplicationDelay = 20;
    @Nullable
    private LivingEntity owner;

    public CustomAreaEffectCloud(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
    }

    public CustomAreaEffectCloud(Level level, double x, double y, double z) {
        this(ModEntities.AREA_EFFECT.get(), level);
        this.moveTo(new Vec3(x, y, z));
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
    }

    public void setParticle(ParticleOptions particle) {
        this.particle = particle;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void addEffect(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    @Override
    public void tick() {
        super.tick();
        // All effects and particles are handled on the server. The client copy only runs the base
        // tick.
        if (level() instanceof ServerLevel level) {
            // With the default 600 the cloud acts on ticks 0 to 599. A duration of 0 or less
            // discards it on its first server tick.
            if (tickCount >= duration) {
                discard();
                return;
            }
            if (tickCount % 5 == 0) {
                // Expired entries are dropped before the search. An entity hit at tick 5 is stored
                // with 25, so it is removed and can be hit again at tick 25.
                victims.entrySet().removeIf(entry -> tickCount >= entry.getValue());
                // The owner is left out of the search, as SteelBallBullet leaves out its owner, so
                // the cloud spares the one who released it.
                level.getEntities(owner, getBoundingBox().inflate(radius)).forEach(e -> {
                    // The cloud itself and any entity that is not living are passed over, as are
                    // entities still waiting out their delay.
                    if (!(e instanceof LivingEntity living) || victims.containsKey(e)) return;
                    double dx = e.getX() - getX();
                    double dz = e.getZ() - getZ();
                    // The inflated box is a cube, so this keeps only a horizontal circle of the
                    // radius. Height is limited only by the box.
                    if (dx * dx + dz * dz > radius * radius) return;
                    victims.put(e, tickCount + reapplicationDelay);
                    // Each victim gets its own copy, so a victim's effect counting down does not
                    // count down the stored one.
                    effects.forEach(effect -> living.addEffect(new MobEffectInstance(effect)));
                });
            }
            if (particle != null) {
                level.players().forEach(player -> {
                    // Sent every tick to each player in the level. With radius 3, that is 6
                    // particles spread 1.5 blocks horizontally and 0.2 vertically.
                    level.sendParticles(player, particle, false, getX(), getY(), getZ(), (int) (radius * 2), radius / 2, 0.2, radius / 2, 0.01);
                });
            }
        }
    }
}
