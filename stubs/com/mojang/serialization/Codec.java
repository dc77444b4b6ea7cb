// Stand-in for DataFixerUpper's Codec: only what this mod calls. Codecs hold what they are given; no world is saved.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Primitive<>("int");
    Codec<Boolean> BOOL = new Primitive<>("bool");
    Codec<String> STRING = new Primitive<>("string");
    Codec<Double> DOUBLE = new Primitive<>("double");

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    record Primitive<A>(String name) implements Codec<A> {
    }
}
