/*
 * Draws the MadeInHeaven entity through GeckoLib with MadeInHeavenModel, but only when
 * StandHandler.canSeeStands accepts the local player. It always uses a translucent render type so
 * the alpha chosen in getRenderColor takes effect, fading the model when the local player is its
 * vehicle and the camera is first person.
 */
package net.zalvirex.mots.ModEntities.client.MadeInHeaven;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class MadeInHeavenRenderer extends GeoEntityRenderer<MadeInHeaven> {
    public MadeInHeavenRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MadeInHeavenModel());
    }

    @Override
    public ResourceLocation getTextureLocation(MadeInHeaven animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/mih.png");
    }

    @Override
    public void render(MadeInHeaven entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The empty branch draws nothing when the local player cannot see stands; any exception
        // from the check or the GeckoLib render is caught and dropped, so the entity just skips
        // that frame.
        try {
            if(!StandHandler.canSeeStands(Minecraft.getInstance().player)){
            }
            else  {super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);}
        }
        catch (Exception ignored){}
    }

    @Override
    public @Nullable RenderType getRenderType(MadeInHeaven animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and rebuilds the type from getTextureLocation, with false
        // as the outline flag.
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }


    @Override
    public Color getRenderColor(MadeInHeaven animatable, float partialTick, int packedLight) {
        // Alpha 60 of 255, about 24 percent opacity, keeps the model from blocking the local
        // player's own first-person view while they are its vehicle; plain white at full alpha
        // leaves texture colors unchanged.
        if(Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null && animatable.getVehicle().is(Minecraft.getInstance().player)){
            return Color.ofARGB(60,255,255,255);
        }
        return Color.ofARGB(255,255,255,255);
    }
}
