/*
 * Lets a player whose stand id is 2 apply a held stand disk to another living entity by
 * crouch-interacting with it on the server. The target must either lack the HAS_STAND attachment
 * or have it set to false.
 */
package net.zalvirex.mots.ModItems.custom;

import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.DataComponents.StandDiskRecord;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class StandDiskOnRightClickEntity {

    public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {

        if (event.getEntity().level().isClientSide) {
            return;
        }

        if(event.getEntity().isCrouching() && event.getTarget() instanceof LivingEntity) {
            Integer standId = event.getEntity().getData(Attachments.STAND_ID);

            if(standId == 2) {

                boolean canEdit = false;
                if (event.getTarget().hasData(Attachments.HAS_STAND)) {
                    if (!event.getTarget().getData(Attachments.HAS_STAND))
                        canEdit = true;
                }else
                    canEdit = true;

                if (canEdit) {
                    if (event.getEntity().getItemInHand(event.getHand()).is(ModItems.STAND_DISK.get())) {

                        ItemStack item = event.getItemStack();

                        if(item.has(Components.STAND_DISK)) {
                            StandDiskRecord data = item.get(Components.STAND_DISK);
                            // Set before useOnEntity, which then overwrites HAS_STAND from the
                            // record, so a disk holding stand id 0 still leaves the target without
                            // a stand.
                            event.getTarget().setData(Attachments.HAS_STAND, true);
                            StandDisk.useOnEntity((LivingEntity) event.getTarget(), data, event.getHand());
                        }
                        // One disk is used up whenever the held item is a disk, even if it carries
                        // no record. The target's old stand is not stored back, because
                        // useOnEntity checks the target's own hand.
                        event.getItemStack().shrink(1);
                        StandHandler.syncData((LivingEntity) event.getTarget());
                    }
                }
            }
        }
    }

}
