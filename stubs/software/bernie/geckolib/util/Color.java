// Stand-in for GeckoLib's Color: only what this mod calls.
package software.bernie.geckolib.util;

public class Color {
    public static final Color WHITE = ofARGB(255, 255, 255, 255);

    private final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    public static Color ofARGB(int alpha, int red, int green, int blue) {
        return new Color((alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255));
    }

    public int getColor() {
        return argb;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
