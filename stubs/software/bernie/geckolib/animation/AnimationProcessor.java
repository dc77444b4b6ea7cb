// Stand-in for GeckoLib's AnimationProcessor: no model files are loaded, so bones are made by name when first asked for.
package software.bernie.geckolib.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public GeoBone getBone(String boneName) {
        return bones.computeIfAbsent(boneName, name -> new GeoBone(null, name));
    }

    public Collection<GeoBone> getRegisteredBones() {
        return bones.values();
    }

    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
    }
}
