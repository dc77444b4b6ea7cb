// Stand-in for Minecraft's Util: only what this mod calls.
package net.minecraft;

public class Util {
    public static long getNanos() { return System.nanoTime(); }

    public static String makeDescriptionId(String type, net.minecraft.resources.ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
