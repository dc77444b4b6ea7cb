/*
 * Replaces Gui.getCameraPlayer so the HUD keeps showing the local player's hotbar, health and
 * other player data while the camera is a StandEntity, which the host would not treat as a player.
 */
package net.zalvirex.mots.Mixins;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Gui.class)
public class GuiMixin {
    @Shadow @Final private Minecraft minecraft;

    @Inject(
            method = "getCameraPlayer",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void getCameraPlayer(CallbackInfoReturnable<Player> cir) {
        Entity cameraEntity = minecraft.getCameraEntity();
        LivingEntity entity;
        // A player camera is returned as is, a stand camera maps to the local player, and any
        // other camera yields null, as when no player is being viewed.
        if (cameraEntity instanceof Player player) {
            entity = player;
        } else if (cameraEntity instanceof StandEntity){
            entity = Minecraft.getInstance().player;
        } else {
            entity = null;
        }

        cir.setReturnValue((Player) entity);
    }
}
