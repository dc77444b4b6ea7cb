// Stand-in for Minecraft's BlockModelShaper: gives each block a 16x16 sprite named after the block.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    public TextureAtlasSprite getParticleIcon(BlockState state) {
        ResourceLocation block = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        ResourceLocation name = ResourceLocation.fromNamespaceAndPath(block.getNamespace(), "block/" + block.getPath());
        // A new blank sprite is built on every call, where Minecraft hands back the shared atlas
        // sprite.
        return new TextureAtlasSprite(new SpriteContents(name, new NativeImage(16, 16, false)));
    }
}
