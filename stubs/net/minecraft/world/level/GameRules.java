// Stand-in for Minecraft's GameRules: only what this mod calls.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", Category.UPDATES, BooleanValue.create(true));
    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() {
        GAME_RULE_TYPES.forEach((key, type) -> rules.put(key, type.createRule()));
    }

    public static synchronized <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (GAME_RULE_TYPES.put(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    public static Map<Key<?>, Type<?>> getRuleTypes() { return Collections.unmodifiableMap(GAME_RULE_TYPES); }

    public static Key<?> getKey(String name) {
        for (Key<?> key : GAME_RULE_TYPES.keySet()) if (key.getId().equals(name)) return key;
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        // Builds a missing rule from its registered type on first request, whereas Minecraft only
        // returns the rules made in its constructor.
        return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).createRule());
    }

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public int getInt(Key<IntegerValue> key) { return getRule(key).get(); }

    public enum Category { PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String getId() { return id; }

        public Category getCategory() { return category; }

        @Override
        public boolean equals(Object o) { return this == o || o instanceof Key<?> k && k.id.equals(id); }

        @Override
        public int hashCode() { return id.hashCode(); }

        @Override
        public String toString() { return id; }
    }

    public static class Type<T extends Value<T>> {
        private final Function<Type<T>, T> constructor;

        Type(Function<Type<T>, T> constructor) { this.constructor = constructor; }

        public T createRule() { return constructor.apply(this); }
    }

    public abstract static class Value<T extends Value<T>> {
        protected final Type<T> type;

        protected Value(Type<T> type) { this.type = type; }

        public abstract String serialize();

        public abstract void deserialize(String value);

        public abstract int getCommandResult();

        @Override
        public String toString() { return serialize(); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(Type<BooleanValue> type, boolean value) {
            super(type);
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean defaultValue) { return new Type<>(type -> new BooleanValue(type, defaultValue)); }

        public boolean get() { return value; }

        /**
         * The server argument is ignored and no change listener runs, here and in
         * IntegerValue.set, whereas Minecraft notifies the rule's listener.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }

        @Override
        public String serialize() { return Boolean.toString(value); }

        @Override
        public void deserialize(String value) { this.value = Boolean.parseBoolean(value); }

        @Override
        public int getCommandResult() { return value ? 1 : 0; }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(Type<IntegerValue> type, int value) {
            super(type);
            this.value = value;
        }

        public static Type<IntegerValue> create(int defaultValue) { return new Type<>(type -> new IntegerValue(type, defaultValue)); }

        public int get() { return value; }

        public void set(int value, MinecraftServer server) { this.value = value; }

        @Override
        public String serialize() { return Integer.toString(value); }

        /**
         * Malformed text throws NumberFormatException here, whereas Minecraft logs a warning and
         * uses 0.
         */
        @Override
        public void deserialize(String value) { this.value = Integer.parseInt(value); }

        @Override
        public int getCommandResult() { return value; }
    }
}
