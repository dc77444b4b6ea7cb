/*
 * Handles damage on the server for entities with the Soft and Wet counter active. The hit is
 * cancelled and replaced by a bubble spawned inside the hurt entity's hitbox. The bubble stores
 * the original damage source and amount.
 */
package net.zalvirex.mots.MotsApi.Skills.SoftAndWet;

import java.util.Random;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubble;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class SoftAndWetEvents {
    public static void livingHurtEvent(LivingDamageEvent.Pre dmg) {

        if (dmg.getEntity().level().isClientSide) return;
        // Entities that never received a COUNTER value are skipped before getData is called.
        if (!(dmg.getEntity().hasData(SoftAndWetAttachments.COUNTER)))return;

        if (dmg.getEntity().getData(SoftAndWetAttachments.COUNTER)) {
            // Here source is the hurt entity itself, not the attacker. The bubble is positioned
            // around it.
            if(!((Object) dmg.getEntity() instanceof LivingEntity source)) return;

            SoftAndWetBubble bubble = new SoftAndWetBubble(ModEntities.SOFT_AND_WET_BUBBLE.get(), source.level());
            dmg.getEntity().level().addFreshEntity(bubble);

            Random random = new Random();
            // Each offset lies between minus and plus half the hitbox size on its axis. A width of
            // 0.6 gives an x offset between -0.3 and 0.3. The y offset is centred on eye height,
            // not mid-body.
            double offsetX = (random.nextDouble() - 0.5) * source.getHitbox().getXsize();
            double offsetY = (random.nextDouble() - 0.5) * source.getHitbox().getYsize();
            double offsetZ = (random.nextDouble() - 0.5) * source.getHitbox().getZsize();
            bubble.teleportTo(source.getX() + offsetX, source.getEyeY() + offsetY, source.getZ() + offsetZ);
            bubble.setNoGravity(true);
            bubble.setOwner(dmg.getEntity());
            bubble.dmgSrc = dmg.getSource();
            // The pre-reduction damage is stored, so the bubble keeps the full hit even though the
            // entity takes none.
            bubble.damage = dmg.getOriginalDamage();
            bubble.shoot(0, 0, 0, 0, 0);
            // Setting the damage to zero cancels the hit, so the counter fully replaces it.
            dmg.setNewDamage(0);
        }

    }
}
