/*
 * Shows a fixed list of stand evolution steps two paragraphs at a time, with arrow buttons moving
 * the page index and Back replacing this screen with a new tutorial menu. render draws the current
 * slice from getParagraphsForPage, each paragraph word-wrapped by wrapText to the panel's inner
 * width, then draws the widgets on top. Paging, wrapping and panel drawing match the
 * ability-summary screen line for line, differing only in the list and the page size.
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

/**
 * Paged list of stand evolution steps, two paragraphs per page (three run past the panel on a
 * short screen), with Back returning to the tutorial menu.
 */
public class EvolvingStands extends Screen {

    /**
     * Fixed-size list from Arrays.asList; adding or removing entries changes the page count, since
     * the → bound and getParagraphsForPage both read its size.
     */
    private final List<String> paragraphs = Arrays.asList(
            "**Whitesnake → C-Moon**: Animate Dio's Bone with Limp Bizkit (the Stand with 4 stamina max), then kill 36 Pillagers while holding the bone in either hand. Right-click to track progress. After reaching 36 kills, right-click to transform it into the Green Baby. Interact with the baby to unlock the 'Evolve' ability. Go to The End and use 'Evolve' to become C-Moon.",
            "**C-Moon → Made in Heaven**: With C-Moon equipped, enter a forest biome and wait for a New Moon. Use the 'Evolve' ability during this time to ascend to Made in Heaven.",
            "**The World → The World Over Heaven**: Animate Dio's Bone with Limp Bizkit and kill 36 Pillagers while holding the bone. Right-click to track progress. Once complete, right-click to turn the bone into the Green Baby. Interact with it while The World is equipped to trigger the transformation.",
            "**Killer Queen → Soft & Wet**: Consume a Locacaca Fruit while having Killer Queen active to trigger the evolution into Soft & Wet.",
            "**Tusk Act 1 → Act 2**: Use the Golden Spin item to evolve to Act 2.",
            "**Tusk Act 2 → Act 3**: Use the Golden Rectangle ability repeatedly (training through usage).",
            "**Tusk Act 3 → Act 4**: Use the Golden Rectangle ability while riding a horse to unlock Act 4."
    );

    /**
     * Zero-based page index; with 7 paragraphs pages 0 to 2 show two each and page 3 shows one.
     */
    private int currentPage = 0;
    /**
     * Changing this to 3 would give pages 0 to 2, with the last holding only the seventh
     * paragraph.
     */
    private final int paragraphsPerPage = 2;

    public EvolvingStands() {
        super(Component.literal("Cappy Introduction"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int bottomY = this.height - 40;
        int buttonWidth = 60;

        addRenderableWidget(Button.builder(Component.literal("Back"), b ->
                        Minecraft.getInstance().setScreen(new CappyScreen()))
                .bounds(centerX - 150, bottomY, buttonWidth, 20)
                .build());

        // ← stops at page 0, so the index never drops below zero.
        addRenderableWidget(Button.builder(Component.literal("←"), b -> {
                    if (currentPage > 0) currentPage--;
                })
                .bounds(centerX - 35, bottomY, buttonWidth, 20)
                .build());

        addRenderableWidget(Button.builder(Component.literal("→"), b -> {
                    // Advances only while the next page starts before the end; (3 + 1) * 2 = 8 is
                    // not below 7, so page 3 is the last.
                    if ((currentPage + 1) * paragraphsPerPage < paragraphs.size()) currentPage++;
                })
                .bounds(centerX + 35, bottomY, buttonWidth, 20)
                .build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderPanel(graphics);

        int x = 40;
        int y = 30;
        int lineHeight = 12;
        int paragraphSpacing = 10;

        List<String> currentParagraphs = getParagraphsForPage(currentPage);
        // With two paragraphs per page the second starts after the first one's lines plus 10
        // pixels; a first paragraph of 4 lines puts the second at y 30 + 48 + 10 = 88.
        for (String paragraph : currentParagraphs) {
            List<String> lines = wrapText(paragraph, this.width - 80);
            for (String line : lines) {
                graphics.drawString(this.font, line, x, y, FastColor.ARGB32.color(255, 255, 255));
                y += lineHeight;
            }
            y += paragraphSpacing;
        }
        for (Renderable renderable : this.renderables) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    private List<String> getParagraphsForPage(int page) {
        // Page 3 gives start 6 and end min(8, 7) = 7, so the last page holds one paragraph; the
        // clamp keeps subList inside the list.
        int start = page * paragraphsPerPage;
        int end = Math.min(start + paragraphsPerPage, paragraphs.size());
        return paragraphs.subList(start, end);
    }

    private List<String> wrapText(String text, int maxWidth) {
        List<String> result = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            // Measures the line so far, trailing space included, plus the next word, and breaks
            // only when that is not strictly under maxWidth; the trimmed line is emitted and the
            // word opens a new line.
            if (this.font.width(line + word) < maxWidth) {
                line.append(word).append(" ");
            } else {
                result.add(line.toString().trim());
                line = new StringBuilder(word + " ");
            }
        }
        // Emits the last partial line; the builder is empty only if no word was ever added.
        if (!line.toString().isEmpty()) {
            result.add(line.toString().trim());
        }
        return result;
    }

    private void renderPanel(GuiGraphics graphics) {
        int padding = 20;
        int panelWidth = this.width - padding * 2;
        int panelHeight = this.height - padding * 2;

        int x1 = padding;
        int y1 = padding;
        int x2 = x1 + panelWidth;
        int y2 = y1 + panelHeight;

        // The frame is filled first, then the translucent panel is overdrawn inside it; reversing
        // the order would hide the panel under the opaque frame colour.
        graphics.fill(x1 - 2, y1 - 2, x2 + 2, y2 + 2, FastColor.ARGB32.color(255, 30, 30, 30));
        graphics.fill(x1, y1, x2, y2, FastColor.ARGB32.color(220, 50, 50, 50));
    }
}
