/*
 * Draws D4c entities with GeckoLib through D4cModel plus an auto-glowing layer, but only when
 * StandHandler.canSeeStands allows it for the local player. Each frame uses a translucent render
 * type built from getTextureLocation, which follows the loveTrain flag. getRenderColor lowers
 * alpha to 60 of 255 when the local player, viewed in first person, is the entity's vehicle, so
 * the entity does not block that player's view.
 */
package net.zalvirex.mots.ModEntities.client.D4cRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.D4c;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;
import software.bernie.geckolib.util.Color;

public class D4cRenderer extends GeoEntityRenderer<D4c> {

    public D4cRenderer(EntityRendererProvider.Context renderManager) {

        super(renderManager, new D4cModel());

        // Adds GeckoLib's glowing pass on top of the base model pass.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public ResourceLocation getTextureLocation(D4c animatable) {

        // Makes the same loveTrain choice as D4cModel.getTextureResource. This result is the one
        // the render type binds.
        if(!animatable.loveTrain()) {

            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/dirty_dees_done_dirt_cheap.png");
        }

        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls",
                "textures/entity/dirty_dees_done_dirt_cheap_love_train.png");
    }

    @Override
    public void render(D4c entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {

        try {

            // Viewers who fail the check see nothing of the entity. Any exception here, including
            // one from the base render, ends in the empty catch, so that frame skips the entity.
            if(StandHandler.canSeeStands(Minecraft.getInstance().player)) {

                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        }catch(Exception ignored) {

        }
    }

    @Override
    public @Nullable RenderType getRenderType(D4c animatable, ResourceLocation texture,
                                              @Nullable MultiBufferSource bufferSource, float partialTick) {

        // Ignores the texture argument and resolves the texture again through getTextureLocation,
        // with the outline flag off. A translucent type is needed for the reduced alpha from
        // getRenderColor to blend.
        return RenderType.ENTITY_TRANSLUCENT.apply(this.getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(D4c animatable, float partialTick, int packedLight) {

        // All three conditions must hold: first-person camera, a vehicle present, and that vehicle
        // being the local player. Example: the player in first person carries the entity, so alpha
        // is 60/255, about 24% opacity. In third person the entity draws at 255, fully opaque.
        if(Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null &&
                animatable.getVehicle().is(Minecraft.getInstance().player)) {

            return Color.ofARGB(60, 255, 255, 255);
        }

        return Color.ofARGB(255, 255, 255, 255);
    }
}
