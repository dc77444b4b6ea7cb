// Stand-in for Minecraft's LevelReader: only what this mod calls.
package net.minecraft.world.level;


/**
 * Adds no methods of its own, unlike Minecraft's LevelReader.
 */
public interface LevelReader extends BlockGetter {
}
