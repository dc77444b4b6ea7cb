// Stand-in for Minecraft's Player: only what this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    protected int attackStrengthTicker;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.SNEAKING_SPEED);
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Inventory getInventory() { return inventory; }

    public ItemCooldowns getCooldowns() { return cooldowns; }

    public Abilities getAbilities() { return abilities; }

    public FoodData getFoodData() { return foodData; }

    /**
     * Reads instabuild, where Minecraft's player asks its game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }

    /**
     * Always false here, while Minecraft reports true when a spyglass is in use.
     */
    public boolean isScoping() { return false; }

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override
    public void tick() {
        attackStrengthTicker++;
        cooldowns.tick();
        super.tick();
    }

    @Override
    public void rideTick() {
        if (!level().isClientSide && isShiftKeyDown() && isPassenger()) {
            stopRiding();
            return;
        }
        super.rideTick();
    }

    public boolean isLocalPlayer() { return false; }

    @Override
    public boolean isControlledByLocalInstance() { return isLocalPlayer(); }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return InteractionResult.PASS;
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            ItemStack copy = stack.copy();
            result = stack.getItem().interactLivingEntity(stack, this, living, hand);
            if (result.consumesAction() && stack.isEmpty() && !copy.isEmpty()) setItemInHand(hand, ItemStack.EMPTY);
            return result;
        }
        return InteractionResult.PASS;
    }

    /**
     * Only the base strength scaling applies here; Minecraft adds criticals, sweeps, knockback,
     * enchantment bonuses and an attack event.
     */
    public void attack(Entity target) {
        if (!target.isAttackable() || target == this) return;
        float strength = getAttackStrengthScale(0.5F);
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + strength * strength * 0.8F);
        resetAttackStrengthTicker();
        if (target.hurt(damageSources().playerAttack(this), damage)) setLastHurtMob(target);
        swing(InteractionHand.MAIN_HAND);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
    }

    public float getCurrentItemAttackStrengthDelay() {
        return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
    }

    public float getAttackStrengthScale(float partialTicks) {
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTicks) / getCurrentItemAttackStrengthDelay()));
    }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Only GENERIC_KILL passes invulnerable abilities here; Minecraft tests a damage-type tag
        // and also honours the drowning, fall, fire and freeze gamerules.
        return super.isInvulnerableTo(source) || abilities.invulnerable && !source.is(DamageTypes.GENERIC_KILL);
    }

    @Override
    protected void removeAfterDeath() {
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET -> inventory.armor.get(0);
            case LEGS -> inventory.armor.get(1);
            case CHEST -> inventory.armor.get(2);
            case HEAD -> inventory.armor.get(3);
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET -> inventory.armor.set(0, stack);
            case LEGS -> inventory.armor.set(1, stack);
            case CHEST -> inventory.armor.set(2, stack);
            case HEAD -> inventory.armor.set(3, stack);
            default -> {
            }
        }
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() { return inventory.armor; }
}
