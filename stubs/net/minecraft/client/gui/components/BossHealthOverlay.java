// Stand-in for Minecraft's BossHealthOverlay: the boss bars the client shows, by id.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

public class BossHealthOverlay {
    public final Map<UUID, BossEvent> events = new LinkedHashMap<>();

    public void update(ClientboundBossEventPacket packet) {
        if (packet.remove()) {
            events.remove(packet.id());
            return;
        }
        // New bars are always white progress bars, not the packet's colour and style.
        BossEvent event = events.computeIfAbsent(packet.id(), id -> new BossEvent(id, packet.name(), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS) {});
        event.setName(packet.name());
        event.setProgress(packet.progress());
    }

    public void reset() {
        events.clear();
    }
}
