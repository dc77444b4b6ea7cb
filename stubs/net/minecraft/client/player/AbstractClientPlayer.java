// Stand-in for Minecraft's AbstractClientPlayer: only what this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel clientLevel, GameProfile profile) {
        super(clientLevel, profile);
        this.clientLevel = clientLevel;
    }
}
