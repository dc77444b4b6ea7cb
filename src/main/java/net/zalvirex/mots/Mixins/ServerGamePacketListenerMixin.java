/*
 * Drops a player's incoming entity-interaction packets in three cases. The first is when the
 * level's tick rate is frozen and the player has no time-stop ticks left. The second is when the
 * player's TIME_ERASE flag is true, and the third is when the player's stand is in pilot mode. The
 * checks do not return early, so cancel may be called more than once, and any single match is
 * enough.
 */
package net.zalvirex.mots.Mixins;

import java.util.Optional;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerMixin {

    /**
     * Bound by Mixin to the listener's own player field, which is the sender of the packet.
     */
    @Shadow
    public ServerPlayer player;

    @Inject(method = "handleInteract", at = @At("HEAD"), cancellable = true, remap = false)
    private void handleInteract(ServerboundInteractPacket packet, CallbackInfo ci) {
        // A frozen tick rate blocks interaction only when the remaining time-stop ticks are
        // exactly 0. For example, a player with 3 ticks left can still interact.
        if (player.level().tickRateManager().isFrozen() && player.getData(Attachments.TIME_STOP_TICKS_LEFT) == 0) {
            ci.cancel();
        }
        if (player.hasData(KingCrimsonAttachments.TIME_ERASE) && player.getData(KingCrimsonAttachments.TIME_ERASE)) {
            ci.cancel();
        }
        // A player without a stand gets an empty Optional and is not blocked by this check.
        Optional<StandEntity> stand  = StandHandler.getStand(player);
        if(stand.isPresent() && stand.get().isInPilot())
            ci.cancel();

    }
}
