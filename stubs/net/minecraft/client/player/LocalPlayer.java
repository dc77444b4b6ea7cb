// Stand-in for Minecraft's LocalPlayer: the client's own player; its messages go to the chat, its moves to the server.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    public Input input = new Input();
    private Vec3 lastSentPos = Vec3.ZERO;

    public LocalPlayer(ClientLevel clientLevel, GameProfile profile, ClientPacketListener connection) {
        super(clientLevel, profile);
        this.connection = connection;
    }

    @Override
    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().gui.getChat().addMessage(message);
    }

    public void sendPosition() {
        // Only an exact change of position sends a packet, and only a Pos one; Minecraft also
        // sends rotation and on-ground packets and uses a movement threshold.
        if (!position().equals(lastSentPos)) connection.send(new ServerboundMovePlayerPacket.Pos(getX(), getY(), getZ(), onGround()));
        lastSentPos = position();
    }

    public void setLastSentPos(Vec3 pos) {
        this.lastSentPos = pos;
    }
}
