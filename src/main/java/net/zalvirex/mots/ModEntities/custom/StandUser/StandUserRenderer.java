/*
 * Draws the StandUser with the player model, and takes its skin from the stand that StandHandler
 * links to it. When there is no stand, or the lookup fails in any way, it falls back to a fixed
 * unregistered-user texture.
 */
package net.zalvirex.mots.ModEntities.custom.StandUser;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class StandUserRenderer extends LivingEntityRenderer<StandUser, StandUserModel <StandUser>> {
    public StandUserRenderer(EntityRendererProvider.Context context) {
        // Baked from the vanilla player layer, with a shadow radius of 0.5.
        super(context, new StandUserModel <StandUser>(context.bakeLayer(ModelLayers.PLAYER), true), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(StandUser entity) {
        try{
        // getStand is called twice; an empty result gives the fallback before the cast below is
        // reached.
        if(StandHandler.getStand(entity).isEmpty()) return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/users/unregister_skin.png");
        // A stand that is not a StandEntity throws ClassCastException, which the catch turns into
        // the same fallback texture.
        return ((StandEntity) StandHandler.getStand(entity).get()).getStandUserEntitySkin();
        }catch (Exception e){
            return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/users/unregister_skin.png");
        }
    }

    @Override
    public void render(StandUser entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
    // Any exception while drawing is swallowed, so a failed frame leaves the entity undrawn
    // instead of crashing the renderer.
    try{
        super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }catch (Exception ignored){}
    }
}
