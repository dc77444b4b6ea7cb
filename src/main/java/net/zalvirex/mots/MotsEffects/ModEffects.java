/*
 * Declares two harmful mob effects, purple_haze_poison and dino_effect, in a deferred register for
 * the manifestation_of_the_souls namespace; their holders resolve only after register hooks that
 * register into the mod event bus.
 */
package net.zalvirex.mots.MotsEffects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(
            BuiltInRegistries.MOB_EFFECT, "manifestation_of_the_souls");


    public static final Holder<MobEffect> PURPLE_HAZE = MOB_EFFECTS.register(
            "purple_haze_poison",
            () -> new PurpleHazeEffect(MobEffectCategory.HARMFUL, 0xB6C8FF)
    );



    public static final Holder<MobEffect> DINO_VIRUS = MOB_EFFECTS.register(
            "dino_effect",
            () -> new DinoVirusEffect(MobEffectCategory.HARMFUL, 0xB6C8FF)
    );
    /**
     * Must be called with the mod event bus during setup, before registration runs, or neither
     * holder gets bound.
     */
    public static void register(IEventBus busEvent) {
        MOB_EFFECTS.register(busEvent);
    }

}
