/*
 * Renders TuskNail entities with NailModel and stacks GeckoLib's auto-glowing layer on the base
 * model, drawing an extra glowing pass.
 */
package net.zalvirex.mots.ModEntities.client.NailRenderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.zalvirex.mots.ModEntities.custom.TuskNail;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class NailRenderer extends GeoEntityRenderer<TuskNail> {
  public NailRenderer(EntityRendererProvider.Context renderManager) {
    super(renderManager, new NailModel());

    addRenderLayer(new AutoGlowingGeoLayer<>(this));
  }

  @Override
  public ResourceLocation getTextureLocation(TuskNail animatable) {
    return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/nail.png");
  }

  @Override
  public void render(TuskNail entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    // Exceptions from the GeckoLib render are caught and discarded, so a failure skips this nail
    // for the frame rather than propagating into the caller's render loop.
    try{
    super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);}
    catch (Exception ignored){}
  }
}
