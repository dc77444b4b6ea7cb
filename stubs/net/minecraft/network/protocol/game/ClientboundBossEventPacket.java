// Stand-in for Minecraft's ClientboundBossEventPacket: adds, updates or removes a boss bar on the client.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossEvent;

public record ClientboundBossEventPacket(UUID id, Component name, float progress, boolean remove) implements Packet {
    public static ClientboundBossEventPacket createAddPacket(BossEvent event) {
        return new ClientboundBossEventPacket(event.getId(), event.getName(), event.getProgress(), false);
    }

    public static ClientboundBossEventPacket createUpdatePacket(BossEvent event) {
        // Unlike Minecraft, which sends separate update operations, this stub sends an update as
        // an add packet with the full name and progress.
        return createAddPacket(event);
    }

    public static ClientboundBossEventPacket createRemovePacket(UUID id) {
        return new ClientboundBossEventPacket(id, null, 0.0F, true);
    }
}
