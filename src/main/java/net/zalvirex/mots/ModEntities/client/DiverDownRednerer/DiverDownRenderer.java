/*
 * Draws DiverDown entities with GeckoLib through DiverDownModel, using one fixed texture, and only
 * for a local player that StandHandler.canSeeStands accepts. Each frame uses a translucent render
 * type, so getRenderColor can fade the entity to alpha 60 when the local player, viewed in first
 * person, is its vehicle.
 */
package net.zalvirex.mots.ModEntities.client.DiverDownRednerer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.DiverDown;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class DiverDownRenderer extends GeoEntityRenderer<DiverDown> {
    public DiverDownRenderer(EntityRendererProvider.Context renderManager) {

        super(renderManager, new DiverDownModel());
    }

    @Override
    public ResourceLocation getTextureLocation(DiverDown animatable) {

        // The same file as DiverDownModel.getTextureResource. The render type binds this result.
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/diver_down.png");
    }

    @Override
    public void render(DiverDown entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {

        try {

            // Players who fail the check do not see the entity. Exceptions from the check or from
            // the base render fall into the empty catch, and the frame skips the entity.
            if(StandHandler.canSeeStands(Minecraft.getInstance().player)) {

                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        }catch(Exception ignored) {

        }
    }

    @Override
    public @Nullable RenderType getRenderType(DiverDown animatable, ResourceLocation texture,
                                              @Nullable MultiBufferSource bufferSource, float partialTick) {

        // The texture argument is ignored in favour of getTextureLocation, with the outline flag
        // off. Translucency is required for the alpha from getRenderColor to take effect.
        return RenderType.ENTITY_TRANSLUCENT.apply(this.getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(DiverDown animatable, float partialTick, int packedLight) {

        // Example: the local player in first person carries the entity, giving alpha 60/255, about
        // 24% opacity. In third person, or with no vehicle, alpha stays at 255.
        if(Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null &&
                animatable.getVehicle().is(Minecraft.getInstance().player)) {

            return Color.ofARGB(60, 255, 255, 255);
        }

        return Color.ofARGB(255, 255, 255, 255);
    }
}
