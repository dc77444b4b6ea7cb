/*
 * Draws the PurpleHaze entity through GeckoLib with PurpleHazeModel, only when
 * StandHandler.canSeeStands accepts the local player. A translucent render type lets
 * getRenderColor's alpha apply, so the model fades to partial opacity when the local player is its
 * vehicle and viewing in first person, and is drawn fully opaque otherwise.
 */
package net.zalvirex.mots.ModEntities.client.PurpleHazeRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.PurpleHaze;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class PurpleHazeRenderer extends GeoEntityRenderer<PurpleHaze> {
    public PurpleHazeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PurpleHazeModel());
    }

    @Override
    public ResourceLocation getTextureLocation(PurpleHaze animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/purple_haze.png");
    }

    @Override
    public void render(PurpleHaze entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // When the local player cannot see stands the empty branch draws nothing; exceptions from
        // the check or from GeckoLib's render are caught and discarded, skipping this entity for
        // the frame.
        try {
            if(!StandHandler.canSeeStands(Minecraft.getInstance().player)){
            }
            else {super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);}
        }
        catch (Exception ignored){}
    }

    @Override
    public @Nullable RenderType getRenderType(PurpleHaze animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Builds the type from getTextureLocation rather than the texture argument, with false as
        // the outline flag; both paths here name the same purple_haze texture.
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }


    @Override
    public Color getRenderColor(PurpleHaze animatable, float partialTick, int packedLight) {
        // Alpha 60 of 255 is about 24 percent opacity and needs all three conditions: first-person
        // camera, a vehicle present, and that vehicle being the local player. White keeps the
        // texture's own colors.
        if(Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null && animatable.getVehicle().is(Minecraft.getInstance().player)){
            return Color.ofARGB(60,255,255,255);
        }
        return Color.ofARGB(255,255,255,255);
    }
}
