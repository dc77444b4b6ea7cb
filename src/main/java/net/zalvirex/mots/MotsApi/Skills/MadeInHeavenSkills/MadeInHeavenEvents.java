/*
 * Two event handlers tie a Made in Heaven stand's acceleration to other code. One shortens other
 * users' time_stop and time_erase abilities. The other damages entities near a moving player who
 * carries a Made in Heaven. Both find the stand as a passenger of a player and read its getAccel
 * value.
 */
package net.zalvirex.mots.MotsApi.Skills.MadeInHeavenSkills;

import java.util.Optional;

import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class MadeInHeavenEvents {

  public static void standTimeAbilitiesModifier(OnStandTimedAbilityEvent.Pre event) {
    Optional<StandEntity> stand = StandHandler.getStand(event.source);
    // Users whose own stand is a Made in Heaven keep the full duration.
    if (stand.orElse(null) instanceof MadeInHeaven) {
      return;
    }

    if ((event.getAbility().equals(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "time_stop")) ||
    event.getAbility().equals(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "time_erase"))) &&
            event.source != null && !event.source.level().isClientSide()) {
      event.source.level().players().forEach(player -> {
        if (!player.getPassengers().isEmpty()) {
          player.getPassengers().forEach(p -> {
            if (p instanceof MadeInHeaven mih) {
              // Each Made in Heaven riding any player in the level subtracts its acceleration in
              // turn, clamped at 0. For example, a duration of 100 with two stands at accel 30
              // gives 70 and then 40.
              event.setDuration(Math.max(0, event.getDuration() - mih.getAccel()));
            }
          });
        }
      });
    }
  }

  public static void onTick(EntityTickEvent.Post event) {
    if (event.getEntity() instanceof Player entity) {
      entity.getPassengers().forEach(p -> {
        if (p instanceof MadeInHeaven mih && mih.getAccel() > 15) {
          boolean damage = false;
          // Runs on every post tick. Only positive x or z motion sets the flag, so a player moving
          // toward negative x and negative z deals no damage.
          if (entity.getDeltaMovement().x > 0) {
            damage = true;
          }
          if (entity.getDeltaMovement().z > 0) {
            damage = true;
          }
          // Each entity other than the player inside the player's box grown by 2 blocks takes 2
          // generic damage, on every tick the condition holds.
          if (damage)
            entity.level().getEntities(null, entity.getBoundingBox().inflate(2)).forEach(e -> {
              if (!e.is(entity)) {
                e.hurt(e.damageSources().generic(), 2);
              }
            });
        }
      });
    }
  }

}
