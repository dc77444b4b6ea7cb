// Stand-in for Minecraft's CustomBossEvent: only what this mod calls.
package net.minecraft.server.bossevents;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;

public class CustomBossEvent extends ServerBossEvent {
    private final ResourceLocation id;
    private int value;
    private int max = 100;

    public CustomBossEvent(ResourceLocation id, Component name) {
        super(name, BossBarColor.WHITE, BossBarOverlay.PROGRESS);
        this.id = id;
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(Math.max(0.0F, Math.min(1.0F, (float) value / (float) max)));
    }
}
