// Stand-in for Minecraft's LivingEntity: only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private float health;
    protected float lastHurt;
    protected boolean dead;
    public float yBodyRot;
    public float yHeadRot;
    public float attackAnim;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;
    public int hurtTime;
    protected boolean jumping;
    private float speed;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    private LivingEntity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
        refreshDimensions();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.STEP_HEIGHT);
    }

    public AttributeMap getAttributes() { return attributes; }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (!level().isClientSide) tickEffects();
        aiStep();
    }

    public void aiStep() {
        if (isEffectiveAi()) serverAiStep();
        if (jumping && onGround()) jumpFromGround();
        if (isEffectiveAi() && isControlledByLocalInstance()) travel();
    }

    protected void serverAiStep() {
    }

    public boolean isEffectiveAi() { return !level().isClientSide; }

    protected void travel() {
        move(getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        double y = motion.y;
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        if (levitation != null) y += (0.05 * (levitation.getAmplifier() + 1) - y) * 0.2;
        else y -= getGravity();
        // Friction is fixed at 0.546 on the ground (0.6 times 0.91), ignoring slippery blocks such
        // as ice, and no movement input is applied, unlike Minecraft.
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * friction, y * 0.98, motion.z * friction);
    }

    public float getHealth() { return health; }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) {
        // No heal event is posted here, while NeoForge fires one that may change or cancel the
        // amount.
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.setLastHurtMob(this);
        }
        // Every source is held to the cooldown here, while Minecraft lets damage types tagged to
        // bypass cooldown through.
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        markHurt();
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Damage reaches health with no armor, enchantment, resistance or absorption reduction,
        // which Minecraft applies first.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        if (damage != 0.0F) setHealth(getHealth() - damage);
    }

    public void die(DamageSource source) {
        if (isRemoved()) return;
        if (!dead) {
            if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
            dead = true;
            dropAllDeathLoot(source);
        }
        // Removal is immediate here, while Minecraft keeps the body for a death animation of about
        // 20 ticks.
        if (isDeadOrDying()) removeAfterDeath();
    }

    protected void dropAllDeathLoot(DamageSource source) {
    }

    protected void removeAfterDeath() {
        tickEffects();
        remove(RemovalReason.KILLED);
    }

    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    @Nullable
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    @Nullable
    public LivingEntity getLastHurtMob() { return lastHurtMob; }

    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) lastHurtMob = living;
    }

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }

    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        if (existing == null) {
            activeEffects.put(instance.getEffect(), new MobEffectInstance(instance));
            return true;
        }
        return existing.update(instance);
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }

    protected void tickEffects() {
        for (Holder<MobEffect> key : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(key);
            if (instance == null) continue;
            MobEffect effect = key.value();
            boolean keep = true;
            if (effect.shouldApplyEffectTickThisTick(instance.getDuration(), instance.getAmplifier())) {
                keep = effect.applyEffectTick(this, instance.getAmplifier());
            }
            if (activeEffects.get(key) != instance) continue;
            if (!keep || !instance.tickDownDuration()) activeEffects.remove(key);
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public Iterable<ItemStack> getArmorSlots() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            armor.add(getItemBySlot(slot));
        }
        return armor;
    }

    /**
     * Always right here; Minecraft's mobs may be left-handed and players choose their main arm.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void swing(InteractionHand hand) {
        // A swing restarts on every call here; Minecraft doesn't restart one still in its first
        // half.
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    public void animateHurt(float yaw) {
        hurtTime = 10;
    }

    public boolean isBaby() { return false; }

    public void setJumping(boolean jumping) { this.jumping = jumping; }

    public void jumpFromGround() {
        Vec3 motion = getDeltaMovement();
        // Always 0.42 here; Minecraft scales jump speed by the block's jump factor and adds jump
        // boost.
        setDeltaMovement(motion.x, 0.42, motion.z);
    }

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public Brain<?> getBrain() { return brain; }

    public boolean hasLineOfSight(Entity entity) {
        if (entity.level() != level()) return false;
        Vec3 from = getEyePosition();
        Vec3 to = entity.getEyePosition();
        double distance = from.distanceTo(to);
        if (distance > 128.0) return false;
        Vec3 step = to.subtract(from).normalize().scale(0.25);
        Vec3 at = from;
        for (double travelled = 0; travelled < distance; travelled += 0.25) {
            // Any non-air block at a sample point blocks sight here, while Minecraft ray-traces
            // collision shapes, so blocks without collision, such as tall grass, don't block
            // there.
            if (!level().getBlockState(BlockPos.containing(at.x, at.y, at.z)).isAir()) return false;
            at = at.add(step);
        }
        return true;
    }

    @Override
    public float getYHeadRot() { return yHeadRot; }

    @Override
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    @Override
    public void setYBodyRot(float yBodyRot) { this.yBodyRot = yBodyRot; }

    @Override
    public EntityDimensions getDimensions(Pose pose) { return getDefaultDimensions(pose); }

    protected EntityDimensions getDefaultDimensions(Pose pose) { return getType().getDimensions(); }

    public AABB getHitbox() { return getBoundingBox(); }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    @Override
    public boolean isPushable() { return isAlive(); }

    @Override
    protected double getDefaultGravity() { return 0.08; }
}
