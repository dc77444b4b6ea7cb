// Stand-in for Minecraft's CompoundTag: only what this mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public boolean isEmpty() { return values.isEmpty(); }

    public void putString(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }

    public void putUUID(String key, UUID value) { values.put(key, value); }

    public UUID getUUID(String key) { return (UUID) values.get(key); }

    /**
     * Returns the tag just stored, unlike the game's CompoundTag, which returns the tag that was
     * previously under that key, or null.
     */
    public Tag put(String key, Tag tag) { values.put(key, tag); return tag; }

    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return this == o || o instanceof CompoundTag t && values.equals(t.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
