/*
 * Makes getNextTickTime return the current nanosecond clock instead of the stored deadline, so the
 * server always treats the next tick as already due.
 */
package net.zalvirex.mots.Mixins;

import net.minecraft.Util;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinecraftServer.class)
public class MinecraftServerMixin<T extends Entity> {

    @Inject(method= "getNextTickTime", at = @At("HEAD"), cancellable = true, remap = false)
    private void getNextTickTime(CallbackInfoReturnable<Long> cir) {
            // Setting a return value on a cancellable HEAD injection skips the vanilla method
            // body.
            cir.setReturnValue(Util.getNanos());
    }
}
