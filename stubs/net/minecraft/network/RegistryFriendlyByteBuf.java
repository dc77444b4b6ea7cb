// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer that payload stream codecs work on.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
