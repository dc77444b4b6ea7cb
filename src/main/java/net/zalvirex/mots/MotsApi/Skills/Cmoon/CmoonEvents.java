/*
 * Server damage hooks that give entities a slowly growing percentage damage reduction, with a full
 * block paid for in rage. They also run C-moon's delayed hit: a hit from a C-moon player arms a
 * countdown on the victim, onTick counts it down and deals a third of the stored damage at zero,
 * and a second hit while it is pending cancels it.
 */
package net.zalvirex.mots.MotsApi.Skills.Cmoon;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class CmoonEvents {

    public static void livingHurtEvent(LivingDamageEvent.Pre dmg) {

        // Increase damage resistance when tanking damage
        if(dmg.getEntity().hasData(Attachments.DAMAGE_RESISTANCE)) {
            // Each hit adds 0.01 to the stored value. The cap of 60 below tests the value read
            // before this increment.
            Double dmgResistance =  dmg.getEntity().getData(Attachments.DAMAGE_RESISTANCE);
            dmg.getEntity().setData(Attachments.DAMAGE_RESISTANCE,dmgResistance+0.01);

            if (dmgResistance > 60) {
                dmg.getEntity().setData(Attachments.DAMAGE_RESISTANCE, 60.00);
            }

            // Blocking with rage of at least 1.2 times the raw damage spends 1.5 times it and
            // cancels the hit. For example, with 20 rage and 10 damage, rage drops to 5 and a
            // resistance of 100 makes the new damage 0.
            if (dmg.getEntity().getData(Attachments.BLOCKING) && dmg.getEntity().getData(Attachments.RAGE_LEVEL) >= dmg.getOriginalDamage() * 1.2 ) {
                dmg.getEntity().setData(Attachments.RAGE_LEVEL,
                        dmg.getEntity().getData(Attachments.RAGE_LEVEL) - dmg.getOriginalDamage() * 1.5);
                dmgResistance = 100.00;
                StandHandler.syncData(dmg.getEntity());
            }
            // This is a percentage cut using the local value. For example, 10 damage at resistance
            // 20 becomes 10 - 10/100*20 = 8.
            dmg.setNewDamage((float) (dmg.getNewDamage()-(dmg.getNewDamage()/100 * dmgResistance)));
        } else if (dmg.getEntity() instanceof ServerPlayer) {
            // A server player without the attachment starts at 0.01, so this first hit is not
            // reduced.
            dmg.getEntity().setData(Attachments.DAMAGE_RESISTANCE, 0.01);
        }

        if (dmg.getSource().getEntity() instanceof ServerPlayer p) {
            if (p.getData(Attachments.STAND_ID) == 8) { // stand id 8 = C-moon
                if (dmg.getEntity().hasData(CmoonAttachments.REVERSE_COUNTER)) {
                    // A hit while the countdown is running sets it to -1, which cancels the
                    // pending hit. At 0 or -1 it is re-armed for 40 ticks, with stand power plus 3
                    // as its damage.
                    if (dmg.getEntity().getData(CmoonAttachments.REVERSE_COUNTER) > 0) {
                        dmg.getEntity().setData(CmoonAttachments.REVERSE_COUNTER, -1);
                    } else {
                        dmg.getEntity().setData(CmoonAttachments.REVERSE_COUNTER, 40);
                        dmg.getEntity().setData(CmoonAttachments.REVERSE_DAMAGE,StandHandler.getStandPowerModifier(p) + 3.0F);
                    }
                } else {
                    dmg.getEntity().setData(CmoonAttachments.REVERSE_COUNTER, 40);
                    dmg.getEntity().setData(CmoonAttachments.REVERSE_DAMAGE,StandHandler.getStandPowerModifier(p) + 3.0F);
                }
            }
        }
    }

    public static void onTick(EntityTickEvent.Post event) {
        if ((Object) event.getEntity() instanceof Entity e) {
            if (e.level().isClientSide()) {
                return;
            }
            if (e.hasData(CmoonAttachments.REVERSE_COUNTER)) {
                if (e.getData(CmoonAttachments.REVERSE_COUNTER) == 0) {
                    // This fires only at 0, for a third of the stored damage: power 6 stores 9 and
                    // deals 3. The generic source has no attacking entity, so this hit does not
                    // re-arm the countdown.
                    e.hurt(new DamageSource(e.level().damageSources().generic().typeHolder()), e.getData(CmoonAttachments.REVERSE_DAMAGE)/3);
                }
                // Counting down only from 0 or above leaves the counter parked at -1.
                if (e.getData(CmoonAttachments.REVERSE_COUNTER) >= 0) {
                    e.setData(CmoonAttachments.REVERSE_COUNTER, e.getData(CmoonAttachments.REVERSE_COUNTER)-1);
                }
            }
        }
    }

}
