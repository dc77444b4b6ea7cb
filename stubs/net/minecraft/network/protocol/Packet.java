// Stand-in for Minecraft's Packet: a vanilla message sent through a connection.
package net.minecraft.network.protocol;

public interface Packet {
}
