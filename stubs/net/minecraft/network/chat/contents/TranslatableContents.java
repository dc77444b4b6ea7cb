// Stand-in for Minecraft's TranslatableContents: only what this mod calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.function.Function;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    public static Function<String, String> language = key -> net.minecraft.locale.Language.getInstance().getOrDefault(key, null);
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() { return key; }

    public String getFallback() { return fallback; }

    public Object[] getArgs() { return args; }

    @Override
    public String asString() {
        String format = language.apply(key);
        if (format == null) format = fallback != null ? fallback : key;
        Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            // String.format accepts any Java specifier, such as %d; the game parses only %s,
            // positional %n$s and %%, and treats others as a format error.
            return plain.length == 0 ? format : String.format(format, plain);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && java.util.Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
}
