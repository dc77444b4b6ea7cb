// Stand-in for Minecraft's MobEffects: only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = create(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> DIG_SLOWDOWN = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> JUMP = create(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> CONFUSION = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> INVISIBILITY = create(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> BLINDNESS = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> NIGHT_VISION = create(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> WEAKNESS = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> POISON = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WITHER = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> GLOWING = create(MobEffectCategory.NEUTRAL);
    public static final Holder<MobEffect> LEVITATION = create(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> SLOW_FALLING = create(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> DARKNESS = create(MobEffectCategory.HARMFUL);

    /**
     * Each effect here is a bare direct holder of colour 0 with no behaviour, while Minecraft's
     * are registered references with their own colours and ticking logic.
     */
    private static Holder<MobEffect> create(MobEffectCategory category) {
        return Holder.direct(new MobEffect(category, 0));
    }
}
