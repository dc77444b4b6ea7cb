// Stand-in for PlayerAnimator's PlayerAnimationFactory: only what this mod calls.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    IAnimation invoke(AbstractClientPlayer player);

    class FactoryHolder {
        final Map<ResourceLocation, PlayerAnimationFactory> factories = new LinkedHashMap<>();
        /**
         * Kept but read nowhere in this stub; PlayerAnimator orders factory layers by priority.
         */
        final Map<ResourceLocation, Integer> priorities = new LinkedHashMap<>();

        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.put(id, factory);
            priorities.put(id, priority);
        }
    }
}
