// Stand-in for Minecraft's ClientPacketListener: applies the vanilla packets the server sends and keeps those the client sends.
package net.minecraft.client.multiplayer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.world.entity.Entity;

/**
 * Packets passed to send are only queued in sent instead of being written to a connection as in
 * Minecraft, and handle applies just six clientbound packet kinds straight to the game state while
 * ignoring any other packet.
 */
public class ClientPacketListener {
    private final Minecraft minecraft;
    public final Queue<Packet> sent = new ConcurrentLinkedQueue<>();

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void send(Packet packet) {
        sent.add(packet);
    }

    public void handle(Packet packet) {
        ClientLevel level = minecraft.level;
        if (packet instanceof ClientboundSystemChatPacket chat) {
            if (chat.overlay()) minecraft.gui.setOverlayMessage(chat.content(), false);
            else minecraft.gui.getChat().addMessage(chat.content());
        } else if (packet instanceof ClientboundSetActionBarTextPacket actionBar) {
            minecraft.gui.setOverlayMessage(actionBar.text(), false);
        } else if (packet instanceof ClientboundSetCameraPacket camera) {
            Entity entity = camera.getEntity(level);
            if (entity != null) minecraft.setCameraEntity(entity);
        } else if (packet instanceof ClientboundSetPassengersPacket passengers) {
            level.setPassengers(passengers.getVehicle(), passengers.getPassengers());
        } else if (packet instanceof ClientboundSetTimePacket time) {
            level.setGameTime(time.gameTime());
            level.setDayTime(time.dayTime());
        } else if (packet instanceof ClientboundBossEventPacket boss) {
            minecraft.gui.getBossOverlay().update(boss);
        }
    }
}
