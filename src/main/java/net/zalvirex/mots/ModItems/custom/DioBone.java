/*
 * Implements a bone item whose saved CmoonRecord moves through stages. A holder of stand 6 awakens
 * it, and later uses report the stored kill count. Once the count reaches 36, the held stack is
 * removed and a GreenBaby is spawned at the player. All logic runs on the server; the client call
 * returns the default result straight away.
 */
package net.zalvirex.mots.ModItems.custom;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.GreenBaby;
import net.zalvirex.mots.ModItems.DataComponents.CmoonRecord;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.MotsApi.Attachments;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DioBone extends Item {
    public DioBone(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        if (pLevel.isClientSide()) {
            return super.use(pLevel, pPlayer, pUsedHand);
        }

        // Reads the component from the stack in the used hand. Bones made through
        // ModItems.DIO_BONE carry a default record, so a fresh bone starts at zero kills and not
        // alive.
        CmoonRecord component = pPlayer.getItemInHand(pUsedHand).get(Components.CMOON_COMPONENT);

        if (!component.alive()) {

            // Only stand id 6 can awaken the bone, and the stored kill count is kept when alive is
            // set to true.
            if (pPlayer.getData(Attachments.STAND_ID) == 6) {
                pPlayer.sendSystemMessage(Component.literal("The bone becomes alive, it requires you to kill 36 sinners (pillagers)"));
                pPlayer.getItemInHand(pUsedHand).set(Components.CMOON_COMPONENT, new CmoonRecord(component.kills(), true));
            } else {
                pPlayer.sendSystemMessage(Component.literal("The bone is not alive."));
            }

        } else {
            pPlayer.sendSystemMessage(Component.literal("You killed " + component.kills() +" sinners."));
            // The threshold is inclusive: 35 kills only prints the count, while 36 or more removes
            // the bone and spawns the baby.
            if (component.kills() >= 36) {
                pPlayer.sendSystemMessage(Component.literal("The green baby awakens"));
                // Removes the held stack from the inventory before spawning, so that same bone
                // cannot trigger a second spawn.
                pPlayer.getInventory().removeItem(pPlayer.getItemInHand(pUsedHand));
                GreenBaby baby = new GreenBaby(ModEntities.GREEN_BABY.get(), pLevel);
                baby.moveTo(pPlayer.position());
                pLevel.addFreshEntity(baby);
            }
        }

        return super.use(pLevel, pPlayer, pUsedHand);
    }

    /**
     * Defers entirely to the base Item behaviour.
     */
    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        return super.interactLivingEntity(stack, player, interactionTarget, usedHand);
    }
}
