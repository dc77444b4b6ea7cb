/*
 * Targets every LivingEntity's swing. On the server side, when the entity's morph attachment holds
 * a Dinosaur, it triggers that dinosaur's "swing" animation on its "attacks" controller. Vanilla
 * swing handling still runs afterwards.
 */
package net.zalvirex.mots.Mixins;

import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.zalvirex.mots.MotsApi.Attachments;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class PlayerMixin{

    @Inject(method= "swing(Lnet/minecraft/world/InteractionHand;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void swing(InteractionHand hand, CallbackInfo ci) {
        LivingEntity livingEntity = ((LivingEntity)(Object)this);
        // Client-side swings are ignored, so the trigger only ever comes from the server.
        if(!livingEntity.level().isClientSide) {
            if (livingEntity.getData(Attachments.MORPH).isPresent()) {
                // Morphs that are not Dinosaur instances get no animation.
                if(livingEntity.getData(Attachments.MORPH).get() instanceof Dinosaur dinosaur) {
                dinosaur.triggerAnim("attacks","swing");
            }
            }

        }
    }

}
