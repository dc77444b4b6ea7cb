// Stand-in for Minecraft's RandomSource: only what this mod calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new JavaRandom(new Random()); }

    static RandomSource create(long seed) { return new JavaRandom(new Random(seed)); }

    int nextInt();

    int nextInt(int bound);

    default int nextInt(int origin, int bound) { return origin + nextInt(bound - origin); }

    long nextLong();

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    double nextGaussian();

    void setSeed(long seed);

    default double triangle(double center, double deviation) { return center + deviation * (nextDouble() - nextDouble()); }

    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) { this.random = random; }

        public int nextInt() { return random.nextInt(); }

        public int nextInt(int bound) { return random.nextInt(bound); }

        public long nextLong() { return random.nextLong(); }

        public float nextFloat() { return random.nextFloat(); }

        public double nextDouble() { return random.nextDouble(); }

        public boolean nextBoolean() { return random.nextBoolean(); }

        public double nextGaussian() { return random.nextGaussian(); }

        public void setSeed(long seed) { random.setSeed(seed); }
    }
}
