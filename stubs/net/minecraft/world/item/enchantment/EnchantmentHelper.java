// Stand-in for Minecraft's EnchantmentHelper: only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /**
     * This does nothing here, while Minecraft runs the weapon's post-attack enchantment effects.
     */
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack weapon) {
    }
}
