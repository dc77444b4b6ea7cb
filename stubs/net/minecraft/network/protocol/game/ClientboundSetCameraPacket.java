// Stand-in for Minecraft's ClientboundSetCameraPacket: only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientboundSetCameraPacket implements Packet {
    private final int cameraId;

    public ClientboundSetCameraPacket(Entity camera) {
        this.cameraId = camera.getId();
    }

    public Entity getEntity(Level level) {
        return level.getEntity(cameraId);
    }
}
