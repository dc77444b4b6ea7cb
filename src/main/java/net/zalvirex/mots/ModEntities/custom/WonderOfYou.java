/*
 * Implements a stand that cannot fly and that tracks who looks at it, building a per-entity
 * calamity count. On the server, every 10th tick it scans living entities within 40 blocks. Each
 * one whose gaze lands on it gains one point and, if not already confused, gets 20 ticks of
 * confusion, weakness and slowness. After each scan, every tracked entity rolls against its count
 * and may reach executeCalamityForEntity. No code here removes entries from the calamity list;
 * damage taken is passed to the owning player, and GeckoLib picks an idle or walk animation from
 * motion.
 */
package net.zalvirex.mots.ModEntities.custom;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class WonderOfYou extends StandEntity implements GeoEntity {
    private static final EntityDataAccessor<Boolean> SHOULD_RESET = SynchedEntityData.defineId(WonderOfYou.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.defineId(WonderOfYou.class, EntityDataSerializers.STRING);

    @Override
    public boolean canStandFly() {
        return false;
    }

    @Override
    public int maxDistanceFromUser() {
        return 100;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ANIMATION, "none");
        builder.define(SHOULD_RESET, false);
    }

    public boolean canControlVehicle() {
        return false;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public WonderOfYou(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean isFood(ItemStack pStack) {return false;}

    public static AttributeSupplier setAttributes() {
        return TamableAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.ATTACK_SPEED, 1.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2F*2)
                .build();
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(@NotNull ServerLevel serverLevel, @NotNull AgeableMob ageableMob) {
        // Offspring is created from the D4C entity type, not from this one.
        return ModEntities.D4C.get().create(serverLevel);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller blends animation changes over 5 ticks and asks predicate which
        // animation to play.
        controllers.add(new AnimationController<>(this,"controller",5, this::predicate));
    }

    @Override
    public double standSpeed() {
        return 0.1D;
    }

    private <T extends GeoAnimatable> PlayState predicate(software.bernie.geckolib.animation.AnimationState<T> state) {
        // Idle is chosen only when both horizontal velocity components are exactly 0; any sideways
        // motion selects walk. Both animations loop, and CONTINUE keeps the controller running.
        if ((getDeltaMovement().x == 0 && getDeltaMovement().z == 0 && (getDeltaMovement().x == 0 || getDeltaMovement().z == 0 || getVehicle() != null))) {
            state.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        } else {
            state.getController().setAnimation(RawAnimation.begin().then("walk", Animation.LoopType.LOOP));
        }

        return PlayState.CONTINUE;
    }

    /**
     * Pairs of entity and sighting count, searched linearly. The getter returns the live list, so
     * callers can change it.
     */
    private ArrayList<Pair<Entity, Integer>> calamity = new ArrayList<>();

    public ArrayList<Pair<Entity,Integer>> getCalamity() {
        return calamity;
    }

    /**
     * Counts server ticks from 0 up to 10 to space out the scans.
     */
    private int scanCounter = 0;

    /**
     * True only when the victim's view direction is within about 2.9 degrees of the direction to
     * this entity (cos > 0.99875) and nothing blocks sight. Only the victim's own facing is
     * tested, not this entity's.
     */
    public boolean isLookingAtMe(LivingEntity victim) {
        Vec3 view = victim.getViewVector(1.0F).normalize();
        // The vector runs from the victim's eyes to this entity's eyes. If the two points
        // coincide, normalize yields the zero vector, the dot product is 0 and the test fails.
        Vec3 toMe = new Vec3(this.getX() - victim.getX(), this.getEyeY() - victim.getEyeY(), this.getZ() - victim.getZ());
        toMe = toMe.normalize();
        double dot = view.dot(toMe);
        return (dot > 0.99875) && victim.hasLineOfSight(this);
    }

    public boolean calamityContains(LivingEntity living) {
        for (Pair<Entity,Integer> pair : calamity) {
            if (pair.getFirst().equals(living)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 for an entity not in the list, so its first sighting stores 1.
     */
    public int getCalamityForEntity(LivingEntity living) {
        if (calamityContains(living)) {
            for (Pair<Entity,Integer> pair : calamity) {
                if (pair.getFirst().equals(living)) {
                    return pair.getSecond();
                }
            }
        }
        return 0;
    }

    /**
     * Pair is immutable, so an existing entry is replaced by a new pair at the same index, which
     * keeps list order; an unknown entity is appended.
     */
    public void setCalamityForEntity(LivingEntity living, Integer count) {
        if (calamityContains(living)) {
            for (int i = 0; i < calamity.size(); i++) {
                if (calamity.get(i).getFirst().equals(living)) {
                    calamity.set(i, new Pair<>(living, count));
                    return;
                }
            }
        } else {
            calamity.add(new Pair<>(living, count));
        }
    }

    @Override
    public void tick() {
        if (!level().isClientSide()) {
            scanCounter++;

            // The check runs before the reset, so a scan fires on every 10th server tick, e.g.
            // ticks 10, 20 and 30.
            if (scanCounter == 10) {
                scanCounter = 0;

                // Scans every entity within 40 blocks of the bounding box, not only monsters.
                List<Entity> nearbyEntities = level().getEntities(null, getBoundingBox().inflate(40.0D));
                for (Entity entity : nearbyEntities) {
                    if (entity instanceof LivingEntity livingEntity) {
                        if (isLookingAtMe(livingEntity)) {
                            // Points accrue on every scan while the gaze holds, two per second at
                            // 20 ticks per second, even while the effects are active.
                            setCalamityForEntity(livingEntity, getCalamityForEntity(livingEntity)+1);

                            // The effects last 20 ticks, longer than the 10-tick scan interval;
                            // gating on confusion keeps them from being reapplied until confusion
                            // ends.
                            if (!livingEntity.hasEffect(MobEffects.CONFUSION)) {
                                livingEntity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 20));
                                livingEntity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20));
                                livingEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20));
                            }
                        }
                    }
                }

                for (Pair<Entity,Integer> entry : getCalamity()) {
                    Random r = new Random();
                    // nextInt(0, 600) gives 0 to 599 and the test is inclusive, so a count of 5
                    // triggers with 6 chances in 600, a 1 percent chance per scan; a count of 599
                    // or more always triggers.
                    if (r.nextInt(0,600) <= entry.getSecond()) {
                        // The cast holds for entries added through setCalamityForEntity, which
                        // only accepts a LivingEntity.
                        executeCalamityForEntity((LivingEntity) entry.getFirst());
                    }
                }
            }
        }

        super.tick();
    }

    void executeCalamityForEntity(LivingEntity living) {
        int tier;
        int severity = getCalamityForEntity(living);

        if (severity < 10)
            tier = 0;
        else if (severity < 20)
            tier = 1;
        else if (severity < 30)
            tier = 2;
        else
            tier = 3;



    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean hurt(@NotNull DamageSource damageSource, float amount) {
        // Damage is redirected to the owning player and the stand itself never takes it, since
        // false is always returned. An owner who is offline takes nothing.
        if (!level().isClientSide && getUUIDOwner().isPresent() && getUser() != null) {
            level().getServer().getPlayerList().getPlayer(getUUIDOwner().get()).hurt(damageSource, amount);
        }
        return false;
    }

    @Override
    public ResourceLocation getStandUserEntitySkin() {
        // Fixed skin texture for the stand's user, under the mod namespace.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/users/tooru.png");
    }
}
