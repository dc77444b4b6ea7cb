// Stand-in for Minecraft's GameProfileCache: the mod only declares a field of this type.
package net.minecraft.server.players;

/**
 * This is empty here, whereas vanilla caches profiles by name and UUID.
 */
public class GameProfileCache {
}
