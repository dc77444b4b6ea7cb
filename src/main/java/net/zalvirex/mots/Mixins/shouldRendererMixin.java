/*
 * Overrides the render-culling decision for entities through a chain of checks. A later
 * setReturnValue overwrites an earlier one, so the last matching rule wins. Stands are forced
 * visible. If the local player's TIME_ERASE flag is set, a player with stand ID 5 sees everything
 * and the method returns early. Otherwise that flag hides all entities, stands included. Limp
 * Bizkit minions are then hidden.
 */
package net.zalvirex.mots.Mixins;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.MotsApi.Skills.LimpBizkit.LimpBizkitAttachments;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SuppressWarnings("all")
@Mixin(EntityRenderer.class)
public class shouldRendererMixin<T extends Entity> {

    @Inject(method= "shouldRender", at = @At("HEAD"), cancellable = true, remap = false)
    private void shouldRender(T livingEntity, Frustum camera, double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
        // Any exception is swallowed. A return value set before the exception stands, and if none
        // was set the vanilla culling check runs.
        try {

            if(livingEntity instanceof StandEntity) {
                cir.setReturnValue(true);
            }
            if(Minecraft.getInstance().player.getData(KingCrimsonAttachments.TIME_ERASE)) {
                if(Minecraft.getInstance().player.getData(Attachments.STAND_ID) == 5) {
                    cir.setReturnValue(true);
                    // Returning here keeps the minion check below from hiding minions for this
                    // player.
                    return;
                }else
                    cir.setReturnValue(false);
            }

            // Checking hasData first means only entities that carry the minion attachment are
            // tested.
            if(livingEntity.hasData(LimpBizkitAttachments.IS_MINION) && livingEntity.getData(LimpBizkitAttachments.IS_MINION))
            {
                cir.setReturnValue(false);

            }
        }catch (Exception ignored){    }
    }

}
