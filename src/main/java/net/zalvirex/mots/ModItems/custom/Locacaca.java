/*
 * Eating the fruit strips the player's stand and may then hand out a new one. Both sides consume
 * one fruit, zero the two potencies, clear the skill list and unseat passengers. The server then
 * resets the rest of the stand, skill and vampire attachments and syncs them. For server players a
 * packet of zeros follows, and the stand id held before the reset decides the outcome: 3 always
 * becomes 14, while any other id has a 1 in 11 chance of becoming stand 10.
 */
package net.zalvirex.mots.ModItems.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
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
import net.neoforged.neoforge.network.PacketDistributor;

public class Locacaca extends Item {

    public Locacaca(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.translatable("item.locacaca.description").withStyle(ChatFormatting.AQUA));
        tooltipComponents.add(Component.literal(""));
        tooltipComponents.add(Component.translatable("mots.press_alt_to_see_more").withStyle(ChatFormatting.DARK_PURPLE));

        if (tooltipFlag.hasAltDown()) {
            tooltipComponents.add(Component.translatable("item.locacaca.more_info"));
            tooltipComponents.add(Component.translatable("item.locacaca.more_info2"));
        }
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {

        for(int i = 0; i < pPlayer.getInventory().getContainerSize(); i++) {
            ItemStack stack = pPlayer.getInventory().getItem(i);

            // Compares against this instance, so it matches the same registered item that was
            // used; only one unit is taken, from the first matching slot.
            if (stack.getItem() == this) {
                pPlayer.getInventory().removeItem(i,1);
                break;
            }
        }

        pPlayer.setData(Attachments.STAND_SPECIAL_POTENCY,0.0);
        pPlayer.setData(Attachments.STAND_ATTACK_POTENCY, 0.0);
        pPlayer.setData(Attachments.SKILLS.get(), new ArrayList<>());

        pPlayer.getPassengers().forEach(pass -> {
            pass.stopRiding();
        });

        if (!pLevel.isClientSide()) {
            // Read before the reset below, because the branch at the end depends on the stand the
            // player had, not on the zero written next.
            Integer oldStand = pPlayer.getData(Attachments.STAND_ID.get());

            pPlayer.setData(Attachments.STAND_ID, 0);
            pPlayer.setData(Attachments.STAND_REBIRTH, 0);
            pPlayer.setData(Attachments.HAS_STAND, false);
            pPlayer.setData(Attachments.MAX_STAMINA, 5);
            pPlayer.removeData(Attachments.SPIN_AMOUNT);
            pPlayer.setData(Attachments.UNLOCKED_SKILLS, "{}");
            pPlayer.setData(Attachments.JSON_SKILLS, Optional.empty());
            pPlayer.removeData(Attachments.KNOWS_SPIN);
            pPlayer.removeData(Attachments.OBTAINED_SKILL_POINTS);
            pPlayer.setData(VampirismAttachments.IS_VAMPIRE, false);
            // These syncs carry the fully reset state. The stand changes in the branch below come
            // after them and are pushed with their own SyncStandData packets instead.
            StandHandler.syncData(pPlayer);
            StandHandler.syncVampireData((ServerPlayer) pPlayer);

            if (pPlayer instanceof ServerPlayer player) {
                // The first and last values of each packet mirror the stand id and max stamina set
                // alongside it, as in 14 and 13 or 10 and 5 below.
                PacketDistributor.sendToPlayer(player, new SyncStandData(0, 0,0, 0,0,0));

                if (oldStand == 3) {
                    pPlayer.setData(Attachments.STAND_ID, 14);
                    pPlayer.setData(Attachments.HAS_STAND, true);
                    pPlayer.setData(Attachments.MAX_STAMINA, 13);
                    PacketDistributor.sendToPlayer(player, new SyncStandData(14,0,0, 0,0,13));

                }else {
                    // nextInt(11) gives 0 to 10, so r == 10 hits with probability 1/11, about 9%.
                    // Stand 10 is stored with HAS_STAND left false and max stamina 5.
                    int r = new Random().nextInt(11);


                    if (r == 10) {
                        pPlayer.setData(Attachments.STAND_ID, 10);
                        pPlayer.setData(Attachments.HAS_STAND, false);
                        pPlayer.setData(Attachments.MAX_STAMINA, 5);
                        PacketDistributor.sendToPlayer(player, new SyncStandData(10, 0,0, 0,0,5));
                    }
                }

                StandHandler.givePlayerStandAdvancement(player);
            }

        }

        pLevel.playSeededSound(null, pPlayer.getX(), pPlayer.getY(), pPlayer.getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 1f, 1f, 0);
        return super.use(pLevel, pPlayer, pUsedHand);
    }
}
