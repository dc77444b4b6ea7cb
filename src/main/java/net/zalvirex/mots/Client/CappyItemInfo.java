/*
 * Lists nine fixed item descriptions, three per page, on a translucent panel with a Back button
 * and two arrow buttons. init wires the arrows to change currentPage within the list's bounds.
 * render then takes the matching three paragraphs, wraps each one to the panel width by measuring
 * words in the screen font, and draws the lines downward from the top-left of the panel, with the
 * buttons drawn last.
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

public class CappyItemInfo extends Screen {

    /**
     * Nine entries fill exactly three pages of three, so every page here is full.
     */
    private final List<String> paragraphs = Arrays.asList(
            "**Stand Arrow**: Crafted like a normal arrow, but replace flint with a smelted Meteorite Core. Stab yourself with it to awaken a Stand.",
            "**Locacaca Fruit**: Can be bought from Cartographer Villagers. Eating it gives a 1 in 10 chance to obtain the rare Stand: Wonder of U.",
            "**Saint's Corpse (Heart)**: Found inside desert pyramids. Using it unlocks the powerful Stand: D4C.",
            "**Saint's Corpse (Arm)**: Also found in pyramids. This item begins the evolution path for the Stand: Tusk.",
            "**Stand Disk**: Crafted by surrounding a Glass block with Iron Ingots. Allows you to store or transfer your Stand.",
            "**Dio's Bone**: Dropped by the DIO boss. Used to evolve Whitesnake into C-Moon, or The World into The World Over Heaven.",
            "**Knife**: Crafted by placing a Stick below an Iron Ingot in the crafting grid. It can be thrown \u2014 or crouch and use it to injure yourself.",
            "**Steel Ball**: Crafted by surrounding an Iron Block with 9 Emeralds. Can be used with Gyro to unlock the Spin technique.",
            "**Stone Mask**: Wear it and injure yourself with a Knife to become a Vampire. Grants dark powers \u2014 at a cost."
    );

    /**
     * Current page, starting at 0; only the arrow handlers change it, and render reads it on every
     * frame.
     */
    private int currentPage = 0;
    private final int paragraphsPerPage = 3;

    public CappyItemInfo() {
        super(Component.literal("Cappy Introduction"));
    }

    @Override
    protected void init() {
        // Button positions are taken from the size at the time init runs.
        int centerX = this.width / 2;
        int bottomY = this.height - 40;
        int buttonWidth = 60;

        // Back button
        this.addRenderableWidget(Button.builder(Component.literal("Back"), b ->
                Minecraft.getInstance().setScreen(new CappyScreen())
        ).bounds(centerX - 150, bottomY, buttonWidth, 20).build());

        // Previous button
        this.addRenderableWidget(Button.builder(Component.literal("\u2190"), b -> {
            // Guard keeps the page from dropping below 0.
            if (currentPage > 0) currentPage--;
        }).bounds(centerX - 35, bottomY, buttonWidth, 20).build());

        // Next button
        this.addRenderableWidget(Button.builder(Component.literal("\u2192"), b -> {
            // On page 2, (2 + 1) * 3 = 9 < 9 is false, so the last page stays full and next does
            // nothing.
            if ((currentPage + 1) * paragraphsPerPage < paragraphs.size()) currentPage++;
        }).bounds(centerX + 35, bottomY, buttonWidth, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Background and panel are drawn before the text so the text lands on top of them.
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderPanel(graphics); // draw the background panel

        // Each wrapped line advances y by 12 and each paragraph adds 10 more; a 2-line paragraph
        // followed by a 3-line one puts the third paragraph's top at 30 + 24 + 10 + 36 + 10 = 110.
        int x = 40;
        int y = 30;
        int lineHeight = 12;
        int paragraphSpacing = 10;

        List<String> currentParagraphs = getParagraphsForPage(currentPage);

        for (String paragraph : currentParagraphs) {
            // The wrap width follows the screen width, so lines rewrap on the next frame after a
            // resize.
            List<String> lines = wrapText(paragraph, this.width - 80);
            for (String line : lines) {
                graphics.drawString(this.font, line, x, y, FastColor.ARGB32.color(255, 255, 255));
                y += lineHeight;
            }
            y += paragraphSpacing;
        }

        // Buttons registered in init are painted here, over the panel and text.
        for (Renderable renderable : this.renderables) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    private List<String> getParagraphsForPage(int page) {
        int start = page * paragraphsPerPage;
        // For page 1, start is 3 and end is min(6, 9) = 6, giving paragraphs 3 to 5.
        int end = Math.min(start + paragraphsPerPage, paragraphs.size());
        return paragraphs.subList(start, end);
    }

    /**
     * Returns wrapped lines in order; each word is measured together with the line built so far,
     * so the result depends on the font in use.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> result = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();

        for (String word : words) {
            // The candidate line includes the trailing space left by the previous append.
            if (font.width(line + word) < maxWidth) {
                line.append(word).append(" ");
            } else {
                result.add(line.toString().trim());
                // The word that did not fit opens the new line rather than being lost.
                line = new StringBuilder(word + " ");
            }
        }

        // The loop leaves the final line unstored, so it is added here.
        if (!line.toString().isEmpty()) result.add(line.toString().trim());

        return result;
    }

    /**
     * Fills two rectangles: a dark one 2 pixels larger than the panel, then a translucent gray one
     * at the panel's exact bounds.
     */
    private void renderPanel(GuiGraphics graphics) {
        int padding = 20;
        int panelWidth = this.width - padding * 2;
        int panelHeight = this.height - padding * 2;
        int x1 = padding;
        int y1 = padding;
        int x2 = x1 + panelWidth;
        // For a 400 x 240 screen the panel runs from (20, 20) to (380, 220), and the border from
        // (18, 18) to (382, 222).
        int y2 = y1 + panelHeight;

        // Outer border (dark)
        graphics.fill(x1 - 2, y1 - 2, x2 + 2, y2 + 2, FastColor.ARGB32.color(255, 30, 30, 30));
        // Panel background (semi-transparent gray)
        graphics.fill(x1, y1, x2, y2, FastColor.ARGB32.color(220, 50, 50, 50));
    }
}
