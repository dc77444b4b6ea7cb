// Stand-in for Minecraft's DataComponentMap: only what this mod calls.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    public DataComponentMap() {
    }

    public DataComponentMap(DataComponentMap other) { values.putAll(other.values); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? values.remove(type) : values.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) values.remove(type); }

    public Set<DataComponentType<?>> keySet() { return values.keySet(); }

    public int size() { return values.size(); }

    @Override
    public boolean equals(Object o) { return o instanceof DataComponentMap m && values.equals(m.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
