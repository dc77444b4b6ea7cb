// Stand-in for Minecraft's ClientboundSystemChatPacket: a system message (or action-bar text when overlay) for the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet {
}
