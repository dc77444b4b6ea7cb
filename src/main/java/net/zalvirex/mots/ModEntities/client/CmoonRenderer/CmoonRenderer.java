/*
 * Draws Cmoon entities through GeckoLib with CmoonModel, but only for a local player who passes
 * StandHandler.canSeeStands. A translucent render type lets the alpha from getRenderColor show.
 * Cmoon fades to about a quarter opacity in first person while it rides the local player.
 */
package net.zalvirex.mots.ModEntities.client.CmoonRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.Cmoon;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class CmoonRenderer  extends GeoEntityRenderer<Cmoon>
{
    public CmoonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CmoonModel());
    }

    @Override
    public ResourceLocation getTextureLocation(Cmoon animatable)
    {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/cmoon.png");

    }

    @Override
    public void render(Cmoon entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight)
    {
        try
        {
            // Checked every frame against the client's own player; if the check fails, or the
            // check or draw throws, nothing is drawn for this entity this frame.
            if (StandHandler.canSeeStands(Minecraft.getInstance().player))
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        }
        catch (Exception ignored)
        {

        }

    }

    @Override
    @Nullable
    public RenderType getRenderType(Cmoon animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick)
    {
        // Uses getTextureLocation and not the texture argument; translucency is what lets the
        // reduced alpha below take effect.
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(Cmoon animatable, float partialTick, int packedLight)
    {
        // Alpha 60 of 255 (about 24%) only in a first-person camera while Cmoon's vehicle is the
        // local player; the null check on the vehicle must come before is(). Every other case is
        // opaque white, which leaves the texture untinted.
        if (Minecraft.getInstance().options.getCameraType().isFirstPerson() )
        {
            if (animatable.getVehicle() != null)
            {
                if (animatable.getVehicle().is(Minecraft.getInstance().player))
                {
                    return Color.ofARGB(60,255,255,255);
                }
            }
        }

        return Color.ofARGB(255,255,255,255);
    }
}
