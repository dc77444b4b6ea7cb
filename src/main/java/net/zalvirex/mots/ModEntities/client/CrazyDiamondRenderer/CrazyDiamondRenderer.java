/*
 * Draws Crazy Diamond through GeckoLib with CrazyDiamondModel, and only for a local player who
 * passes StandHandler.canSeeStands. It uses a translucent render type so the alpha chosen in
 * getRenderColor shows. The entity fades to about a quarter opacity when viewed in first person
 * while it rides the local player.
 */
package net.zalvirex.mots.ModEntities.client.CrazyDiamondRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.CrazyDiamond;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class CrazyDiamondRenderer extends GeoEntityRenderer<CrazyDiamond>
{
    public CrazyDiamondRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CrazyDiamondModel());
    }

    @Override
    public ResourceLocation getTextureLocation(CrazyDiamond animatable)
    {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/entity/crazy_diamond.png");

    }

    @Override
    public void render(CrazyDiamond entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try
        {
            // Evaluated each frame for the client's own player; a failed check, or any exception
            // from the check or the draw, means this entity is simply not drawn this frame.
            if (StandHandler.canSeeStands(Minecraft.getInstance().player))
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        }
        catch (Exception ignored)
        {

        }

    }

    @Override
    @Nullable
    public RenderType getRenderType(CrazyDiamond animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick)
    {
        // Takes the texture from getTextureLocation rather than the argument; the translucent type
        // is needed for the reduced alpha below to be visible.
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(CrazyDiamond animatable, float partialTick, int packedLight)
    {
        // Alpha 60 of 255 (about 24%) applies only when the camera is first person and the vehicle
        // is the local player; the vehicle null check must precede is(). Otherwise opaque white
        // leaves the texture untinted.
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
