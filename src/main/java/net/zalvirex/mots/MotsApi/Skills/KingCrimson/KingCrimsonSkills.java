/*
 * Builds the King Crimson skill list for an entity by appending Skill entries to its SKILLS
 * attachment, each carrying a callback that runs for the user. Manifest / Vanish is always added.
 * The attack and time skills are added only when a KingCrimson stand is out, and they capture that
 * stand. The time-erase flag, read while the list is built, picks Time Erase or Time resume and
 * Epitaph or Grab, so those choices match the flag only as of the last rebuild. Delayed work such
 * as hits, particles and follow-up movement is queued as tick-delayed tasks on the server task
 * executioners.
 */
package net.zalvirex.mots.MotsApi.Skills.KingCrimson;

import java.util.ArrayList;
import java.util.Optional;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.KingCrimson;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsApi.StandTimeHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class KingCrimsonSkills 
{
  /**
   * Ability type passed with the Epitaph Pre and Post events. Its id uses the time_erase path in
   * the mod namespace.
   */
  public static class EpitaphAbility extends OnStandTimedAbilityEvent.AbilityType
  {
       @Override
       public ResourceLocation getAbilityType()
       {
           return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "time_erase");
       }
  }

  public void getSkills(LivingEntity entity)
  {
    // The list is taken from the attachment and appended to in place. Nothing here clears it
    // first.
    ArrayList<Skill> skills = entity.getData(Attachments.SKILLS);

// Toggles the stand: an existing stand is discarded; otherwise a new KingCrimson is spawned riding
// the user.
skills.add(new Skill("Manifest / Vanish", 0, false, source -> 
        {
          Optional<StandEntity> stand = StandHandler.getStand(source);
          if(stand.isPresent())
          {
          stand.get().discard();
          // Sends the user's passenger list again so the client sees the discarded stand removed
          // as a rider.
          if(source instanceof ServerPlayer) ((ServerPlayer)source).connection.send(new ClientboundSetPassengersPacket(((ServerPlayer)source)));
            StandHandler.syncData(source);
            source.level().playSound(null,source.blockPosition(), ModSounds.KC_OFF.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
          }
          else 
          {
            KingCrimson newStand = new KingCrimson(ModEntities.KING_CRIMSON.get(), source.level());
            // The stand starts riding the user before it is added to the level, then is placed at
            // the user's position.
            newStand.startRiding(source); 
            newStand.moveTo(source.position());
            source.level().addFreshEntity(newStand);
            source.level().playSound(null,source.blockPosition(), ModSounds.KC_SUMMON.get(), SoundSource.AMBIENT, 1.0F, 1.0F);

            if(source instanceof ServerPlayer)
            {
              ServerPlayer p = ((ServerPlayer)source);
              p.connection.send(new ClientboundSetPassengersPacket(p));
              
              // The client sync is sent one tick later, not in the same tick as the spawn.
              Mots.serverTaskExecutioner.tasks.add(new Queue.Task(1, task -> 
                PacketDistributor.sendToPlayer(p, new SyncStandData(source.getData(Attachments.STAND_ID), source.getData(Attachments.COOLDOWN_TIME_ATTACK), source.getData(Attachments.COOLDOWN_TIME_ABILITY), 
                source.getData(Attachments.STAMINA), source.getData(Attachments.SKILL), source.getData(Attachments.MAX_STAMINA))) // Update client-side
                ));
            }
          }
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/ui/summon.png"))));

        // Every skill below needs a KingCrimson stand that exists while the list is built. The
        // callbacks capture passenger and s, so they keep acting on that same stand.
        Optional<StandEntity> s = StandHandler.getStand(entity);
        if(s.isPresent() && s.get() instanceof KingCrimson passenger)
        {
        skills.add(new Skill("Chop", 2, false, source -> 
        {
            passenger.chop();
            StandHandler.applyCooldownAttack(source, 40);
            
              // The hit lands 15 ticks after the chop animation starts. Each entity hit gets 200
              // blood particles, sent to every player in the level, one block below its eye
              // height.
              Mots.serverTaskExecutioner.tasks.add(new Queue.Task(15, task -> 
              {
                var result = StandHandler.executeScalableMeleeAttack(source, 2, new Vec3(3, 0.25, 3), Optional.of(true), Optional.of(2), true);
                
                result.forEach(target -> source.level().players().forEach(t ->
                {  
                  ((ServerLevel)source.level()).sendParticles((ServerPlayer)t, ModParticleTypes.BLOOD_PARTICLE.get(), true, target.getX(), target.getEyeY() - 1, target.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                }));
              }));
        }, ModSounds.KC_CHOP.get()));

        skills.add(new Skill("Impale", 4, false, source -> 
        {
            try
            {
              passenger.impale();
              StandHandler.applyCooldownAttack(source, 60);
            
              // After 12 ticks, each hit entity is pinned for 60 ticks. Tasks with delays 0 to 59
              // each move it one view-vector unit ahead of the stand horizontally and half a block
              // above the stand's position.
              Mots.serverTaskExecutioner.tasks.add(new Queue.Task(12, task -> 
              {
                var result = StandHandler.executeScalableMeleeAttack(source, 6, new Vec3(4, 3, 4), Optional.of(true), Optional.of(4), false);
                
                result.forEach(hit ->
                {
                    for(int i = 0; i < 60; i++)
                    {
                      Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(i, taskNew -> 
                      { 
                          // The stand itself is left in place if the attack returns it.
                          if(!hit.equals(s.get()))
                          {
                              Vec3 vec = s.get().getViewVector(1.0f);
                              hit.moveTo(s.get().position().add(new Vec3(vec.x, 0.5, vec.z)));

                              source.level().players().forEach(t ->
                              {  
                                ((ServerLevel)source.level()).sendParticles((ServerPlayer)t, ModParticleTypes.BLOOD_PARTICLE.get(), true, hit.getX(), hit.getEyeY() - 1, hit.getZ(), 200, 0.3, 0.3, 0.3, 0.2);
                              });
                          }
                        }));
                    }
                });
            }));
          }
          catch(Exception ex)
          {}
        }, ModSounds.KC_IMPALE.get()));
        
        skills.add(new Skill("Barrage", 4, false, source -> 
        {
            try
            {
              passenger.triggerAnim("controller", "barrage");

              // Per-hit damage is the base 9 plus the power modifier, spread over 30 hits. With a
              // modifier of 6, (9+6)/30 = 0.5.
              Double damage = 9.0;
              damage = damage + StandHandler.getStandPowerModifier(source);
              Double finalDamage = damage/30;

              StandHandler.applyCooldownAttack(source, 20);
              source.setData(Attachments.STAND_ATTACK_POTENCY, source.getData(Attachments.STAND_ATTACK_POTENCY) + 0.1);

              // Queues 93 tasks at delays 5 to 97. The 47 even steps deal finalDamage, the 46 odd
              // steps pass null as the damage, and every step applies the 20-tick attack cooldown
              // again.
              for(double i = 0; i < 93; i++) 
                {
                  
                  if(i % 2 == 0)
                  {
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task((int)i + 5, task -> 
                    {        
                      StandHandler.applyCooldownAttack(source, 20);
                      StandHandler.executeMeleAttack(source, finalDamage.floatValue(), new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                    }));
                  }
                  else
                  {
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task((int)i + 5, task -> {
                      StandHandler.applyCooldownAttack(source, 20);
                      StandHandler.executeMeleAttack(source, null, new Vec3(2, 0.25, 2), Optional.of(true), Optional.of(3), true);
                    }));
                  }
                }
            }
            catch(Exception ex)
            {}
        }, ModSounds.KC_IMPALE.get()));

        // This choice is made once per build: Time Erase is offered while the flag is false and
        // Time resume while it is true.
        if(!entity.getData(KingCrimsonAttachments.TIME_ERASE))
        {
        skills.add(new Skill("Time Erase", 4, true, source -> {
            try
            {
              passenger.timeErasure();
              source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);
              // Empty optionals pass no duration or flag, unlike Time skip (40, true) and the
              // Epitaph hit handler (10, true).
              StandTimeHandler.timeErase(source, Optional.empty(), Optional.empty());
            }
            catch(Exception ex)
            {}
        }, ModSounds.TIME_ERASE.get()));
        }
        else
        {
          skills.add(new Skill("Time resume", 0, true, source -> {
            try
            {
                passenger.timeErasure();
                StandHandler.applyCooldownAbility(source, 400);
                      // Sets the level back to the default 20 ticks per second.
                      source.level().tickRateManager().setTickRate(20);
            }
            catch(Exception ex)
            {}
        }, ModSounds.TIME_ERASE.get()));
        }

        skills.add(new Skill("Time skip", 3, true, source -> {

            source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);
            // The skill list is rebuilt and synced right after the time erase starts, so the
            // flag-dependent skills are chosen again.
            StandTimeHandler.timeErase(source, Optional.of(40), Optional.of(true));
            StandHandler.registerSkills(source);
            StandHandler.syncData(source);
            // For 60 ticks the user gets Weakness at amplifier 255, and Speed and Jump Boost at
            // amplifier 1 (level II), all with particles hidden.
            source.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 255, false, false));
            source.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 60, 1, false, false));
            source.addEffect(new MobEffectInstance(MobEffects.JUMP, 60, 1, false, false));
            StandHandler.applyCooldownAttack(source, 40);
            
            // The delay of 40 + 1 runs one tick after the 40 passed to timeErase. The ability
            // cooldown is zeroed and then set to 140.
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(40 + 1, t -> 
            {
              source.setData(Attachments.COOLDOWN_TIME_ABILITY, 0);
              StandHandler.applyCooldownAbility(source, 140);
            }));
        }).setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/ui/time_resume.png"))));


        if(!entity.getData(KingCrimsonAttachments.TIME_ERASE))
        {
          skills.add(new Skill("Epitaph", 3, true, source -> {
              try
              {
        
                // The cooldown and the potency gain are applied before the event is posted, so
                // they remain even if a listener cancels it.
                StandHandler.applyCooldownAbility(source, 400);
                source.setData(Attachments.STAND_SPECIAL_POTENCY, source.getData(Attachments.STAND_SPECIAL_POTENCY) + 0.1);
        
                // The duration is (special*20 + 50) / 2, truncated to an int. With a special of 5,
                // (100+20+30)/2 = 75.
                OnStandTimedAbilityEvent.Pre eventPre = new OnStandTimedAbilityEvent.Pre((int)((StandHandler.getStandSpecial(source) * 20 + 20 + 30) / 2),
                new EpitaphAbility());
        
                eventPre.source = source;
                NeoForge.EVENT_BUS.post(eventPre);
        
                // A cancelled event leaves EPITAPH unchanged, so no countdown starts.
                if(eventPre.isCanceled()) 
                {
                    return;
                }
        
                  // Listeners may have changed the duration. The stored value is what
                  // KingCrimsonEvents counts down, one per tick, until it posts the Post event.
                  source.setData(KingCrimsonAttachments.EPITAPH, (double)eventPre.getDuration());
                
                  if (source instanceof ServerPlayer) 
                  {
                  ServerPlayer p = (ServerPlayer)source;

                    CustomBossEvent bar = new CustomBossEvent(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "epitaph"), Component.literal("Epitaph"));
                    bar.setColor(BossEvent.BossBarColor.PINK);
                    // The pink boss bar is given the same duration as the countdown.
                    StandHandler.scalingBar(bar, p, eventPre.getDuration(), 0, Optional.of(true));
                  }
              }
              catch(Exception ex)
              {}
          }, ModSounds.KC_EPITAPH.get()));
        }
        else
        {
          // Grab takes Epitaph's place while the time-erase flag is set.
          skills.add(new Skill("Grab", 2, true, source -> 
          {
            StandEntity kc = s.get();

            // Looks for the entity the user is looking at, with 7 as the range argument.
            Entity looked = StandHandler.getEntityUserIsLookingAt(source, 7);

            if(looked != null)
            {
              // On a hit, the stand's pilot is switched, a 400 ability cooldown is applied, the
              // tick rate goes back to 20 and stamina rises by 3.
              kc.switchPilot();
              StandHandler.applyCooldownAbility(source, 400);
              source.level().tickRateManager().setTickRate(20);           
              source.setData(Attachments.STAMINA, (int)source.getData(Attachments.STAMINA) + 3);

              for(int i = 0; i < 70; i++)
              {
                // Tasks at delays 0 to 69 each teleport the stand to 1.5 blocks behind the target,
                // against its view direction, so the stand stays at the target's back as it moves.
                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(i,task -> 
                {
                  Vec3 vec = looked.position().subtract(looked.getViewVector(1.0f).multiply(1.5, 1.5, 1.5));
                  kc.teleportTo(vec.x, vec.y, vec.z);
                }));
              }
            }
            else
            {
              // A miss still adds 2 stamina and syncs the data.
              source.setData(Attachments.STAMINA, (int)source.getData(Attachments.STAMINA) + 2);
              StandHandler.syncData(source);
            }

            // After a grab, the pilot is toggled back at tick 70, after the last follow task at
            // tick 69.
            if(looked != null) Mots.serverTaskExecutioner.tasks.add(new Queue.Task(70,t -> kc.switchPilot()));
          }));
        }
    }
  }
}
