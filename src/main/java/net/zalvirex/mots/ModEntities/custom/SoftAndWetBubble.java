/*
 * A projectile bubble that cannot be picked up, carrying a payload set by the caller: a status
 * effect, a damage source with an amount, and an effect type code. Hitting an entity applies the
 * effect and the damage. If the owner is living, the hit then adds one of three timed effects,
 * each lasting twenty times half the owner's special-potency attachment in ticks. Besides normal
 * arrow collision, tick pops the bubble on the first non-owner entity overlapping its box. Every
 * removal plays a pop sound, and hitting a block also spawns bubble particles.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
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

public class SoftAndWetBubble extends AbstractArrow implements GeoEntity {


    public SoftAndWetBubble(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        // An empty stack means there is nothing to collect when the bubble lands.
        return ItemStack.EMPTY;
    }
    /**
     * Optional effect applied to a living entity that is hit; null skips it.
     */
    public MobEffectInstance onHitEffect = null;
    /**
     * 1 removes the target's friction, 2 blinds it, and 3 puts its stand abilities and attacks on
     * cooldown and discards its stand. Any other value adds nothing.
     */
    public int hitEffectType = 0; //the different types
    /**
     * When null, hits deal no extra damage and the overlap check in tick does nothing.
     */
    public DamageSource dmgSrc = null;
    public float damage = 0;

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (onHitEffect != null && result.getEntity() instanceof LivingEntity livingEntity){
            livingEntity.addEffect(onHitEffect);
        }
        if (dmgSrc != null && result.getEntity() instanceof LivingEntity livingEntity){
            livingEntity.hurt(dmgSrc,damage);
        }
        // Example: a potency of 6 gives a power of 3, so each timed effect gets (int)(3 * 20) = 60
        // ticks. The cast truncates, so any potency below 0.1 gives 0.
        if (getOwner() != null && getOwner() instanceof LivingEntity owner){
            double power = owner.getData(Attachments.STAND_SPECIAL_POTENCY);
            power = power/2;
            if (hitEffectType == 1){
                // The flag is set now and resynced to a player target. A queued server task, built
                // with the same tick count, later clears it and resyncs again.
                result.getEntity().setData(SoftAndWetAttachments.NO_FRICTION,true);
                if (result.getEntity() instanceof ServerPlayer player){
                    StandHandler.syncData(player);
                }
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task((int) (power * 20), t -> {
                    result.getEntity().setData(SoftAndWetAttachments.NO_FRICTION,false);
                    if (result.getEntity() instanceof ServerPlayer player){
                        StandHandler.syncData(player);
                    }
                }));
            }else{
                if (hitEffectType == 2){
                    if (result.getEntity() instanceof LivingEntity target){
                        target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, (int) (power * 20),255));
                    }
                }else {
                    if (hitEffectType == 3) {
                        if (result.getEntity() instanceof LivingEntity target) {
                            StandHandler.applyCooldownAbility(target,(int) (power * 20));
                            StandHandler.applyCooldownAttack(target, (int) (power * 20));
                            if (StandHandler.getStand(target).isPresent()) {
                                StandHandler.getStand(target).get().discard();
                            }
                        }
                    }
                }
            }
        }
        // Super runs the arrow's own hit handling first, and discard then removes the bubble so
        // that it hits only once.
        super.onHitEntity(result);
        discard();
    }

    @Override
    public void tick() {
        super.tick();
        // Every tick, the bubble also checks for entities overlapping its box, not only arrow
        // hits. This runs only when dmgSrc is set and the bubble has not popped yet. The owner and
        // the owner's own stand are skipped.
        level().getEntities(this,getBoundingBox()).forEach(e -> {
            // The first entity that passes these checks discards the bubble, and isRemoved then
            // stops the loop for the rest, so at most one entity is hurt here per bubble. A
            // non-living entity still pops it, without taking damage.
            if (dmgSrc!= null && !isRemoved()){
                if (e.is(getOwner())){return;}
                if (StandHandler.getStand(((LivingEntity) getOwner())).isPresent() && StandHandler.getStand(((LivingEntity) getOwner())).get().is(e)){return;}
                if (e instanceof LivingEntity livingEntity){
                    livingEntity.hurt(dmgSrc,damage);
                }
                discard();
            }
        });
    }

    @Override
    public void remove(RemovalReason reason) {
        // Runs for every removal reason, so block hits, entity hits, overlap pops and any other
        // removal all make the pop sound.
        level().playSound(null,this.getX(),this.getY(),this.getZ(),ModSounds.SOFT_AND_WET_BUBBLE_POP.get(), SoundSource.AMBIENT);
        super.remove(reason);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // Particles start one movement step ahead, pulled back by a quarter step. For a delta of
        // (0.4, 0, 0), they appear at X + 0.3 and travel with that same delta. Five identical
        // bubble particles are spawned in total.
        Vec3 movement = this.getDeltaMovement();
        double deltaX = movement.x;
        double deltaY = movement.y;
        double deltaZ = movement.z;
        double x = this.getX() + deltaX;
        double y = this.getY() + deltaY;
        double z = this.getZ() + deltaZ;
        this.level().addParticle(ParticleTypes.BUBBLE, x - deltaX * 0.25, y - deltaY * 0.25, z - deltaZ * 0.25, deltaX, deltaY, deltaZ);

        for (int i = 0; i < 4; i++) {
            this.level().addParticle(ParticleTypes.BUBBLE, x - deltaX * 0.25, y - deltaY * 0.25, z - deltaZ * 0.25, deltaX, deltaY, deltaZ);
        }
        super.onHitBlock(result);
        discard();
    }

    @Override
    public double getBaseDamage() {
        // Base damage used by AbstractArrow's own hit damage; the damage field is applied
        // separately, with dmgSrc.
        return 4;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller", 0, this::predicate));
    }
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> tAnimationState) {
        // One looping clip is always applied; the bubble has no other animation state.
        tAnimationState.getController().setAnimation(RawAnimation.begin().then("idle.model.new", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
