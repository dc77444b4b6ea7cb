/*
 * Runs two attachment-driven effects for players. On each post-tick of a player whose stand id is
 * 10, it scans every entity in every server level. Any entity in water or rain is damaged if it
 * targets the player or their stand, or if its UUID was stored as the last attacker. A positive
 * COUNTER_TIME marks an active counter, which counts down once per tick and once per blocked hit.
 * When the counter runs out on a tick, and also on each blocked hit, an
 * OnStandTimedAbilityEvent.Post for WouCounter is posted on the NeoForge bus.
 */
package net.zalvirex.mots.MotsApi.Skills.WonderOfYou;

import java.util.Optional;
import java.util.UUID;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Targeting;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class WouEvents {
    public static void onTick(EntityTickEvent.Post event){
        if(event.getEntity() instanceof Player p){
            //AreaDamage
            if(p.hasData(Attachments.HAS_STAND) && p.getData(Attachments.HAS_STAND) && p.getData(Attachments.STAND_ID) == 10){
                // Any exception during the scan is caught and dropped, which ends that tick's scan
                // for this player.
                try{
                    if(p.level().getServer() != null)
                        p.level().getServer().getAllLevels().forEach(level -> {
                            level.getEntities().getAll().forEach(entry -> {

                                Optional<UUID> uuid_attacker = p.getData(WouAttachments.UUID_ATTACKER);
                                boolean shouldExecute = false;

                                if(entry instanceof Targeting m){
                                    if(m.getTarget() != null && m.getTarget().is(p))
                                        shouldExecute = true;
                                    if(StandHandler.getStand(p).isPresent() && m.getTarget() != null && m.getTarget().is(StandHandler.getStand(p).get()))
                                        shouldExecute = true;
                                }
                                if(uuid_attacker.isPresent() && uuid_attacker.get().equals(entry.getUUID())){
                                    shouldExecute = true;
                                }


                                if(shouldExecute && entry.isInWaterOrRain() && entry != null){
                                    // Uses the same formula as Weather Report's rain, 0.01 plus
                                    // the power modifier over 15, credited to the player as a mob
                                    // attack.
                                    entry.hurt(new DamageSource(entry.level().damageSources().mobAttack(p).typeHolder(), entry, p), 0.01F+(StandHandler.getStandPowerModifier(p)/15F));
                                }
                            });
                        });
                }catch (Exception e){}
            }


            //Counter
            if(p.hasData(WouAttachments.COUNTER_TIME) && p.getData(WouAttachments.COUNTER_TIME) > 0){
                p.setData(WouAttachments.COUNTER_TIME, p.getData(WouAttachments.COUNTER_TIME)-1);
                // While the counter runs, the ability cooldown rises by 1 each tick.
                p.setData(Attachments.COOLDOWN_TIME_ABILITY, p.getData(Attachments.COOLDOWN_TIME_ABILITY)+1);

                if(p.getData(WouAttachments.COUNTER_TIME) <= 0 && event.getEntity() instanceof LivingEntity){
                    OnStandTimedAbilityEvent.Post eventPost = new OnStandTimedAbilityEvent.Post(20, new WouSkills.WouCounter());
                    eventPost.source = (LivingEntity) event.getEntity();
                    NeoForge.EVENT_BUS.post(eventPost);
                }
            }
        }
    }

    public static void livingHurtEvent(LivingDamageEvent.Pre dmg){
        if(dmg.getEntity() instanceof Player p){
            //Counter
            if(p.hasData(WouAttachments.COUNTER_TIME) && p.getData(WouAttachments.COUNTER_TIME) > 0 && dmg.getSource().getEntity() != null){
                // Blocked damage refills stamina by a quarter of the original damage, truncated,
                // plus 1, capped at max. For example, 10 damage on 48 of 50 stamina adds 3 and
                // stops at 50.
                if(p.getData(Attachments.STAMINA) < p.getData(Attachments.MAX_STAMINA))
                    p.setData(Attachments.STAMINA, Math.min(p.getData(Attachments.STAMINA)+ (int)(dmg.getOriginalDamage()/4F)+1, p.getData(Attachments.MAX_STAMINA)));
                dmg.setNewDamage(0F);
                // The stored attacker stays a target of the tick scan while it is in water or
                // rain, even if it targets nothing.
                p.setData(WouAttachments.UUID_ATTACKER, Optional.of(dmg.getSource().getEntity().getUUID()));

                p.setData(WouAttachments.COUNTER_TIME, p.getData(WouAttachments.COUNTER_TIME)-1);

                OnStandTimedAbilityEvent.Post eventPost = new OnStandTimedAbilityEvent.Post(20, new WouSkills.WouCounter());
                eventPost.source = p;
                NeoForge.EVENT_BUS.post(eventPost);
            }


        }
    }
}
