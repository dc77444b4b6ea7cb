package net.zalvirex.mots;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the client-side registration of a per-player animation layer, which load() performs
 * once.
 */
public class PlayerAnimator {
    /**
     * Call this once, before any player needs the layer; the int passed with the id is the
     * library's layer priority.
     */
    public static void load() {
        /*
         * Registers a factory for our pose animation ModifierLayer
         * This is done so that each player gets their own AnimationStack
         * And so that we can use this specific ModifierLayer type
         */
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "player_animation"),
                42,
                (AbstractClientPlayer player) -> new ModifierLayer<>()
        );
    }
}
