// Stand-in for NeoForge's DeferredHolder: names a registry entry; its value is created once, on registration or on first get().
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Supplier<?> factory;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    void setFactory(Supplier<?> factory) {
        this.factory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            if (factory == null) {
                throw new NullPointerException("Trying to access unbound value: " + key);
            }
            // The value comes from the stored supplier, while NeoForge's DeferredHolder looks it
            // up in the registry and throws until registration; here get() works before
            // registration, and it builds the object that registration later stores.
            value = (T) factory.get();
        }
        return value;
    }

    @Override
    public T value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Holder<?> h && h.unwrapKey().map(k -> k.equals(key)).orElse(false);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
