// Stand-in for Minecraft's DefaultPlayerSkin: only what this mod calls.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation DEFAULT_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(DEFAULT_TEXTURE, null, null, null, PlayerSkin.Model.WIDE, true);

    public static ResourceLocation getDefaultTexture() {
        return DEFAULT_TEXTURE;
    }

    public static PlayerSkin get(UUID uuid) {
        // Any UUID gets this skin, whereas Minecraft picks among several default skins by UUID.
        return DEFAULT_SKIN;
    }
}
