/*
 * Implements the stand arrow. Using it consumes one arrow and plays an animation for players in
 * the same level. On the server it also queues a stand grant and a rays packet.
 * giveRandomStandArrow rolls one of ten stands, stores it in the entity's attachments, and derives
 * max stamina from the stand id through assignMaxStaminaByStandId. For a player it then registers
 * skills, syncs and grants the advancement. An entity that already has a stand keeps it, but a
 * player still gets the tutorial message and the closing rays packet.
 */
package net.zalvirex.mots.ModItems.custom;

import java.util.List;
import java.util.Random;

import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SetPlayerAnimation;
import net.zalvirex.mots.PayLoads.SetStandRAys;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public class ArrowHead extends Item {

    public ArrowHead(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Always draws the enchantment glint.
     */
    @Override
    public boolean isFoil(ItemStack pStack) {
        return true;
    }

    /**
     * The description and hint lines are always shown; the extra info and stand list lines are
     * added only while Alt is held.
     */
    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        pTooltipComponents.add(Component.translatable("item.arrow.description").withStyle(ChatFormatting.AQUA));
        pTooltipComponents.add(Component.literal(""));
        pTooltipComponents.add(Component.translatable("mots.press_alt_to_see_more").withStyle(ChatFormatting.DARK_PURPLE));
        if (pTooltipFlag.hasAltDown()) {
            pTooltipComponents.add(Component.translatable("item.arrow.more_info"));
            pTooltipComponents.add(Component.translatable("item.arrow.stands"));
        }
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {

        // Removes one arrow from the first inventory slot holding one, which may not be the stack
        // in the used hand. This runs on both sides, before the side check.
        for (int i = 0; i < pPlayer.getInventory().getContainerSize(); i++) {
            ItemStack stack = pPlayer.getInventory().getItem(i);
            if (stack.getItem() == ModItems.STAND_ARROW.get()) {
                pPlayer.getInventory().removeItem(i, 1);
                break;
            }
        }

        if (!pLevel.isClientSide()) {

           // On the server every player in the level is a ServerPlayer, so the cast holds. Each of
           // them is told to play the "standarrow" animation for the user's UUID.
           pPlayer.level().players().forEach(player -> {
               PacketDistributor.sendToPlayer(((ServerPlayer) player), new SetPlayerAnimation(pPlayer.getStringUUID(), "standarrow"));
           });

           // The stand grant is queued with 60 and the rays packet with 16 on the shared server
           // task queue. Both lambdas capture pPlayer, so they act on that player object whenever
           // the queue runs them.
           Mots.serverTaskExecutioner.tasks.add(new Queue.Task(60, t -> ArrowHead.giveRandomStandArrow(pPlayer)));
           Mots.serverTaskExecutioner.tasks.add(new Queue.Task(16, t -> PacketDistributor.sendToAllPlayers(new SetStandRAys(60, pPlayer.getStringUUID()))));
            // A 20 tick cooldown, applied only on the server side.
            pPlayer.getCooldowns().addCooldown(ModItems.STAND_ARROW.get(), 20);


        }

        pLevel.playSeededSound(null, pPlayer.getX(), pPlayer.getY() , pPlayer.getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 1f, 1f, 0);
        return super.use(pLevel, pPlayer, pUsedHand);
    }

    /**
     * Maps the entity's STAND_ID to a max stamina and writes it to MAX_STAMINA, leaving the
     * current STAMINA untouched. For example, stand 9 gives 20 and stand 6 gives 4. Any id outside
     * 1 to 18, including 0, gives 0.
     */
    public static void assignMaxStaminaByStandId(Entity entity) {
        int maxStamina = switch (entity.getData(Attachments.STAND_ID)) {
            case 1 -> {
                yield 10;
            }
            case 2 -> {
                yield 7;
            }
            case 3 -> {
                yield  6;
            }
            case 4 -> {
                yield  10;
            }
            case 5 -> {
                yield  8;
            }
            case 6 -> {
                yield  4;
            }
            case 7 -> {
                yield  7;
            }
            case 8 -> {
                yield  7;
            }
            case 9 -> {
                yield  20;
            }
            case 10 -> {
                yield  5;
            }
            case 11 -> {
                yield  15;
            }
            case 12 -> {
                yield  8;
            }
            case 13 -> {
                yield  8;
            }
            case 14 -> {
                yield  13;
            }
            case 15 -> {
                yield  10;
            }
            case 16 -> {
                yield  13;
            }
            case 17 -> {
                yield  10;
            }
            case 18 -> {
                yield 10;
            }
            default -> {
                yield  0;
            }
        };

        entity.setData(Attachments.MAX_STAMINA, maxStamina);
    }

    /**
     * Grants a random stand if the entity has none, and returns the roll even when no stand is
     * granted.
     */
    public static int giveRandomStandArrow(LivingEntity pEntity) {
        // nextInt(10) yields 0 to 9, and every value has a case below, so STAND_ID is always set
        // on this path. Each of the ten stands has a one in ten chance.
        int roll = new Random().nextInt(10);

        if (pEntity instanceof ServerPlayer player) {
            player.sendSystemMessage(Component.translatable("manifestation_of_the_souls.tutorials.stand"));
        }

        // HAS_STAND guards the whole grant, so an entity that already has a stand keeps its id,
        // skill and stamina.
        if (!pEntity.getData(Attachments.HAS_STAND)) {
            pEntity.setData(Attachments.HAS_STAND, true);
            pEntity.setData(Attachments.SKILL, 0);

            // Maps the random roll to one of the stands the arrow can grant
            switch (roll) {
                case 0 -> {
                    pEntity.setData(Attachments.STAND_ID, 2);
                }
                case 1 -> {
                    pEntity.setData(Attachments.STAND_ID, 3);
                }
                case 2 -> {
                    pEntity.setData(Attachments.STAND_ID, 4);
                }
                case 3 -> {
                    pEntity.setData(Attachments.STAND_ID, 5);
                }
                case 4 -> {
                    pEntity.setData(Attachments.STAND_ID, 6);
                }
                // For example, a roll of 5 sets stand 11, which assignMaxStaminaByStandId then
                // turns into a max stamina of 15.
                case 5 -> {
                    pEntity.setData(Attachments.STAND_ID, 11);
                }
                case 6 -> {
                    pEntity.setData(Attachments.STAND_ID, 12);
                }
                case 7 -> {
                    pEntity.setData(Attachments.STAND_ID, 13);
                }
                case 8 -> {
                    pEntity.setData(Attachments.STAND_ID, 16);
                }
                case 9 -> {
                    pEntity.setData(Attachments.STAND_ID, 17);
                }

            }

            // Must run after the switch, because it reads the STAND_ID chosen there.
            assignMaxStaminaByStandId(pEntity);

            // Skill registration, sync and the advancement need a ServerPlayer; any other living
            // entity gets only the attachment values.
            if (pEntity instanceof ServerPlayer s) {
                StandHandler.registerSkills(s);
                StandHandler.syncData(s);
                StandHandler.givePlayerStandAdvancement(s);
            }
        }

        // Sends -1 for the same UUID that was sent 60 from use. It goes to all players for any
        // Player, whether or not a stand was granted.
        if (pEntity instanceof Player) PacketDistributor.sendToAllPlayers(new SetStandRAys(-1, pEntity.getStringUUID()));
        return roll;
    }
}
