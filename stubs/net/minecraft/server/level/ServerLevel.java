// Stand-in for Minecraft's ServerLevel: a server-side level; game rules and tick rate are the server's; it ticks its entities and tells them which players see them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerTickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator());
    private BlockPos sharedSpawnPos = BlockPos.ZERO;
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.registryAccess());
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public GameRules getGameRules() {
        return server.getGameRules();
    }

    @Override
    public ServerTickRateManager tickRateManager() {
        return server.tickRateManager();
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || getEntity(entity.getUUID()) != null) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        return super.addFreshEntity(entity);
    }

    public void tick() {
        if (tickRateManager().runsNormally()) {
            setGameTime(getGameTime() + 1);
            if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) setDayTime(getDayTime() + 1);
        }
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved() || entity.level() != this) continue;
            if (entity.isPassenger()) {
                if (!entity.getVehicle().isRemoved() && entity.getVehicle().getPassengers().contains(entity)) continue;
                entity.stopRiding();
            }
            if (tickRateManager().isEntityFrozen(entity)) continue;
            tickNonPassenger(entity);
        }
        updateSeenBy();
    }

    private void updateSeenBy() {
        List<ServerPlayer> players = players();
        for (Entity entity : getAllEntities()) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity, e -> new HashSet<>());
            for (ServerPlayer player : players) if (player != entity && seen.add(player)) entity.startSeenByPlayer(player);
            for (ServerPlayer player : List.copyOf(seen)) if (!players.contains(player) && seen.remove(player)) entity.stopSeenByPlayer(player);
        }
        for (Entity entity : List.copyOf(seenBy.keySet())) {
            if (!entity.isRemoved() && entity.level() == this) continue;
            seenBy.remove(entity).forEach(entity::stopSeenByPlayer);
        }
    }

    private void tickNonPassenger(Entity entity) {
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) entity.tick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        for (Entity passenger : entity.getPassengers()) tickPassenger(entity, passenger);
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.isRemoved() || passenger.getVehicle() != vehicle) {
            passenger.stopRiding();
            return;
        }
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(passenger)).isCanceled()) passenger.rideTick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(passenger));
        for (Entity next : passenger.getPassengers()) tickPassenger(passenger, next);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Player player : super.players()) {
            if (player instanceof ServerPlayer serverPlayer) {
                list.add(serverPlayer);
            }
        }
        return list;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xOffset, double yOffset,
            double zOffset, double speed) {
        // This stub sends nothing and returns 0, while Minecraft sends a particle packet to each
        // player in range and returns how many players got it.
        return 0;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y, double z,
            int count, double xOffset, double yOffset, double zOffset, double speed) {
        // This stub always returns false and sends nothing, while Minecraft sends the packet and
        // returns true when the player is close enough (512 blocks with longDistance, else 32).
        return false;
    }
}
