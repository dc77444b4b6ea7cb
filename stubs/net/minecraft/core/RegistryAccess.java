// Stand-in for Minecraft's RegistryAccess: only what this mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    public static RegistryAccess builtin() {
        RegistryAccess access = new RegistryAccess();
        Enchantments.bootstrap(access.add(new Registry<>(Registries.ENCHANTMENT)));
        Biomes.bootstrap(access.add(new Registry<>(Registries.BIOME)));
        Registry<DamageType> damageTypes = access.add(new Registry<>(Registries.DAMAGE_TYPE));
        for (java.lang.reflect.Field field : DamageTypes.class.getFields()) {
            if (!(readStatic(field) instanceof ResourceKey<?> key)) continue;
            String path = key.location().getPath();
            // Any other key keeps its snake_case path as message id and gets 0.0 exhaustion unless
            // it ends in attack. Minecraft uses ids like inFire for in_fire, and most of its types
            // have 0.1.
            String msgId = switch (path) {
                case "generic_kill" -> "genericKill";
                case "mob_attack" -> "mob";
                case "player_attack" -> "player";
                default -> path;
            };
            damageTypes.register(key.location(), new DamageType(msgId, path.endsWith("attack") ? 0.1F : 0.0F));
        }
        return access;
    }

    private static Object readStatic(java.lang.reflect.Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public <T> Registry<T> add(Registry<T> registry) {
        registries.put(registry.key(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) registry = BuiltInRegistries.REGISTRY.get(key.location());
        return Optional.ofNullable((Registry<E>) registry);
    }

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    public Stream<Registry<?>> registries() { return registries.values().stream(); }

    @Override
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return this.<T>registry(registryKey).map(Registry::asLookup);
    }
}
