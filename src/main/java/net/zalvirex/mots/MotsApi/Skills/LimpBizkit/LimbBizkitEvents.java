package net.zalvirex.mots.MotsApi.Skills.LimpBizkit;

import net.zalvirex.mots.ModItems.DataComponents.CmoonRecord;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Death handler for three cases: players dying during a universe reset, tamable animals killed by
 * a stand user whose STAND_ID is 6, and pillagers killed by a player holding a dio bone in the off
 * hand.
 */
public class LimbBizkitEvents {

  // Called when a living entity dies
  public static void onLivingDeath(LivingDeathEvent event) {
    // Players dying during a universe reset are banned and disconnected
    if (Mots.universe_reset.get() > 0)
      if (event.getEntity() instanceof ServerPlayer player) {
        // The profile is kept in Mots.bannedProfiles as well as on the server ban list, and the
        // resistance and potency attachments are zeroed before the player is disconnected.
        Mots.bannedProfiles.add(player.getGameProfile());
        player.setData(Attachments.DAMAGE_RESISTANCE, 0d);
        player.setData(Attachments.STAND_ATTACK_POTENCY, 0d);
        player.setData(Attachments.STAND_SPECIAL_POTENCY, 0d);
        player.level().getServer().getPlayerList().getBans().add(new UserBanListEntry(player.getGameProfile(), null, null, null, "Made in heaven universe reset, wait 2 minutes please"));
        player.connection.disconnect(Component.literal("Made in heaven universe reset, wait 2 minutes please"));
      }
    if (event.getSource().getEntity() instanceof Player p) {
      // Only a killer whose STAND_ID is 6 changes the victim here. A player victim matches the
      // second branch, which has no effect.
      if (p.getData(Attachments.STAND_ID) == 6) {
        if (event.getEntity() instanceof TamableAnimal e) {
          // The death is cancelled, and the animal is healed to full and tamed by the killer.
          // Both effects last Integer.MAX_VALUE ticks at amplifier 1, which is level II.
          event.setCanceled(true);
          e.setHealth(e.getMaxHealth());
          e.tame(p);
          e.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, Integer.MAX_VALUE, 1));
          e.addEffect(new MobEffectInstance(MobEffects.GLOWING, Integer.MAX_VALUE, 1));
          e.setData(LimpBizkitAttachments.IS_MINION, true);
        } else if (event.getEntity() instanceof Player e) {
        }
      }
      // A pillager killed by a player holding a dio bone in the off hand
      if (event.getEntity() instanceof Pillager pillager) {
        if (p.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.DIO_BONE.get())) {
          // If the bone's cmoon component is alive, increment its kill count
          ItemStack dioBone = p.getItemInHand(InteractionHand.OFF_HAND);
          CmoonRecord component = dioBone.get(Components.CMOON_COMPONENT);
          if (component.alive()) {
            // A new record is set with kills + 1, so 4 kills become 5. A bone whose component is
            // not alive keeps its count.
            dioBone.set(Components.CMOON_COMPONENT, new CmoonRecord(component.kills() + 1, true));
          }
        }
      }
    }
  }
}
