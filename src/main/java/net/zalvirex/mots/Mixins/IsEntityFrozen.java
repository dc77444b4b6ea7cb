/*
 * Overrides the tick-freeze check so that DioBoss, TheWorld and TuskAct4 entities, and living
 * entities that StandHandler lets move in stopped time, keep ticking. Other living entities freeze
 * on a dedicated server whenever the tick rate manager is frozen, and cases not matched fall
 * through to the host's own answer.
 */
package net.zalvirex.mots.Mixins;

import net.zalvirex.mots.ModEntities.custom.DioBrandoBoss.DioBoss;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModEntities.custom.TuskAct4;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TickRateManager.class)
public class IsEntityFrozen {
    @Inject(
            method = "isEntityFrozen",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void isEntityFrozen(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        try {
            if (entity instanceof DioBoss) {
                cir.setReturnValue(false);
            }

            if (entity instanceof TheWorld) {
                cir.setReturnValue(false);
            }

            if (entity instanceof TuskAct4) {
                cir.setReturnValue(false);
            }

            // The checks do not return early and a later setReturnValue overrides an earlier one,
            // so for a living entity this branch decides the final result.
            if (entity instanceof LivingEntity l) {
                if (StandHandler.canMoveInTimeStop(l)) {
                    cir.setReturnValue(false);
                } else {
                    try {
                        // On a client level getServer() is null, so the exception is caught and
                        // the host's result stands; an integrated server never forces true here
                        // either.
                        if (entity.level().tickRateManager().isFrozen() && entity.level().getServer().isDedicatedServer()) {
                            cir.setReturnValue(true);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }
}
