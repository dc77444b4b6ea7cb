// Stand-in for DataFixerUpper's RecordCodecBuilder: only what this mod calls. The built codec keeps its fields and constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;
    private final List<RecordCodecBuilder<O, ?>> fields;
    private final Function<Object[], O> constructor;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this(field, getter, List.of(), null);
    }

    private RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter, List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        this.field = field;
        this.getter = getter;
        this.fields = fields;
        this.constructor = constructor;
    }

    public MapCodec<F> field() {
        return field;
    }

    public Function<O, F> getter() {
        return getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return new RecordCodec<>(built.fields, built.constructor);
    }

    private static <O> RecordCodecBuilder<O, O> applied(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new RecordCodecBuilder<>(null, Function.identity(), fields, constructor);
    }

    public record RecordCodec<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) implements Codec<O> {
    }

    /**
     * Offers group for one, two or six fields only, while DataFixerUpper's Instance has overloads
     * for up to sixteen.
     */
    public static class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3, F4, F5, F6> P6<O, F1, F2, F3, F4, F5, F6> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
            return new P6<>(f1, f2, f3, f4, f5, f6);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * Each apply ignores instance and only stores the fields with a constructor over an Object
         * array, whereas DataFixerUpper uses the instance to build a codec that reads and writes
         * those fields.
         */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> function) {
            return applied(List.of(f1), a -> function.apply((F1) a[0]));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return applied(List.of(f1, f2), a -> function.apply((F1) a[0], (F2) a[1]));
        }
    }

    public record P6<O, F1, F2, F3, F4, F5, F6>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
            RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<F1, F2, F3, F4, F5, F6, O> function) {
            return applied(List.of(f1, f2, f3, f4, f5, f6), a -> function.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5]));
        }
    }
}
