// Stand-in for PlayerAnimator's PlayerAnimationRegistry: an animation exists when its file is on the classpath
// (assets/<namespace>/player_animation/<path>.json) or was registered.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> animations = new HashMap<>();

    public static KeyframeAnimation getAnimation(ResourceLocation identifier) {
        KeyframeAnimation animation = animations.get(identifier);
        if (animation == null && PlayerAnimationRegistry.class.getClassLoader()
                .getResource("assets/" + identifier.getNamespace() + "/player_animation/" + identifier.getPath() + ".json") != null) {
            // A name-only animation with no keyframes; PlayerAnimator parses the JSON when
            // resources reload.
            animation = new KeyframeAnimation(identifier.toString());
            animations.put(identifier, animation);
        }
        return animation;
    }

    public static void register(ResourceLocation identifier, KeyframeAnimation animation) {
        animations.put(identifier, animation);
    }
}
