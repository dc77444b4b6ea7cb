/*
 * Draws GoldenExperience with GeModel, but only on clients whose local player passes
 * StandHandler.canSeeStands. It uses a translucent render type so that the alpha from
 * getRenderColor takes effect. That alpha is 60 of 255 when the camera is first-person and the
 * entity's vehicle is the local player, and fully opaque otherwise.
 */
package net.zalvirex.mots.ModEntities.client.GoldenExperienceRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.GoldenExperience;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.Color;

public class GeRenderer extends GeoEntityRenderer<GoldenExperience> {

    public GeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GeModel());
    }


    @Override
    public ResourceLocation getTextureLocation(GoldenExperience animatable) {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/gold_experience.png");
    }

    @Override
    public void render(GoldenExperience entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        try {
            // Any exception while checking or rendering is ignored, so the entity is simply not
            // drawn that frame.
            if (StandHandler.canSeeStands(Minecraft.getInstance().player)) {
                super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            }
        }
        catch (Exception ignored) {}
    }

    @Override
    public @Nullable RenderType getRenderType(GoldenExperience animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The texture argument is not used; the texture comes from getTextureLocation.
        // Translucency is what lets the reduced alpha below show.
        return RenderType.ENTITY_TRANSLUCENT.apply(getTextureLocation(animatable), false);
    }

    @Override
    public Color getRenderColor(GoldenExperience animatable, float partialTick, int packedLight) {
        // The vehicle null check comes before is(), so an unmounted entity falls through to
        // opaque.
        if (Minecraft.getInstance().options.getCameraType().isFirstPerson() && animatable.getVehicle() != null && animatable.getVehicle().is(Minecraft.getInstance().player)) {
            // Alpha 60/255 is about 24% opacity, so the stand appears faint in its rider's own
            // first-person view.
            return Color.ofARGB(60, 255, 255, 255);
        }
        else {
            return Color.ofARGB(255, 255, 255, 255);
        }
    }


}
