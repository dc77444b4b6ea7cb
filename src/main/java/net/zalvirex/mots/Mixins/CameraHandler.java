/*
 * Takes over MouseHandler.turnPlayer on the client: it repeats the host's sensitivity, smoothing
 * and spyglass math on the accumulated mouse movement, decides whether to turn the local player,
 * and sends a MoveStand packet when the player's stand is piloted and is the camera entity. The
 * host method is always cancelled, so every effect of a mouse turn has to be produced here.
 */
package net.zalvirex.mots.Mixins;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.MoveStand;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.SmoothDouble;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

//This handles passenger camera
@Mixin(MouseHandler.class)
public class CameraHandler {
    @Shadow @Final private SmoothDouble smoothTurnX;
    @Shadow private double accumulatedDX;
    @Shadow private double accumulatedDY;
    @Shadow @Final private SmoothDouble smoothTurnY;
    @Shadow @Final private Minecraft minecraft;

    /**
     * Runs at the head of turnPlayer, recomputes the mouse deltas itself and cancels the host's turn.
     */
    @Inject(
            method = "turnPlayer",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void turnPlayer(double movementTime, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        // execute ends false only when a stand exists, is not riding the player, and is the
        // current camera; in every other case the player turns normally.
        boolean execute = true;
        if (StandHandler.getStand(player).isPresent()) {
            if (!player.getPassengers().contains(StandHandler.getStand(player).get())) {
                execute = false;
            }


            if (!Minecraft.getInstance().cameraEntity.equals(StandHandler.getStand(player).get())) {
                execute = true;
            }
        }

        CalculatePlayerTurnEvent event = ClientHooks.getTurnPlayerValues(minecraft.options.sensitivity().get(), minecraft.options.smoothCamera);
        // Worked example: sensitivity 0.5 gives a base of about 0.5*0.6+0.2 = 0.5, a cube of 0.125
        // and a scaled factor of 1.0 per unit of accumulated movement.
        double sensitivityBase = event.getMouseSensitivity() * (double)0.6F + (double)0.2F;
        double sensitivityCubed = sensitivityBase * sensitivityBase * sensitivityBase;
        double scaledSensitivity = sensitivityCubed * (double)8.0F;

        double horizontalDelta;
        double verticalDelta;
        // Cinematic mode feeds the scaled deltas through the smoothers; first-person spyglass use
        // leaves out the factor of 8, so aiming turns 8 times slower; otherwise the scaled deltas
        // are used directly.
        if (event.getCinematicCameraEnabled()) {
            double smoothedHorizontal = this.smoothTurnX.getNewDeltaValue(this.accumulatedDX * scaledSensitivity, movementTime * scaledSensitivity);
            double smoothedVertical = this.smoothTurnY.getNewDeltaValue(this.accumulatedDY * scaledSensitivity, movementTime * scaledSensitivity);
            horizontalDelta = smoothedHorizontal;
            verticalDelta = smoothedVertical;
        } else if (this.minecraft.options.getCameraType().isFirstPerson() && this.minecraft.player.isScoping()) {
            horizontalDelta = this.accumulatedDX * sensitivityCubed;
            verticalDelta = this.accumulatedDY * sensitivityCubed;
        } else {
            // Resetting keeps leftover smoothing state from replaying when cinematic mode is
            // switched back on.
            this.smoothTurnX.reset();
            this.smoothTurnY.reset();
            horizontalDelta = this.accumulatedDX * scaledSensitivity;
            verticalDelta = this.accumulatedDY * scaledSensitivity;
        }

        int invertY = 1;
        if (this.minecraft.options.invertYMouse().get()) {
            invertY = -1;
        }

        // The tutorial gets the deltas before Y inversion, even when the player itself is not
        // turned.
        this.minecraft.getTutorial().onMouse(horizontalDelta, verticalDelta);
        if (execute) {
            if (this.minecraft.player != null) {
                this.minecraft.player.turn(horizontalDelta, verticalDelta * invertY);
            }
        }

        if (StandHandler.getStand(player).isPresent()) {
            StandEntity stand = StandHandler.getStand(player).get();

            // Pitch is clamped to [-90, 90] before sending, so 85 plus 10 becomes 90, while yaw is
            // sent unclamped; the stand is not rotated locally, only through the packet to the
            // server.
            if (stand.isInPilot() && Minecraft.getInstance().cameraEntity.equals(stand)) {
                double currentXRot = stand.getXRot();

                double newXRot = currentXRot + verticalDelta * invertY;

                newXRot = Math.max(-90, Math.min(90, newXRot));

                PacketDistributor.sendToServer(new MoveStand((float) (stand.getYRot() + horizontalDelta), newXRot));
            }
        }
        ci.cancel();
    }
}
