// Stand-in for PlayerAnimator's PlayerAnimationAccess: each player gets the layers of every registered factory.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    private static final Map<AbstractClientPlayer, PlayerAssociatedAnimationData> data = new WeakHashMap<>();

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return data.computeIfAbsent(player, p -> {
            PlayerAssociatedAnimationData created = new PlayerAssociatedAnimationData();
            // Layers are stored by id only; PlayerAnimator instead adds them to the player's
            // animation stack in priority order.
            PlayerAnimationFactory.ANIMATION_DATA_FACTORY.factories.forEach((id, factory) -> {
                IAnimation animation = factory.invoke(p);
                if (animation != null) created.set(id, animation);
            });
            return created;
        });
    }

    public static class PlayerAssociatedAnimationData {
        private final Map<ResourceLocation, IAnimation> animations = new HashMap<>();

        public IAnimation get(ResourceLocation id) {
            return animations.get(id);
        }

        public void set(ResourceLocation id, IAnimation animation) {
            animations.put(id, animation);
        }
    }
}
