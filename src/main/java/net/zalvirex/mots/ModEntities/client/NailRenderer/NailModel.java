/*
 * Provides the TuskNail's GeckoLib asset locations and, on each animation pass, turns the "nail"
 * bone to face along the entity's current velocity.
 */
package net.zalvirex.mots.ModEntities.client.NailRenderer;

import net.zalvirex.mots.ModEntities.custom.TuskNail;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class NailModel extends GeoModel<TuskNail> {
  @Override
  public ResourceLocation getModelResource(TuskNail animatable) {
    return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "geo/nail.geo.json");
    }

  @Override
  public ResourceLocation getTextureResource(TuskNail animatable) {
    return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "textures/entity/nail.png");
  }

  @Override
  public ResourceLocation getAnimationResource(TuskNail animatable) {
    return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "animations/nail.animation.json");
    }
  @Override
  public void setCustomAnimations(TuskNail animatable, long instanceId, AnimationState<TuskNail> animationState) {
      // Only the direction of this vector matters, because both angles come from atan2 ratios of
      // its components.
      Vec3 velocity = animatable.getDeltaMovement();

      // point the nail along its flight direction
      float pitch = (float) (Math.atan2(velocity.y, Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z)) * Mth.RAD_TO_DEG);
      // Angles are taken in degrees and converted back to radians for the bone; velocity (0, 1, 1)
      // gives pitch 45 degrees and yaw 0, so rotX becomes about 0.785. Zero velocity makes both
      // atan2 calls return 0, setting both rotations to 0.
      float yaw = (float) (Math.atan2(velocity.x, velocity.z) * Mth.RAD_TO_DEG);
      this.getAnimationProcessor().getBone("nail").setRotX(pitch * Mth.DEG_TO_RAD);
      this.getAnimationProcessor().getBone("nail").setRotY(yaw * Mth.DEG_TO_RAD);


    }
  }
