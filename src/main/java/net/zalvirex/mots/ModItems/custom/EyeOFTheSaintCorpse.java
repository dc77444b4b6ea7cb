/*
 * Implements the saint corpse eye. Using it while the player has no stand consumes one eye. On the
 * server it then sets stand 18 with max and current stamina of 10, registers that stand's skills
 * and syncs. The advancement is given to any ServerPlayer who uses it, whether or not a stand was
 * granted.
 */
package net.zalvirex.mots.ModItems.custom;

import java.util.List;

import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class EyeOFTheSaintCorpse extends Item {
    public EyeOFTheSaintCorpse(Properties pProperties) {
        super(pProperties);
    }


    /**
     * The description and hint lines are always shown; the eye's extra info line is added only
     * while Alt is held.
     */
    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        pTooltipComponents.add(Component.translatable("item.hearth.description").withStyle(ChatFormatting.AQUA));
        pTooltipComponents.add(Component.literal(""));
        pTooltipComponents.add(Component.translatable("mots.press_alt_to_see_more").withStyle(ChatFormatting.DARK_PURPLE));
        if (pTooltipFlag.hasAltDown()) {
            pTooltipComponents.add(Component.translatable("item.eye.more_info"));
        }
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {

        // Only a player without a stand loses an eye. It is taken from the first slot holding one,
        // which may not be the used hand, and this runs on both sides.
        for (int i = 0; i < pPlayer.getInventory().getContainerSize(); i++) {
            ItemStack stack = pPlayer.getInventory().getItem(i);
            if (stack.getItem() == ModItems.SAINT_CORPSE_EYE.get() && !pPlayer.getData(Attachments.HAS_STAND)) {
                pPlayer.getInventory().removeItem(i, 1);
                break;
            }
        }

        if (!pLevel.isClientSide) {
            // Stand 18 gets max stamina 10, the same value assignMaxStaminaByStandId gives id 18.
            // Current STAMINA is also set to 10 here, unlike in the arrow grant.
            if (!pPlayer.getData(Attachments.HAS_STAND)) {
                pPlayer.setData(Attachments.STAND_ID, 18);
                pPlayer.setData(Attachments.HAS_STAND, true);
                pPlayer.setData(Attachments.SKILL, 0);
                pPlayer.setData(Attachments.MAX_STAMINA, 10);
                pPlayer.setData(Attachments.STAMINA, 10);

                // Skills are registered after the stand id is stored so they match stand 18.
                // syncData is then called with all the new values in place.
                StandHandler.registerSkills(pPlayer);
                StandHandler.syncData(pPlayer);
            }
        }

        // This sits outside the HAS_STAND check, so a player who already had a stand also receives
        // the advancement.
        if (pPlayer instanceof ServerPlayer s) {
            StandHandler.givePlayerStandAdvancement(s);
        }

        pLevel.playSeededSound(null, pPlayer.getX(), pPlayer.getY() , pPlayer.getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 1f, 1f, 0);
        return super.use(pLevel, pPlayer, pUsedHand);
    }
}
