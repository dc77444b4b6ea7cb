// Stand-in for GeckoLib's GeoEntity: only what this mod calls. Triggered animations are recorded on the entity's own controllers.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
    /**
     * This stub triggers locally on either side. GeckoLib sends a packet when called on the
     * server.
     */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(((Entity) this).getId()).tryTriggerAnimation(controllerName, animName);
    }
}
