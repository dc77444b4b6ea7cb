// Stand-in for Minecraft's GuiGraphics: draws nothing, but keeps the strings and textures drawn in this frame.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final List<DrawnString> strings = new ArrayList<>();
    private final List<ResourceLocation> textures = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public GuiGraphics(Minecraft minecraft) {
        this(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    /**
     * Empty here, while Minecraft's fill paints a rectangle.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    /**
     * Only records the texture, while Minecraft's blit draws it.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(texture);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        strings.add(new DrawnString(text, x, y, color));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public List<String> strings() {
        return strings.stream().map(DrawnString::text).toList();
    }

    public List<DrawnString> drawnStrings() {
        return strings;
    }

    public List<ResourceLocation> textures() {
        return textures;
    }

    public void clear() {
        strings.clear();
        textures.clear();
    }

    public record DrawnString(String text, int x, int y, int color) {
    }
}
