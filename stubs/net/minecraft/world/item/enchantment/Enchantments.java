// Stand-in for Minecraft's Enchantments: only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> BINDING_CURSE = key("binding_curse");
    public static final ResourceKey<Enchantment> INFINITY = key("infinity");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    public static void bootstrap(Registry<Enchantment> registry) {
        register(registry, BINDING_CURSE, 1);
        register(registry, INFINITY, 1);
    }

    private static void register(Registry<Enchantment> registry, ResourceKey<Enchantment> key, int maxLevel) {
        registry.register(key, new Enchantment(Component.translatable(key.location().toLanguageKey("enchantment")), maxLevel));
    }
}
