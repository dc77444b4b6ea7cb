/*
 * Draws the TuskAct4 entity through GeckoLib, using Tusk4model plus an auto-glowing layer, with
 * translucent rendering. Like TwRenderer, it draws only for a local player who can see stands. It
 * also fades to alpha 60 when the entity's vehicle is the local player and the camera is in first
 * person.
 */
package net.zalvirex.mots.ModEntities.client.Tusk4;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.TuskAct4;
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

public class Tusk4Renderer extends GeoEntityRenderer<TuskAct4> {
    public Tusk4Renderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Tusk4model());
        // GeckoLib's auto-glowing layer draws the emissive parts from a matching glowmask texture
        // on top of the base model.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(TuskAct4 animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/tusk4.png");
    }

    @Override
    public void render(TuskAct4 entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // If the player cannot see stands, nothing is drawn, not even the glow layer.
            // Exceptions are swallowed so the frame continues.
            if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public RenderType getRenderType(TuskAct4 animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The translucent type lets the alpha from getRenderColor blend. The texture passed in is
        // ignored in favour of getTextureLocation.
        return (RenderType.ENTITY_TRANSLUCENT).apply(getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(TuskAct4 animatable, float partialTick, int packedLight) {
        // Alpha is 60 out of 255 only in first person when the entity's vehicle is the local
        // player. Otherwise it is fully opaque white.
        return (Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle()!=null && animatable.getVehicle().is(Minecraft.getInstance().player))? Color.ofARGB(60,255,255,255) : Color.ofARGB(255,255,255,255);
    }
}
