// Stand-in for Minecraft's Registry: only what this mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();
    private final Map<TagKey<T>, Set<Holder<T>>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }

    /**
     * Accepts registrations at any time. Minecraft's MappedRegistry throws once the registry has
     * been frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (byLocation.containsKey(key.location())) throw new IllegalStateException("Duplicate registration " + key);
        Holder.Reference<T> holder = new Holder.Reference<>(this, key, value);
        byLocation.put(key.location(), holder);
        byValue.put(value, holder);
        byIndex.add(value);
        return holder;
    }

    public Holder.Reference<T> register(ResourceLocation id, T value) { return register(ResourceKey.create(key, id), value); }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byLocation.get(id);
        return holder == null ? null : holder.value();
    }

    public T get(ResourceKey<T> key) { return key == null ? null : get(key.location()); }

    public T getOrThrow(ResourceKey<T> key) {
        T value = get(key);
        if (value == null) throw new IllegalStateException("Missing key in " + this.key + ": " + key);
        return value;
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    /**
     * Searches by equals in registration order, so an equal but distinct value gets the first
     * match's index. Minecraft maps values to ids by identity.
     */
    public int getId(T value) { return byIndex.indexOf(value); }

    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }

    public boolean containsKey(ResourceKey<T> key) { return byLocation.containsKey(key.location()); }

    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> map = new LinkedHashMap<>();
        byLocation.values().forEach(h -> map.put(h.key(), h.value()));
        return map.entrySet();
    }

    public Stream<T> stream() { return byIndex.stream(); }

    public int size() { return byIndex.size(); }

    @Override
    public Iterator<T> iterator() { return byIndex.iterator(); }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(byLocation.get(key.location())); }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public Stream<Holder.Reference<T>> holders() { return byLocation.values().stream(); }

    public void addToTag(TagKey<T> tag, T value) { tags.computeIfAbsent(tag, t -> new HashSet<>()).add(wrapAsHolder(value)); }

    boolean isInTag(TagKey<T> tag, Holder<T> holder) {
        Set<Holder<T>> set = tags.get(tag);
        return set != null && set.contains(holder);
    }

    Set<TagKey<T>> tagsOf(Holder<T> holder) {
        return tags.entrySet().stream().filter(e -> e.getValue().contains(holder)).map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() { return key; }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> resourceKey) { return getHolder(resourceKey); }
        };
    }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
