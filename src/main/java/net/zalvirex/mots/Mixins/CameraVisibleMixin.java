/*
 * While the local player's TIME_ERASE attachment is true, every frustum visibility check returns
 * false, so culling treats all boxes as off-screen. Any exception, such as when there is no player
 * yet, is swallowed and the host's own check runs.
 */
package net.zalvirex.mots.Mixins;

import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Frustum.class)
public class CameraVisibleMixin {
    @Inject(
            method = "isVisible",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void cameraVisibility(AABB aabb, CallbackInfoReturnable<Boolean> cir) {
        try {
            if (Minecraft.getInstance().player.getData(KingCrimsonAttachments.TIME_ERASE)) {
                cir.setReturnValue(false);
            }
        } catch (Exception ignore) {
        }
    }
}
