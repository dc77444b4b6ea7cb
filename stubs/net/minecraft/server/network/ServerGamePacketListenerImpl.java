// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's server connection; sent packets wait in a queue for the client.
package net.minecraft.server.network;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

public class ServerGamePacketListenerImpl {
    public final MinecraftServer server;
    public ServerPlayer player;
    public final Queue<Packet> outgoing = new ConcurrentLinkedQueue<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public void send(Packet packet) {
        outgoing.add(packet);
    }

    public void disconnect(Component reason) {
        player.disconnect();
        server.getPlayerList().remove(player);
    }

    /**
     * Unlike Minecraft, this stub doesn't check that the target is within the player's reach
     * before attacking or interacting.
     */
    public void handleInteract(ServerboundInteractPacket packet) {
        Entity target = packet.getTarget(player.serverLevel());
        if (target == null) return;
        player.setShiftKeyDown(packet.isUsingSecondaryAction());
        if (packet.isAttack()) player.attack(target);
        else player.interactOn(target, packet.getHand());
    }

    public void handleChat(String message) {
        Component text = Component.literal(message);
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, message, text));
        if (event.isCanceled()) return;
        server.getPlayerList().broadcastSystemMessage(Component.literal("<" + player.getGameProfile().getName() + "> ").append(event.getMessage()), false);
    }
}
