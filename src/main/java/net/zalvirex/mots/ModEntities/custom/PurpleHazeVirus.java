/*
 * Defines a gravity-free cloud mob whose density falls each tick while its hitbox grows by the
 * inverse of that density. On the server, each living entity the cloud reaches is handled once per
 * cloud. An entity already carrying the Purple Haze effect is cured. Any other entity gets a copy
 * of the stored effect and, if an owner UUID is set, is registered with PurpleHazeEffect under it.
 * Dragon-breath particles fill the sphere inside the hitbox, and once density drops below
 * min_density the cloud lingers sparser for 40 ticks, then discards itself.
 */
package net.zalvirex.mots.ModEntities.custom;

import java.util.ArrayList;
import java.util.UUID;

import net.zalvirex.mots.MotsEffects.ModEffects;
import net.zalvirex.mots.MotsEffects.PurpleHazeEffect;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PurpleHazeVirus extends Mob {
    /**
     * Current density. It starts at 6 and is divided by 1.4 on each tick before expiry.
     */
    private double virus_density = 6f;
    private double initial_density = 6f;
    /**
     * Density below this expires the cloud. From 6 that takes eight ticks: 4.29, 3.06, 2.19, 1.56,
     * 1.12, 0.80, 0.57, 0.41.
     */
    public double min_density = 0.5d;
    public double step = 0.25d;
    /**
     * Ticks spent expired; at 40 the cloud discards itself.
     */
    private int expiredTicks = 0;
    private final int EXPIRED_DURATION = 40;

    /**
     * UUID that infections are registered under through PurpleHazeEffect.addEntityToList. When
     * null, effects are still applied but not registered.
     */
    public UUID owner;


    public PurpleHazeVirus(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier setAttributes(){
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 3D)
                .add(Attributes.ATTACK_SPEED, 1D)
                .add(Attributes.FLYING_SPEED, 0.5f)
                .add(Attributes.MOVEMENT_SPEED, 0.5F)
                .add(Attributes.STEP_HEIGHT, 3F).build();
    }

    /**
     * Template effect copied onto each new victim. By default it is Purple Haze for 20 ticks at
     * amplifier 0; setVirus replaces it.
     */
    private MobEffectInstance instance = new MobEffectInstance(ModEffects.PURPLE_HAZE,20,0);
    public void setVirus(MobEffectInstance effect) {
        this.instance = effect;
    }

    /**
     * Inverse of density, with density floored at 0.1 so the result never exceeds 10. Density 6
     * gives about 0.17, and 0.41 gives about 2.46.
     */
    public double getVolume(){
        return 1 / Math.max(0.1d,virus_density);
    }

    @Override
    public AABB getHitbox() {
        // Each side of the base box grows by the volume, so the cloud widens as it thins.
        return super.getHitbox().inflate(getVolume());
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    private boolean isExpired() {
        return virus_density < min_density;
    }


    /**
     * Entities this cloud has already handled. The contains check keeps each one from being
     * toggled again on later ticks.
     */
    ArrayList<LivingEntity> hits = new ArrayList<>();

    /**
     * Before expiry, each tick sets density to 1/(v + 0.4v) with v = 1/density, which equals
     * density/1.4, so 6 becomes about 4.29. Expired ticks leave density alone and count toward
     * discard, which returns before super.tick on the 40th.
     */
    @Override
    public void tick() {
        // Dissipate gradually
        if (!isExpired())
            virus_density = (1 / (getVolume() + ((getVolume() / 100) * 40)));
        else {
            expiredTicks++;
            if (expiredTicks >= EXPIRED_DURATION) {
                discard();
                return;
            }
        }

        if (level() != null) {
            if (!level().isClientSide) {
                // Radius is half the box's x width, measured from the center to the maxX face.
                AABB bb = getHitbox();
                Vec3 center = bb.getCenter();
                double radius = center.distanceTo(new Vec3(bb.maxX, center.y, center.z));

                // Detect entities in range
                level().getEntities(this, getHitbox()).forEach(e -> {
                    // Entities from the box count only when their position lies within 1.5 times
                    // the radius of the center; getEntities already leaves the cloud itself out.
                    if (e.position().distanceTo(center) <= radius * 1.5) {
                        // The first touch toggles the effect. A carrier is cured and dropped from
                        // PurpleHazeEffect's list, and anyone else gets a fresh copy of the
                        // template.
                        if (!hits.contains(e) && e instanceof LivingEntity) {
                            hits.add((LivingEntity) e);

                            // Apply/remove Purple Haze effect
                            if (((LivingEntity) e).hasEffect(ModEffects.PURPLE_HAZE)) {
                                ((LivingEntity) e).removeEffect(ModEffects.PURPLE_HAZE);
                                PurpleHazeEffect.removeEntityToList((LivingEntity) e);
                            } else {
                                ((LivingEntity) e).addEffect(new MobEffectInstance(instance));
                                if (this.owner!=null)
                                    PurpleHazeEffect.addEntityToList((LivingEntity) e, this.owner);
                            }
                        }
                    }
                });

                // Particle effects for visualization
                ServerLevel level = (ServerLevel) level();
                double spawnRateDensity = 0.4d; // Gap between particle sample points
                double spawnChance = isExpired() ? 0.3d : 0.75d; // Lower chance for expired state

                // Expired clouds only spawn particles every third tick
                boolean shouldSpawn = !isExpired() || (tickCount % 3 == 0);

                if (shouldSpawn) {
                    // Walks a grid with 0.4-block spacing over the box and keeps points inside the
                    // sphere. Each kept point is sent to every player in the level as one forced
                    // particle, visible at long range, jittered by under 1/16 block per axis.
                    for (double x = bb.minX; x < bb.maxX; x += spawnRateDensity) {
                        for (double z = bb.minZ; z < bb.maxZ; z += spawnRateDensity) {
                            for (double y = bb.minY; y < bb.maxY; y += spawnRateDensity) {
                                // Spawn particle only if within radius and random check
                                if (center.distanceTo(new Vec3(x, y, z)) <= radius && Math.random() < spawnChance) {
                                    double offsetX = (Math.random() - 0.5) / 8;
                                    double offsetY = (Math.random() - 0.5) / 8;
                                    double offsetZ = (Math.random() - 0.5) / 8;
                                    // Effectively final copies so the lambda below can capture the
                                    // loop coordinates.
                                    double finalX = x;
                                    double finalY = y;
                                    double finalZ = z;
                                    level.players().forEach(player -> {
                                        level.sendParticles(player, ParticleTypes.DRAGON_BREATH, true, finalX, finalY, finalZ, 1,
                                                offsetX, offsetY, offsetZ, random.nextDouble() / 25);
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
        super.tick();
    }



}
