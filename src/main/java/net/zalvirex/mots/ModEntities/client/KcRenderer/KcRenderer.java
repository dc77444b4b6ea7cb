/*
 * Draws KingCrimson with KcModel, but only when the local player passes StandHandler.canSeeStands.
 * It uses a translucent render type so that the colour's alpha takes effect. The stand is drawn at
 * alpha 60 of 255 when the camera is first-person and the local player is its vehicle, and fully
 * opaque otherwise.
 */
package net.zalvirex.mots.ModEntities.client.KcRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.KingCrimson;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class KcRenderer extends GeoEntityRenderer<KingCrimson> {

    public KcRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new KcModel());
    }


    @Override
    public ResourceLocation getTextureLocation(KingCrimson animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/kctexture.png");
    }

    @Override
    public void render(KingCrimson entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // Exceptions from the visibility check or from rendering are ignored, so the entity is
            // skipped for that frame.
            if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        }
        catch (Exception ignored) {}
    }

    @Override
    public @Nullable RenderType getRenderType(KingCrimson animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Ignores the supplied texture in favour of getTextureLocation. A translucent type is
        // required for the partial alpha below to be visible.
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(KingCrimson animatable, float partialTick, int packedLight) {
        // The vehicle is null-checked before is() so that an unmounted stand renders opaque.
        if (Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null && animatable.getVehicle().is(Minecraft.getInstance().player)) {
            // 60/255 is roughly 24% opacity.
            return Color.ofARGB(60, 255, 255, 255);
        }
        else {
            return Color.ofARGB(255, 255, 255, 255);
        }
    }
}
