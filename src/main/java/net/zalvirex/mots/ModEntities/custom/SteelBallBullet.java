/*
 * Steel-ball projectile built on the vanilla arrow that hits for 8 trident-type damage, can add
 * effects, and then homes back to its owner. Two public flags chosen before launch pick the
 * extras: eco makes a block hit give Glowing to living entities around it, and paralyzing slows
 * and confuses an entity it hits. Once more than 80 ticks pass, it sits in a block for over 5
 * ticks, or it hits an entity, tick steers it back at a fixed speed with physics switched off. A
 * task on the mod's server queue then turns physics on again. GeckoLib plays a single looping idle
 * animation.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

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

public class SteelBallBullet extends AbstractArrow implements GeoEntity {

    public SteelBallBullet(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The stack given back when the projectile is picked up is one steel ball item.
     */
    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(ModItems.STEEL_BALL.get());
    }

    /**
     * Read only in onHitBlock; when true, a block hit makes nearby living entities glow.
     */
    public boolean eco = false;
    /**
     * Read only in onHitEntity; when true, the struck living entity gets slowness and nausea
     * before damage is applied.
     */
    public boolean paralyzing = false;


    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    /**
     * Sets the looping idle clip on every call and keeps the controller running.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        if (eco) {
            // The box grows by 10 blocks on each side, and getEntities skips the owner; stands are
            // also left out, so only other living entities glow, for 60 ticks at amplifier 0.
            level().getEntities(this.getOwner(), this.getBoundingBox().inflate(10)).forEach((entity) -> {
                if (!(entity instanceof StandEntity) && entity instanceof LivingEntity livingEntity)
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0));
            });
        }
        super.onHitBlock(result);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Set on the first entity hit and never cleared, so after any hit tick keeps the projectile in
     * return mode.
     */
    private boolean dealtDamage = false;
    @Override
    protected void onHitEntity(EntityHitResult result) {
        var entity = result.getEntity();
        float damage = 8f;
        Entity owner = this.getOwner();

        // Credits the owner as attacker, or the projectile itself when it has no owner.
        DamageSource damageSource = this.damageSources().trident(this, owner == null ? this : owner);

        // Applied before hurt, so the effects land even if the hit deals no damage; amplifier 20
        // is slowness level 21, lasting 60 ticks.
        if (paralyzing && entity instanceof LivingEntity livingEntity) {
            livingEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 20));
            livingEntity.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 60));
        }

        // Set before hurt so the return starts even when the target rejects the damage.
        dealtDamage = true;
        if (entity.hurt(damageSource, damage)) {
            // An enderman that took damage ends the method here, which skips the rebound and the
            // hit sound below.
            if (entity.getType() == EntityType.ENDERMAN)
                return;

            if (this.level() instanceof ServerLevel serverLevel)
                EnchantmentHelper.doPostAttackEffectsWithItemSource(serverLevel, entity, damageSource, this.getWeaponItem());

            if (entity instanceof LivingEntity) {
                this.doKnockback((LivingEntity) entity, damageSource);
                this.doPostHurtEffects((LivingEntity) entity);
            }
        }

        // Reverses and damps the velocity; for example a motion of (1, 0.5, 1) becomes (-0.01,
        // -0.05, -0.01), so the ball drops back off the target.
        this.setDeltaMovement(this.getDeltaMovement().multiply(-0.01, -0.1, -0.01));
        this.playSound(SoundEvents.TRIDENT_HIT, 1.0f, 1.0f);
    }

    @Override
    public void tick() {
        // Once expired, stuck or after a hit, fly back towards the owner
        if (tickCount > 80 || inGroundTime > 5 || dealtDamage) {
            // Pinning tickCount at 80 keeps the first condition true on later ticks, since
            // super.tick adds one and the next check sees 81.
            tickCount = 80;

            // Within 2 blocks of the owner no new velocity is set and physics is left as it is.
            if (this.getOwner() != null && this.distanceTo(this.getOwner()) > 2) {
                this.setNoPhysics(true);
                double speed = 0.5;
                Vec3 mov = new Vec3(0,0,0);
                Entity player = this.getOwner();
                // Each axis gets a fixed ±0.5 toward the owner, aiming at eye height; for example
                // ball x=10 and owner x=4 gives -0.5, so a diagonal step covers about 0.87 blocks.
                if (this.position().x > player.position().x)
                    mov = new Vec3(-speed, mov.y, mov.z);
                else
                    mov = new Vec3(speed, mov.y, mov.z);
                if (this.position().y > player.getEyeY())
                    mov = new Vec3(mov.x, -speed, mov.z);
                else
                    mov = new Vec3(mov.x, speed, mov.z);
                if (this.position().z > player.position().z)
                    mov = new Vec3(mov.x, mov.y, -speed);
                else
                    mov = new Vec3(mov.x, mov.y, speed);

                this.setDeltaMovement(mov);
                // Flags the velocity change so the server sends it to clients.
                this.hurtMarked = true;

                // With no physics the ball passes through blocks on the way back; the queued task
                // with argument 1 switches physics on again, and each return tick queues another.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, (t) -> this.setNoPhysics(false)));
            }
        }
        super.tick();
    }
}
