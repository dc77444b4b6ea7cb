// Stand-in for Minecraft's ServerTickRateManager: the server's tick rate and freeze, shared by all its levels.
package net.minecraft.server;

import net.minecraft.world.TickRateManager;

public class ServerTickRateManager extends TickRateManager {
    private final MinecraftServer server;

    public ServerTickRateManager(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void tick() {
        if (frozenTicksToRun > 0) frozenTicksToRun--;
    }
}
