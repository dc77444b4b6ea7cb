/*
 * Stand disks move stand data between a stored record and a living entity. useOnEntity swaps the
 * two: it snapshots the entity's current stand values and writes the disk's record onto the
 * entity. It then stores the snapshot on the disk if that entity holds a disk in the given hand.
 * Using the item while not crouching applies the held disk to the player on the server and syncs.
 * The entity-interact handler reuses useOnEntity for other targets.
 */
package net.zalvirex.mots.ModItems.custom;

import java.util.ArrayList;
import java.util.List;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.DioBrandoBoss.DioBoss;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.DataComponents.StandDiskRecord;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

public class StandDisk extends Item {

    public StandDisk(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        pTooltipComponents.add(Component.translatable("item.disk.description").withStyle(ChatFormatting.AQUA));
        pTooltipComponents.add(Component.literal(""));
        pTooltipComponents.add(Component.translatable("mots.press_alt_to_see_more").withStyle(ChatFormatting.DARK_PURPLE));
        if (pTooltipFlag.hasAltDown())
            pTooltipComponents.add(Component.translatable("item.disk.more_info"));
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);
    }

    public static void useOnEntity(LivingEntity pEntity, StandDiskRecord data, InteractionHand pUsedHand) {

        // Captured before any setData below, so the disk receives the entity's previous stand, and
        // repeated use trades stands back and forth.
        StandDiskRecord newComponent = new StandDiskRecord(pEntity.getData(Attachments.STAND_ID), pEntity.getData(Attachments.MAX_STAMINA), pEntity.getData(Attachments.STAND_ATTACK_POTENCY), pEntity.getData(Attachments.STAND_SPECIAL_POTENCY), pEntity.getData(Attachments.DAMAGE_RESISTANCE), pEntity.getData(Attachments.STAND_REBIRTH));

        // A zombie villager given a disk with stand id 4 is replaced by a DioBoss at its position.
        // No attachments are written and the disk keeps its record.
        if (pEntity instanceof ZombieVillager && data.standId() == 4) {
            DioBoss boss = new DioBoss(ModEntities.DIO_BOSS.get(), pEntity.level());
            boss.teleportTo(pEntity.getX(), pEntity.getY(), pEntity.getZ());
            pEntity.level().addFreshEntity(boss);
            pEntity.discard();
            return;
        }

        pEntity.setData(Attachments.STAND_ID, data.standId());
        pEntity.setData(Attachments.MAX_STAMINA, (int) data.maxStamina());
        pEntity.setData(Attachments.STAND_ATTACK_POTENCY, data.damageLevel());
        pEntity.setData(Attachments.STAND_SPECIAL_POTENCY, data.specialLevel());
        pEntity.setData(Attachments.DAMAGE_RESISTANCE, data.damageResistance());
        pEntity.setData(Attachments.SKILL, 0);
        pEntity.setData(Attachments.COOLDOWN_TIME_ABILITY, 500);
        // HAS_STAND follows the id: a record with stand id 0 leaves the entity without a stand.
        pEntity.setData(Attachments.HAS_STAND.get(), data.standId() != 0);
        pEntity.setData(Attachments.STAND_REBIRTH.get(), data.rebirth());
        pEntity.setData(Attachments.COOLDOWN_TIME_ATTACK, 500);

        // The hand is looked up on pEntity, so for another entity this checks that entity's hand,
        // not the user's. If there is no disk there, the snapshot is dropped.
        if (pEntity.getItemInHand(pUsedHand).is(ModItems.STAND_DISK.get())) pEntity.getItemInHand(pUsedHand).set(Components.STAND_DISK, newComponent);
        pEntity.getPassengers().forEach(p -> p.stopRiding());
        if (pEntity instanceof ServerPlayer serverPlayer) {
            StandHandler.givePlayerStandAdvancement(serverPlayer);
        }
        // The skill list is emptied for the new stand; SKILL was already reset to 0 above.
        pEntity.setData(Attachments.SKILLS,new ArrayList<>());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {

        if (pLevel.isClientSide()) {
            return super.use(pLevel, pPlayer, pUsedHand);
        } else {
            // Crouching skips self-application; the entity-interact handler applies disks to other
            // entities only while crouching.
            if (pPlayer.isCrouching()) {
                return super.use(pLevel, pPlayer, pUsedHand);
            }

            StandDiskRecord data = pPlayer.getItemInHand(pUsedHand).get(Components.STAND_DISK);
            useOnEntity(pPlayer, data, pUsedHand);
            StandHandler.syncData(pPlayer);

            pLevel.playSeededSound(null, pPlayer.getX(), pPlayer.getY(), pPlayer.getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 1f, 1f, 0);
            return super.use(pLevel, pPlayer, pUsedHand);
        }
    }

    @Override
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        return false;
    }
}
