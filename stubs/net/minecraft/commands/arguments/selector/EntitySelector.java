// Stand-in for Minecraft's EntitySelector: @s, @p, @a, @e, a player name or an entity UUID, resolved for a source.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final String selector;
    private final boolean playersOnly;

    public EntitySelector(String selector, boolean playersOnly) {
        this.selector = selector;
        this.playersOnly = playersOnly;
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> found = new ArrayList<>();
        List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
        switch (selector) {
            case "@s" -> {
                if (source.getEntity() != null) found.add(source.getEntity());
            }
            case "@p" -> {
                ServerPlayer nearest = null;
                for (ServerPlayer player : players) {
                    if (player.level() != source.getLevel()) continue;
                    if (nearest == null || player.distanceToSqr(source.getPosition()) < nearest.distanceToSqr(source.getPosition())) nearest = player;
                }
                if (nearest != null) found.add(nearest);
            }
            case "@a" -> found.addAll(players);
            case "@e" -> {
                // Only the source's level is searched here. Minecraft's @e without arguments
                // covers entities in every loaded level.
                for (Entity entity : source.getLevel().getEntities().getAll()) found.add(entity);
            }
            default -> {
                UUID uuid = null;
                try {
                    uuid = UUID.fromString(selector);
                } catch (IllegalArgumentException ignored) {
                }
                if (uuid != null) {
                    for (ServerLevel level : source.getServer().getAllLevels()) {
                        Entity entity = level.getEntities().get(uuid);
                        if (entity != null) found.add(entity);
                    }
                } else {
                    for (ServerPlayer player : players) {
                        // Compares the display name, unlike Minecraft, which finds a player by
                        // profile name.
                        if (player.getDisplayName().getString().equalsIgnoreCase(selector)) found.add(player);
                    }
                }
            }
        }
        if (playersOnly) found.removeIf(entity -> !(entity instanceof ServerPlayer));
        if (found.isEmpty()) throw new CommandSyntaxException(playersOnly ? "No player was found" : "No entity was found");
        return found;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : findEntities(source)) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }
}
