// Stand-in for Minecraft's ServerPlayer: the server side of a player, with its connection and advancements.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(server, this);
    }

    @Override
    public boolean isControlledByLocalInstance() {
        return true;
    }

    @Override
    public boolean teleportTo(ServerLevel level, double x, double y, double z, @Nullable Set<RelativeMovement> relative, float yRot, float xRot) {
        if (level != level()) {
            ejectPassengers();
            stopRiding();
        }
        return super.teleportTo(level, x, y, z, relative, yRot, xRot);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    public int getPermissionLevel() {
        return server.getProfilePermissions(getGameProfile());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), getPermissionLevel(), server);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /**
     * This stub only sets the flag, while Minecraft's disconnect also ejects passengers and wakes
     * a sleeping player.
     */
    public void disconnect() {
        disconnected = true;
    }
}
