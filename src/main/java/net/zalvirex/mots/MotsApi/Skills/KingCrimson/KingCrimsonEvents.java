/*
 * Enforces the King Crimson states held in the attachments through two event handlers. The tick
 * handler clears a mob's target when that target's time-erase flag is set. For players, the tick
 * handler counts Epitaph down by one per tick and posts a timed-ability Post event when it reaches
 * zero. The damage handler sets damage to zero for a player who is in time erase or has Epitaph
 * running, and for non-player victims of an attacker in time erase. Both handlers depend only on
 * the flags and counters that the skills write.
 */
package net.zalvirex.mots.MotsApi.Skills.KingCrimson;

import java.util.Optional;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsApi.StandTimeHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class KingCrimsonEvents 
{
  public static void onTick(EntityTickEvent.Post event)
  {
    if(event.getEntity() instanceof Mob entity)
    {
      if(entity.getTarget() != null)
      {
        // hasData is checked first so that a target without the flag is not read. The else branch
        // attaches false, so on later ticks that target goes through the first path.
        if(entity.getTarget().hasData(KingCrimsonAttachments.TIME_ERASE))
        {
          if(entity.getTarget().getData(KingCrimsonAttachments.TIME_ERASE))
          {
            entity.setTarget(null);
          }
        }
        else
        {
          entity.getTarget().setData(KingCrimsonAttachments.TIME_ERASE, false);
        }
      }
    }
    
    if(event.getEntity() instanceof Player p)
    {
        if(p.hasData(KingCrimsonAttachments.EPITAPH))
        {
          if(p.getData(KingCrimsonAttachments.EPITAPH) > 0)
          {
              p.setData(KingCrimsonAttachments.EPITAPH, p.getData(KingCrimsonAttachments.EPITAPH) - 1);
              // While Epitaph counts down, each tick also adds one to the ability cooldown value,
              // in step with the countdown.
              p.setData(Attachments.COOLDOWN_TIME_ABILITY.get(), (int)p.getData(Attachments.COOLDOWN_TIME_ABILITY.get()) + 1);
            
            if((double)p.getData(KingCrimsonAttachments.EPITAPH) <= 0)
            {
                if(event.getEntity() instanceof LivingEntity)
                {
                    // Uses the same duration formula as the Epitaph skill's Pre event. With a
                    // stand special of 3, (3*20+20+30)/2 = 110/2 = 55.
                    OnStandTimedAbilityEvent.Post eventPost = new OnStandTimedAbilityEvent.Post((int)((StandHandler.getStandSpecial((ServerPlayer)event.getEntity()) * 20 + 20 + 30) / 2),
                    new KingCrimsonSkills.EpitaphAbility());
                    eventPost.source = (LivingEntity)event.getEntity();
                    NeoForge.EVENT_BUS.post(eventPost);
                }
            }
          }
        }
    }
  }
  
  public static void livingHurtEvent(LivingDamageEvent.Pre dmg)
  {
    if(dmg.getEntity() instanceof Player p)
    {
      if(p.hasData(KingCrimsonAttachments.TIME_ERASE) && p.getData(KingCrimsonAttachments.TIME_ERASE))
      {
        dmg.setNewDamage(0);
      }
      
      if(p.hasData(KingCrimsonAttachments.EPITAPH) && p.getData(KingCrimsonAttachments.EPITAPH) > 0)
      {
        // A hit taken while Epitaph is active starts a time erase with the arguments 10 and true,
        // and the damage is dropped.
        StandTimeHandler.timeErase(p, Optional.of(10), Optional.of(true));
        dmg.setNewDamage(0);
      }
    }
    else
    {
      // For non-player victims only the attacker's flag is checked, so an entity in time erase
      // deals no damage to them.
      if(dmg.getSource().getEntity() != null)
      {
        Entity source = dmg.getSource().getEntity();
        
        if(source.hasData(KingCrimsonAttachments.TIME_ERASE) && source.getData(KingCrimsonAttachments.TIME_ERASE))
        {
          dmg.setNewDamage(0);
        }
      }
    }
  }
}
