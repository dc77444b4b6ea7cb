// Stand-in for Minecraft's MinecraftServer: only what this mod calls. The game loop that ticks it comes later.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.Util;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final boolean dedicated;
    private final RegistryAccess registryAccess = RegistryAccess.builtin();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private long nextTickTimeNanos = Util.getNanos();

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public long getNextTickTime() {
        return nextTickTimeNanos;
    }

    public void setNextTickTime(long nanos) {
        this.nextTickTimeNanos = nanos;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getPlayerCount() {
        return playerList.getPlayerCount();
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public ServerTickRateManager tickRateManager() {
        return tickRateManager;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }
}
