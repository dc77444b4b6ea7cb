/*
 * Implements a head-worn mask item. Right-clicking it swaps the held stack with whatever is in the
 * head slot. useStoneMask puts a binding-cursed active mask on the head and queues a server task.
 * That task later drops the previous head item, clears the slot and flags the entity as a vampire.
 * Entities that already know spin are refused instead.
 */
package net.zalvirex.mots.ModItems.custom;

import java.util.List;

import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class StoneMask extends Item{

    public StoneMask(Properties properties) {
        super(properties);
    }

    @Override
    public net.minecraft.world.entity.@Nullable EquipmentSlot getEquipmentSlot(ItemStack stack) {
        // Always reporting HEAD lets equipment logic treat any stack of this item as headgear.
        return EquipmentSlot.HEAD;
    }

    public void useStoneMask(LivingEntity entity){
        // Knowing spin blocks the conversion entirely; a non-player entity with spin gets no
        // message and nothing changes.
        if (entity.getData(Attachments.KNOWS_SPIN)){
            if (entity instanceof ServerPlayer player){
                player.sendSystemMessage(Component.literal("You need to get rid of spin first (use locacaca)"));
            }
        }else {
            // The active mask carries Binding Curse level 1, so a player cannot take it off during
            // the 62-tick wait; getOrThrow throws if the enchantment is absent from the lookup.
            ItemStack stack = new ItemStack(ModItems.ACTIVE_STONE_MASK.get());
            stack.enchant(entity.level().holderLookup(Registries.ENCHANTMENT)
                    .getOrThrow(Enchantments.BINDING_CURSE), 1);
            // Captured before the head slot is overwritten, because the delayed task drops exactly
            // this stack, whatever it was.
            ItemStack originalMask = entity.getItemBySlot(EquipmentSlot.HEAD);
            entity.setItemSlot(EquipmentSlot.HEAD, stack);

            // After 62 ticks drop the original mask, clear the head slot and turn the entity into a vampire
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(62, t -> {

                ItemEntity stoneMask = new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), originalMask);
                entity.level().addFreshEntity(stoneMask);
                // Emptying the slot removes the cursed active mask, since nothing else takes it
                // off once it is bound.
                entity.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
                entity.setData(VampirismAttachments.IS_VAMPIRE, true);
                // Only server players get the vampire flag synced; other entities just have the
                // attachment set.
                if (entity instanceof ServerPlayer p) StandHandler.syncVampireData(p);
            }));
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.translatable("manifestation_of_the_souls.description.stone_mask"));
        tooltipComponents.add(Component.translatable("manifestation_of_the_souls.description.stone_mask2").withStyle(ChatFormatting.DARK_RED));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack item = player.getItemInHand(usedHand);
        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
        // The whole held stack moves to the head, and whatever was there goes to the hand.
        player.setItemSlot(EquipmentSlot.HEAD, item);
        player.setItemInHand(usedHand, head);
        return super.use(level, player, usedHand);
    }


}
