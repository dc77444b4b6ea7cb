// Stand-in for Minecraft's DataProvider: only what this mod calls.
package net.minecraft.data;

public interface DataProvider {
    default String getName() { return getClass().getSimpleName(); }
}
