// Stand-in for Minecraft's Font: only what this mod calls. Every glyph is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Formatting codes count as glyphs here, unlike Minecraft.
        return text.codePointCount(0, text.length()) * 6;
    }
}
