// Stand-in for Minecraft's KeybindContents: only what this mod calls.
package net.minecraft.network.chat.contents;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class KeybindContents implements ComponentContents {
    /**
     * Defaults to literal text; the game's default resolver makes the name translatable.
     */
    public static Function<String, Supplier<Component>> keyResolver = name -> () -> Component.literal(name);
    private final String name;

    public KeybindContents(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String asString() { return keyResolver.apply(name).get().getString(); }

    @Override
    public boolean equals(Object o) { return o instanceof KeybindContents k && name.equals(k.name); }

    @Override
    public int hashCode() { return name.hashCode(); }
}
