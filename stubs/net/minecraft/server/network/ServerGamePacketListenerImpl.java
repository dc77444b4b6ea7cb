// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's server connection; sent packets wait in a queue for the client.
package net.minecraft.server.network;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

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

    public void handleInteract(ServerboundInteractPacket packet) {
    }
}
