/*
 * Makes the knife either a self-harm trigger or a thrown weapon. Crouching deals 4 sting damage to
 * the user and throws nothing. If a StoneMask is worn on the head, it also resets the ray
 * animation tick and activates the mask, and the client queues camera changes. Otherwise a 15-tick
 * cooldown is set and one knife is taken from the first slot holding it, unless that stack has
 * Infinity. The server then spawns a Knife entity.
 */
package net.zalvirex.mots.ModItems.custom;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.Knife;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class KnifeItem extends Item {

    public KnifeItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        pTooltipComponents.add(Component.translatable("manifestation_of_the_souls.description.knife"));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {

        //Ray Bittersweet
        if (pPlayer.isCrouching()) {
            pPlayer.hurt(pPlayer.level().damageSources().sting(pPlayer), 4);
            if (pPlayer.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof StoneMask stoneMask) {
                pPlayer.setData(Attachments.RAY_ANIMATION_TICK.get(), 0.0f);
                stoneMask.useStoneMask(pPlayer);

                if (pLevel.isClientSide()) {
                    // Adds 62 tasks, numbered 0 to 61, each forcing the front-facing third-person
                    // camera. They are queued only on the client side.
                    for (int i = 0; i < 62; i++) {

                        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i, task -> {
                            Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_FRONT);
                        }));

                    }
                }
            }
            return super.use(pLevel, pPlayer, pUsedHand);
        }

        for(int i = 0; i < pPlayer.getInventory().getContainerSize(); i++) {
            ItemStack stack = pPlayer.getInventory().getItem(i);
            pPlayer.getCooldowns().addCooldown(ModItems.KNIFE.get(), 15);

            if (stack.getItem() != ModItems.KNIFE.get()) continue;

            // A lambda cannot reassign a local variable, so the Infinity check writes through this
            // AtomicBoolean instead.
            AtomicBoolean remove = new AtomicBoolean(true);

            // knives enchanted with Infinity are not consumed
            stack.getTagEnchantments().entrySet().forEach(entry -> {
                if (entry.getKey().is(Enchantments.INFINITY))
                    remove.set(false);
            });

            if (remove.get())
                pPlayer.getInventory().removeItem(i, 1);
            // Stops at the first knife stack whether or not it was consumed, so at most one knife
            // is removed per throw.
            break;
        }

        if (!pLevel.isClientSide) {
            Knife knifeProjectile = new Knife(ModEntities.KNIFE.get(),pLevel);
            knifeProjectile.moveTo(pPlayer.getEyePosition());
            // getViewVector returns a unit-length direction, so scaling by 2 launches the knife at
            // 2 blocks per tick along the player's line of sight.
            knifeProjectile.setDeltaMovement(pPlayer.getViewVector(1f).scale(2D));
            pLevel.addFreshEntity(knifeProjectile);
        }

        return super.use(pLevel, pPlayer, pUsedHand);
    }
}
