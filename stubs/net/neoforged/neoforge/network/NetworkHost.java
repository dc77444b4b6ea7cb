// Stand-in for NeoForge's network layer in one JVM: carries payloads and vanilla packets between the integrated server and the client.
package net.neoforged.neoforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkHost {
    public static final Map<ResourceLocation, PayloadRegistrar.Registration<?>> PAYLOADS = new LinkedHashMap<>();

    private NetworkHost() {
    }

    public static void flush(MinecraftServer server) {
        for (int round = 0; round < 8 && (round == 0 || pending(server)); round++) deliverAll(server);
    }

    private static boolean pending(MinecraftServer server) {
        if (!PacketDistributor.OUTGOING.isEmpty()) return true;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) if (!player.connection.outgoing.isEmpty()) return true;
        LocalPlayer local = Minecraft.getInstance().player;
        return local != null && !local.connection.sent.isEmpty();
    }

    private static void deliverAll(MinecraftServer server) {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer serverPlayer = mc.player == null ? null : server.getPlayerList().getPlayer(mc.player.getUUID());
        if (serverPlayer != null) {
            mc.player.sendPosition();
            Packet packet;
            while ((packet = mc.player.connection.sent.poll()) != null) {
                // Of the client's vanilla packets, only movement reaches the server player; every
                // other one is polled and dropped, unlike a real server, which handles them all.
                if (packet instanceof ServerboundMovePlayerPacket move) {
                    serverPlayer.setPos(move.getX(), move.getY(), move.getZ());
                    serverPlayer.setOnGround(move.isOnGround());
                }
            }
            mc.mirror(serverPlayer);
            while ((packet = serverPlayer.connection.outgoing.poll()) != null) mc.player.connection.handle(packet);
        }
        // Packets queued for other players are discarded, and payloads aimed at another player are
        // skipped below, whereas a real server sends each over that player's own connection.
        for (ServerPlayer other : server.getPlayerList().getPlayers()) if (other != serverPlayer) other.connection.outgoing.clear();
        for (int n = PacketDistributor.OUTGOING.size(); n > 0; n--) {
            PacketDistributor.Outgoing out = PacketDistributor.OUTGOING.poll();
            if (out.flow() == PacketFlow.SERVERBOUND) {
                if (serverPlayer != null) deliver(out.payload(), PacketFlow.SERVERBOUND, serverPlayer);
            } else if (mc.player != null && (out.player() == null || out.player().getUUID().equals(mc.player.getUUID()))) {
                deliver(out.payload(), PacketFlow.CLIENTBOUND, mc.player);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, PacketFlow flow, Player receiver) {
        PayloadRegistrar.Registration registration = PAYLOADS.get(payload.type().id());
        if (registration == null || !registration.accepts(flow)) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for " + flow);
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec) registration.codec();
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        IPayloadContext context = new Context(receiver, flow);
        try {
            registration.handler().handle(received, context);
        } catch (RuntimeException e) {
            System.err.println("Payload " + payload.type().id() + " failed in its handler: " + e);
        }
    }

    private record Context(Player player, PacketFlow flow) implements IPayloadContext {
    }
}
