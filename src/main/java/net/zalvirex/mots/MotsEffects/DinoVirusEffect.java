package net.zalvirex.mots.MotsEffects;

import java.util.HashMap;
import java.util.UUID;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DinoVirusEffect extends MobEffect {
    /**
     * Maps an infected entity to the UUID of the player who gets the dinosaur. The constructor
     * reassigns this, so it holds one map per created instance.
     */
    public static HashMap<LivingEntity, UUID> list;
    protected DinoVirusEffect(MobEffectCategory category, int color) {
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
        // An infected entity that dies is replaced by a dinosaur, tamed by the recorded attacker if any
        if (livingEntity.isDeadOrDying() &&
                (livingEntity instanceof Dinosaur) == false
        ) {
            Dinosaur newDino = new Dinosaur(ModEntities.DINO.get(), livingEntity.level());
            newDino.teleportTo(livingEntity.getX(), livingEntity.getY(), livingEntity.getZ());
            newDino.triggerAnim("controller", "Summon");
            if (list.containsKey(livingEntity)) {
                try{
                    // The dinosaur's base max health is half the victim's plus 10. For example, 20
                    // gives 20.
                    newDino.getAttribute(Attributes.MAX_HEALTH).setBaseValue((livingEntity.getAttribute(Attributes.MAX_HEALTH).getBaseValue()) / 2 + 10);
                    // The attacker may be offline, or there may be no attribute, so failures here
                    // are caught and the dinosaur stays untamed.
                    newDino.tame(livingEntity.level().getPlayerByUUID(list.get(livingEntity)));
                } catch (Exception e){
                    System.out.println("player dino quit");
                }
            }
            livingEntity.level().addFreshEntity(newDino);
            // The entry and the effect are removed so a dying entity spawns only one dinosaur;
            // returning false has the effect dropped by the effect tick that called this.
            list.remove(livingEntity);

            return false;

        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }
}
