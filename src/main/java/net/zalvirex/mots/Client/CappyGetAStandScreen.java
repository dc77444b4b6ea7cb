/*
 * Shows eleven fixed guide paragraphs about getting a Stand, three per page, on a dark panel with
 * Back, previous and next buttons. init builds the buttons, and their handlers only move
 * currentPage within bounds. On each frame, render slices the list for that page with
 * getParagraphsForPage, breaks each paragraph into lines with wrapText against the current font,
 * and draws the lines below one another before drawing the buttons on top. The page index is the
 * only state that changes after construction.
 */
package net.zalvirex.mots.Client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FastColor;

public class CappyGetAStandScreen extends Screen {

    /**
     * Eleven entries at three per page give pages 0 to 3; the last page holds only the final two
     * paragraphs, indices 9 and 10.
     */
    private final List<String> paragraphs = Arrays.asList(
            "To obtain a Stand, you'll first need to locate a meteorite. These crash randomly in desert biomes, so stay alert while exploring.",
            "At the center of the meteorite, you'll find a glowing block \u2014 the Meteorite Core. Mine it, but be careful \u2014 it's rare and important.",
            "Next, smelt the Meteorite Core in a furnace. Once refined, you\u2019ll use it to craft a powerful artifact: the Stand Arrow.",
            "Craft the Stand Arrow using the normal stand arrow and put the stand core instead of the flint",
            "After crafting it, use the Stand Arrow to stab yourself. If you survive the process, your Stand will awaken!",
            "Each Stand is different, and starts off weak. The more you use it, the stronger it becomes through experience.",
            "Some rare Stands can't be obtained with the arrow and require special items found in pyramid structures.",
            "To get **Tusk**, you must find and use the **Saint's Arm**, which can be found inside desert pyramid chests.",
            "**D4C** is unlocked using the **Heart of the Saint's Corpse**, another rare item hidden in pyramid ruins.",
            "To obtain **Wonder of U**, you must consume a **Locacaca fruit** \u2014 though the chance of gaining the Stand is very low.",
            "Experiment, explore, and survive. Not every path to power is the same, but each one is worth the risk."
    );

    /**
     * Zero-based page index; the previous and next handlers keep it between 0 and the last page
     * that still has a paragraph.
     */
    private int currentPage = 0;
    private final int paragraphsPerPage = 3;

    public CappyGetAStandScreen() {
        super(Component.literal("Cappy Introduction"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Buttons are 20 pixels tall, so a row at height - 40 ends at height - 20, the bottom edge
        // of the panel drawn by renderPanel.
        int bottomY = this.height - 40;
        int buttonWidth = 60;

        // Back button
        this.addRenderableWidget(Button.builder(Component.literal("Back"), b ->
                Minecraft.getInstance().setScreen(new CappyScreen())
        ).bounds(centerX - 150, bottomY, buttonWidth, 20).build());

        // Previous button
        this.addRenderableWidget(Button.builder(Component.literal("\u2190"), b -> {
            if (currentPage > 0) currentPage--;
        }).bounds(centerX - 35, bottomY, buttonWidth, 20).build());

        // Next button
        this.addRenderableWidget(Button.builder(Component.literal("\u2192"), b -> {
            // Advances only if the next page would start inside the list: on page 2, (2 + 1) * 3 =
            // 9 < 11 allows page 3, but on page 3, 12 < 11 fails, so the index stops there.
            if ((currentPage + 1) * paragraphsPerPage < paragraphs.size()) currentPage++;
        }).bounds(centerX + 35, bottomY, buttonWidth, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderPanel(graphics); // draw the background panel

        // Text starts 20 pixels inside the panel's left edge at x = 20 and 10 pixels below its top
        // edge.
        int x = 40;
        int y = 30;
        int lineHeight = 12;
        int paragraphSpacing = 10;

        List<String> currentParagraphs = getParagraphsForPage(currentPage);

        for (String paragraph : currentParagraphs) {
            // Wrapping to width - 80 leaves the same 40-pixel margin on the right as on the left;
            // on a 400-pixel-wide screen lines may be up to 320 pixels.
            List<String> lines = wrapText(paragraph, this.width - 80);
            for (String line : lines) {
                graphics.drawString(this.font, line, x, y, FastColor.ARGB32.color(255, 255, 255));
                y += lineHeight;
            }
            // Extra gap after each paragraph, so paragraphs sit 22 pixels apart versus 12 between
            // lines of one paragraph.
            y += paragraphSpacing;
        }

        // Widgets are drawn here, after the panel and text, so the buttons appear above the panel
        // fill.
        for (Renderable renderable : this.renderables) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Returns a view of paragraphs from page * 3, cut at the list's end; the page must not start
     * past the end, which the next-button guard ensures.
     */
    private List<String> getParagraphsForPage(int page) {
        int start = page * paragraphsPerPage;
        int end = Math.min(start + paragraphsPerPage, paragraphs.size());
        return paragraphs.subList(start, end);
    }

    /**
     * Greedy word wrap: words split on single spaces are appended while the line plus the next
     * word measures under maxWidth in the screen font; otherwise the built line is stored trimmed
     * and the word starts a new one.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> result = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();

        for (String word : words) {
            // The measured line still carries its trailing space, so the check counts that space
            // too.
            if (font.width(line + word) < maxWidth) {
                line.append(word).append(" ");
            } else {
                result.add(line.toString().trim());
                line = new StringBuilder(word + " ");
            }
        }

        // The last partial line is stored inside the loop only when a later word overflows, so it
        // is flushed here.
        if (!line.toString().isEmpty()) result.add(line.toString().trim());

        return result;
    }

    /**
     * Panel inset by 20 pixels on every side; for a 400 x 240 screen it spans (20, 20) to (380,
     * 220).
     */
    private void renderPanel(GuiGraphics graphics) {
        int padding = 20;
        int panelWidth = this.width - padding * 2;
        int panelHeight = this.height - padding * 2;
        int x1 = padding;
        int y1 = padding;
        int x2 = x1 + panelWidth;
        // The border fill also covers the whole panel area, so the translucent gray drawn after it
        // blends over dark rather than over the world, leaving a pure 2-pixel dark ring outside.
        int y2 = y1 + panelHeight;

        // Outer border (dark)
        graphics.fill(x1 - 2, y1 - 2, x2 + 2, y2 + 2, FastColor.ARGB32.color(255, 30, 30, 30));
        // Panel background (semi-transparent gray)
        graphics.fill(x1, y1, x2, y2, FastColor.ARGB32.color(220, 50, 50, 50));
    }
}
