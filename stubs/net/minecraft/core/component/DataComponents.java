// Stand-in for Minecraft's DataComponents: only what this mod calls.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    public static final DataComponentType<Integer> DAMAGE = register("damage");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    public static final DataComponentType<Rarity> RARITY = register("rarity");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents");

    private static <T> DataComponentType<T> register(String name) {
        // These types get no codec, so codec() is null. Minecraft builds these components as
        // persistent ones with codecs.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, DataComponentType.<T>builder().build());
    }
}
