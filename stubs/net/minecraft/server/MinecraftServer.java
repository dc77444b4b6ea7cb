// Stand-in for Minecraft's MinecraftServer: the integrated server, its levels, players, commands and the tick.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.Util;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ServerboundInteractPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.VanillaPackResources;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

public class MinecraftServer {
    private static MinecraftServer current;
    private final boolean dedicated;
    private final RegistryAccess registryAccess = RegistryAccess.builtin();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    private long nextTickTimeNanos = Util.getNanos();
    private int tickCount;

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public static MinecraftServer current() {
        return current;
    }

    public static MinecraftServer startIntegrated() {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer(false);
        server.loadDamageTypes();
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) server.addLevel(new ServerLevel(server, key));
        VanillaPackResources.listJson("data", "dimension").keySet().forEach(id -> {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            if (server.getLevel(key) == null) server.addLevel(new ServerLevel(server, key));
        });
        VanillaPackResources.listJson("data", "advancement").forEach((id, json) ->
                server.advancements.add(id, new AdvancementHolder(id, Advancement.fromJson(json.getAsJsonObject()))));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.getDispatcher()));
        VillagerTrades.TRADES.clear();
        for (VillagerProfession profession : VillagerProfession.ALL) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, trades);
        }
        current = server;
        return server;
    }

    private void loadDamageTypes() {
        Registry<DamageType> damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
        VanillaPackResources.listJson("data", "damage_type").forEach((id, json) -> {
            if (damageTypes.containsKey(id)) return;
            JsonObject object = json.getAsJsonObject();
            float exhaustion = object.has("exhaustion") ? object.get("exhaustion").getAsFloat() : 0.0F;
            damageTypes.register(id, new DamageType(object.get("message_id").getAsString(), exhaustion));
        });
    }

    public ServerPlayer joinPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, new GameProfile(uuid, name));
        BlockPos spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, level.groundLevel(spawn.getX() + 0.5, spawn.getZ() + 0.5, spawn.getY()), spawn.getZ() + 0.5, 0.0F, 0.0F);
        playerList.placeNewPlayer(player);
        if (!dedicated && playerList.getPlayerCount() == 1) playerList.op(player.getGameProfile());
        level.addFreshEntity(player);
        return player;
    }

    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        tickCount++;
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        tickRateManager.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public int runCommand(ServerPlayer player, String line) {
        return commands.performPrefixedCommand(player.createCommandSourceStack(), line.startsWith("/") ? line : "/" + line);
    }

    // The main hand first, then the off hand when the main hand's use does not take the action.
    public InteractionResult useItem(ServerPlayer player) {
        InteractionResult result = InteractionResult.PASS;
        for (InteractionHand hand : InteractionHand.values()) {
            result = player.gameMode.useItem(player, player.level(), player.getItemInHand(hand), hand);
            if (result.consumesAction()) break;
        }
        return result;
    }

    public void interact(ServerPlayer player, Entity target) {
        player.connection.handleInteract(ServerboundInteractPacket.createInteractionPacket(target, player.isShiftKeyDown(), InteractionHand.MAIN_HAND));
    }

    public void attack(ServerPlayer player, Entity target) {
        player.connection.handleInteract(ServerboundInteractPacket.createAttackPacket(target, player.isShiftKeyDown()));
    }

    public void toggleSneak(ServerPlayer player) {
        player.setShiftKeyDown(!player.isShiftKeyDown());
    }

    public void chat(ServerPlayer player, String message) {
        player.connection.handleChat(message);
    }

    public long getNextTickTime() {
        // In this stub the tick never moves this value forward, so it stays at construction time;
        // Minecraft's server loop advances it every tick.
        return nextTickTimeNanos;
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

    public int getProfilePermissions(GameProfile profile) {
        // This stub gives every op level 4, while Minecraft takes the level stored with the op
        // entry.
        return playerList.isOp(profile) ? 4 : 0;
    }
}
