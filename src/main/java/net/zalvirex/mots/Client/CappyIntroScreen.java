/*
 * Pages through seven fixed introduction paragraphs, three at a time, on a translucent panel with
 * Back, left-arrow and right-arrow buttons along the bottom. The button handlers set up in init
 * only shift currentPage. render reads that field every frame, takes the page's slice of the list,
 * wraps each paragraph to the panel width with the current font and draws the lines top-down, then
 * draws the buttons over the text and panel.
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

public class CappyIntroScreen extends Screen {

    /**
     * With seven paragraphs the pages are 0, 1 and 2, and page 2 shows only the last paragraph.
     */
    private final List<String> paragraphs = Arrays.asList(
            "Hey there, newcomer. You\u2019re not from around here, huh? Well, listen up \u2014 things work a bit differently in this world.",
            "There are these things called Stands \u2014 15 unique ones. Each has their own stamina, skills, and personality. You won\u2019t start strong. In fact, you\u2019ll feel weak at first. But as you fight, train, and master your abilities, you\u2019ll get stronger.",
            "Want your time stop to last longer? Use it more. Want to hit harder? Get in close and punch a lot.",
            "Stands have modes: Normal, Remote, and Sentry. Control them directly, or let them fight while you stay safe. They can hit enemies, break blocks, and evolve over time.",
            "But you\u2019re not the only one with power... You\u2019ll face enemy Stand users, powerful bosses, and uncover quests and secrets across the land.",
            "Oh, and one more thing \u2014 Spin and Vampirism are real. And very, very dangerous.",
            "Stay sharp. This journey\u2019s just beginning."
    );

    private int currentPage = 0;
    /**
     * Page size used both for slicing in getParagraphsForPage and for the next-button bound check.
     */
    private final int paragraphsPerPage = 3;

    public CappyIntroScreen() {
        super(Component.literal("Cappy Introduction"));
    }

    @Override
    protected void init() {
        // The three 60-pixel buttons sit well left of centre (Back), just left of centre
        // (previous) and just right of it (next), with 10 pixels between the arrows.
        int centerX = this.width / 2;
        int bottomY = this.height - 40;
        int buttonWidth = 60;

        // Back button
        this.addRenderableWidget(Button.builder(Component.literal("Back"), b ->
                Minecraft.getInstance().setScreen(new CappyScreen())
        ).bounds(centerX - 150, bottomY, buttonWidth, 20).build());

        // Previous button
        this.addRenderableWidget(Button.builder(Component.literal("\u2190"), b -> {
            // Stops at page 0, so repeated clicks never make the slice start negative.
            if (currentPage > 0) currentPage--;
        }).bounds(centerX - 35, bottomY, buttonWidth, 20).build());

        // Next button
        this.addRenderableWidget(Button.builder(Component.literal("\u2192"), b -> {
            // On page 1, (1 + 1) * 3 = 6 < 7 so page 2 opens; on page 2, 9 < 7 is false and the
            // index stays put.
            if ((currentPage + 1) * paragraphsPerPage < paragraphs.size()) currentPage++;
        }).bounds(centerX + 35, bottomY, buttonWidth, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: background, then panel, then text, then widgets, each painted over the
        // one before.
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderPanel(graphics); // draw the background panel

        int x = 40;
        int y = 30;
        int lineHeight = 12;
        int paragraphSpacing = 10;

        List<String> currentParagraphs = getParagraphsForPage(currentPage);

        // y keeps growing across paragraphs, so all of the page's lines stack in one column
        // starting at y = 30.
        for (String paragraph : currentParagraphs) {
            // Width - 80 matches the 40-pixel left start with a like margin on the right.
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
        int start = page * paragraphsPerPage;
        // For page 2 here, start is 6 and end is min(9, 7) = 7, a one-element view.
        int end = Math.min(start + paragraphsPerPage, paragraphs.size());
        return paragraphs.subList(start, end);
    }

    /**
     * Builds lines left to right, keeping each word on the current line while it still fits and
     * starting a fresh line when it does not.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> result = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();

        for (String word : words) {
            // Strict less-than: a line whose width would exactly equal maxWidth moves the word to
            // the next line.
            if (font.width(line + word) < maxWidth) {
                line.append(word).append(" ");
            } else {
                result.add(line.toString().trim());
                // The overflowing word is not dropped; it begins the next line with its own
                // trailing space.
                line = new StringBuilder(word + " ");
            }
        }

        // Adds the words still pending after the loop, which no overflow has pushed out yet.
        if (!line.toString().isEmpty()) result.add(line.toString().trim());

        return result;
    }

    /**
     * Panel bounds are recomputed from the current screen size on each call, so they follow window
     * resizes.
     */
    private void renderPanel(GuiGraphics graphics) {
        int padding = 20;
        int panelWidth = this.width - padding * 2;
        int panelHeight = this.height - padding * 2;
        int x1 = padding;
        int y1 = padding;
        int x2 = x1 + panelWidth;
        // The border fill spans 2 pixels beyond the panel on each side and is overdrawn inside by
        // the translucent fill, which leaves only a dark ring showing pure.
        int y2 = y1 + panelHeight;

        // Outer border (dark)
        graphics.fill(x1 - 2, y1 - 2, x2 + 2, y2 + 2, FastColor.ARGB32.color(255, 30, 30, 30));
        // Panel background (semi-transparent gray)
        graphics.fill(x1, y1, x2, y2, FastColor.ARGB32.color(220, 50, 50, 50));
    }
}
