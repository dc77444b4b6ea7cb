/*
 * Poison-like effect that every 10 ticks hurts the affected entity by a share of its max health.
 * When the player whose UUID is stored for the entity in the static map is online, the damage is
 * credited to that player; otherwise health is lowered directly.
 */
package net.zalvirex.mots.MotsEffects;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class PurpleHazeEffect extends MobEffect {
    /**
     * Static map shared by all instances; the constructor replaces it, so entries added before
     * construction are dropped.
     */
    public static HashMap<LivingEntity, UUID> list;
    protected PurpleHazeEffect(MobEffectCategory category, int color) {
        super(category, color);
        list = new HashMap<LivingEntity, UUID>();
    }

    public static void addEntityToList(LivingEntity e, UUID attacker){
        list.put(e, attacker);
    }

    public static void removeEntityToList(LivingEntity e){
        list.remove(e);
    }


    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        livingEntity.animateHurt(1);
        if (list.containsKey(livingEntity)){
            UUID u = list.get(livingEntity);
            if (u != null){
               Player p = livingEntity.level().getPlayerByUUID(u);
               if (p != null){
                   // With max health 20 and amplifier 0: 20 / 100 * 2.5 = 0.5, plus 2 gives 2.5
                   // magic damage; the direct path below leaves out the +2.
                   livingEntity.hurt(livingEntity.level().damageSources().source(DamageTypes.MAGIC, p), (float) ((livingEntity.getMaxHealth() / 100) * (amplifier + 2.5)) + 2);
                   if (livingEntity.isDeadOrDying()){
                       list.remove(livingEntity);
                   }
                   return true;
               }
            }
        }
        // Without an online attacker the health is reduced directly
        livingEntity.setHealth((float) (livingEntity.getHealth() - ((livingEntity.getMaxHealth() / 100) * (amplifier + 2.5))));
        if (livingEntity.isDeadOrDying()){
            list.remove(livingEntity);
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Runs only when the remaining duration is a multiple of 10.
        return duration % 10 == 0;
    }
}
