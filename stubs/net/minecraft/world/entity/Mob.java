// Stand-in for Minecraft's Mob: only what this mod calls.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity implements Targeting {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    protected int xpReward;
    @Nullable
    private LivingEntity target;
    private boolean noAi;
    private final Set<EquipmentSlot> guaranteedDrops = EnumSet.noneOf(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.moveControl = new MoveControl(this);
        this.navigation = createNavigation(level);
        if (level != null && !level.isClientSide) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, Level level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Needs only a non-air block below; Minecraft also admits spawner spawns and checks the
        // block is a valid spawn.
        return !level.getBlockState(pos.below()).isAir();
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation getNavigation() { return navigation; }

    public MoveControl getMoveControl() { return moveControl; }

    @Override
    @Nullable
    public LivingEntity getTarget() { return target; }

    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    public boolean isNoAi() { return noAi; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    public void setGuaranteedDrop(EquipmentSlot slot) { guaranteedDrops.add(slot); }

    @Override
    protected void dropAllDeathLoot(DamageSource source) {
        // Drops only guaranteed slots; Minecraft also uses per-slot drop chances, loot tables and
        // experience.
        for (EquipmentSlot slot : guaranteedDrops) {
            spawnAtLocation(getItemBySlot(slot));
            setItemSlot(slot, ItemStack.EMPTY);
        }
    }

    public int getMaxHeadYRot() { return 10; }

    public void clampHeadRotationToBody() {
        float limit = getMaxHeadYRot();
        float diff = ((yHeadRot - yBodyRot) % 360.0F + 540.0F) % 360.0F - 180.0F;
        yHeadRot = yBodyRot + Math.max(-limit, Math.min(limit, diff));
    }

    @Override
    public boolean isEffectiveAi() { return super.isEffectiveAi() && !isNoAi(); }

    @Override
    protected void serverAiStep() {
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        moveControl.tick();
    }

    public boolean doHurtTarget(Entity target) {
        // No knockback or enchantment effects follow the hit, unlike Minecraft.
        boolean hurt = target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hurt) setLastHurtMob(target);
        return hurt;
    }

    protected boolean isSunBurnTick() {
        if (level().isClientSide || !level().isDay() || isInWaterOrRain()) return false;
        // No light level check or random roll here; Minecraft burns only in bright light, by
        // chance.
        return level().canSeeSky(BlockPos.containing(getX(), getEyeY(), getZ()));
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
