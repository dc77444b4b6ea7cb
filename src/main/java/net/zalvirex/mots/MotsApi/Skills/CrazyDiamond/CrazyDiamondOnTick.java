/*
 * Each tick after the entity updates, a crouching player in heal mode whose stand id is 11 has the
 * item in their main hand repaired a little.
 */
package net.zalvirex.mots.MotsApi.Skills.CrazyDiamond;

import net.zalvirex.mots.MotsApi.Attachments;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class CrazyDiamondOnTick {

    public static void onTick(EntityTickEvent.Post event)
    {
        if (event.getEntity() instanceof Player p)
        {
            // Crouching in heal mode slowly repairs the held item
            if (p.hasData(Attachments.HAS_STAND) && p.getData(Attachments.HAS_STAND) && p.getData(Attachments.STAND_ID) == 11 && p.getData(CrazyDiamondsAttachments.HEAL_MODE) && p.isCrouching())
            {

                // Lowers the item's damage by one per tick and never below zero, so damage 3
                // reaches 0 after three crouched ticks and then stays at 0.
                p.getItemInHand(InteractionHand.MAIN_HAND).setDamageValue(Math.max(p.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue() - 1,0));
            }
        }
    }

}
