// Stand-in for NeoForge's PacketDistributor: queues each sent payload with its destination; the game loop delivers them.
package net.neoforged.neoforge.network;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    public static final Queue<Outgoing> OUTGOING = new ConcurrentLinkedQueue<>();

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        queue(PacketFlow.SERVERBOUND, null, payload, payloads);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        queue(PacketFlow.CLIENTBOUND, player, payload, payloads);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        queue(PacketFlow.CLIENTBOUND, null, payload, payloads);
    }

    private static void queue(PacketFlow flow, ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        OUTGOING.add(new Outgoing(flow, player, payload));
        for (CustomPacketPayload p : payloads) {
            OUTGOING.add(new Outgoing(flow, player, p));
        }
    }

    public record Outgoing(PacketFlow flow, ServerPlayer player, CustomPacketPayload payload) {
    }
}
