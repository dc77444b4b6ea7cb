// Stand-in for Minecraft's DataComponentType: only what this mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public interface DataComponentType<T> {
    Codec<T> codec();

    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            return new Simple<>(codec);
        }
    }

    final class Simple<T> implements DataComponentType<T> {
        private final Codec<T> codec;

        Simple(Codec<T> codec) { this.codec = codec; }

        @Override
        public Codec<T> codec() { return codec; }

        @Override
        public String toString() { return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
    }
}
