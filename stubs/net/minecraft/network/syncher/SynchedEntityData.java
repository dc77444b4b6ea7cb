// Stand-in for Minecraft's SynchedEntityData: only what this mod calls.
package net.minecraft.network.syncher;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Object owner;
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(Object owner, Map<Integer, DataItem<?>> items) {
        this.owner = owner;
        this.items = items;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Integer next = NEXT_IDS.get(c);
            if (next != null) {
                id = next;
                break;
            }
        }
        // Unlike Minecraft, which rejects ids above 254, this stub checks no upper bound on the
        // id.
        NEXT_IDS.put(clazz, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) items.get(accessor.id());
        if (item == null) {
            throw new IllegalArgumentException("Data accessor " + accessor.id() + " is not defined for " + owner.getClass().getSimpleName());
        }
        return item;
    }

    public <T> T get(EntityDataAccessor<T> accessor) { return getItem(accessor).value; }

    public <T> void set(EntityDataAccessor<T> accessor, T value) { set(accessor, value, false); }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = getItem(accessor);
        if (force || !Objects.equals(item.value, value)) {
            // This stub only marks the item dirty, while Minecraft also tells the owning entity
            // that the value changed.
            item.value = value;
            item.dirty = true;
        }
    }

    @SuppressWarnings("unchecked")
    public void copyFrom(SynchedEntityData other) {
        for (DataItem<?> theirs : other.items.values()) {
            DataItem<Object> mine = (DataItem<Object>) items.get(theirs.accessor.id());
            if (mine != null) mine.value = theirs.value;
        }
    }

    public Map<Integer, DataItem<?>> getItems() { return Collections.unmodifiableMap(items); }

    public static class DataItem<T> {
        private final EntityDataAccessor<T> accessor;
        private T value;
        private boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        public T getValue() { return value; }
    }

    public static class Builder {
        private final Object owner;
        private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();

        public Builder(Object owner) {
            this.owner = owner;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            }
            items.put(accessor.id(), new DataItem<>(accessor, value));
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(owner, items); }
    }
}
