/*
 * Draws Dinosaur entities with GeckoLib through DinoModel, skipping any that are invisible. The
 * texture depends on synced entity data. While IS_CROUCHING is set and the block below is not air,
 * the entity wears that block's particle sprite, copied into a dynamic texture that is registered
 * once per sprite name and remembered in a static map. Otherwise STAND_USER picks dino.png or
 * normal_dino.png. getRenderType resolves the texture again on every frame, and getRenderColor
 * fades the entity to alpha 60 when the local player in first person is its vehicle.
 */
package net.zalvirex.mots.ModEntities.client.Dino;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;

import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class DinoRenderer extends GeoEntityRenderer<Dinosaur> {
    public DinoRenderer(EntityRendererProvider.Context renderManager) {

        super(renderManager, new DinoModel());
    }

    /**
     * Maps each generated id to itself, recording which sprite copies already exist in the texture
     * manager. It is static, so it is shared by all renderer instances.
     */
    private static final HashMap<ResourceLocation, ResourceLocation> BLOCK_TEXTURE_CACHE = new HashMap<>();

    public static ResourceLocation getOrCreateBlockTexture(TextureAtlasSprite sprite) {

        // Example: a sprite named minecraft:block/stone becomes
        // mots:dynamic/minecraft_block_stone. Replacing ':' and '/' folds the whole sprite name
        // into one path segment.
        ResourceLocation blockTexId = ResourceLocation.fromNamespaceAndPath("mots", "dynamic/" +
                sprite.contents().name().toString().replace(":", "_").replace("/", "_"));

        // On a cache hit the sprite is not copied or registered again.
        if (BLOCK_TEXTURE_CACHE.containsKey(blockTexId)) {
            return BLOCK_TEXTURE_CACHE.get(blockTexId);
        }

        // Копируем текущую текстуру
        NativeImage sourceImage = sprite.contents().getOriginalImage();
        // The copy has the source's width and height, so copyFrom can transfer the pixels
        // directly. The dynamic texture then holds this copy, not the atlas's own image.
        NativeImage copy = new NativeImage(sourceImage.getWidth(), sourceImage.getHeight(), false);
        copy.copyFrom(sourceImage);

        DynamicTexture dynamicTexture = new DynamicTexture(copy);
        // Registering under the id lets the render type bind the copy by ResourceLocation like any
        // other texture.
        Minecraft.getInstance().getTextureManager().register(blockTexId, dynamicTexture);

        BLOCK_TEXTURE_CACHE.put(blockTexId, blockTexId);
        return blockTexId;
    }

    @Override
    public ResourceLocation getTextureLocation(Dinosaur animatable) {

        // Reads the block under the entity from the client level. Example: a crouching dinosaur on
        // stone takes the stone sprite. Crouching over air, or not crouching, falls through to the
        // STAND_USER check.
        if(animatable.getEntityData().get(Dinosaur.IS_CROUCHING) && !Minecraft.getInstance().level.getBlockState(animatable.blockPosition().below()).isAir()) {

            BlockState below = Minecraft.getInstance().level.getBlockState(animatable.blockPosition().below());

            // Try to get texture

            TextureAtlasSprite sprite = Minecraft.getInstance().getBlockRenderer()
                    .getBlockModelShaper().getParticleIcon(below);

            return getOrCreateBlockTexture(sprite);
        }

        // STAND_USER true gives dino.png; false gives normal_dino.png.
        if(animatable.getEntityData().get(Dinosaur.STAND_USER)) {

            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/dino.png");
        }

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/normal_dino.png");
    }

    @Override
    public void render(Dinosaur entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        try {

            // Invisible entities are not drawn at all. Any exception thrown during the base render
            // ends in the empty catch, so that frame skips the entity.
            if (!entity.isInvisible()) {

                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        }catch(Exception ignored) {

        }


    }

    @Override
    public @Nullable RenderType getRenderType(Dinosaur animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Resolves the texture again instead of using the argument, so the block-copy texture
        // applies as soon as crouching starts. Translucency lets the faded alpha blend.
        return RenderType.ENTITY_TRANSLUCENT.apply(this.getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(Dinosaur animatable, float partialTick, int packedLight) {

        // Same fade as the other entity renderers: alpha 60 of 255 only in first person while the
        // local player is the vehicle, otherwise fully opaque.
        if(Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null &&
                animatable.getVehicle().is(Minecraft.getInstance().player)) {

            return Color.ofARGB(60, 255, 255, 255);
        }

        return Color.ofARGB(255, 255, 255, 255);
    }
}
