/*
 * Builds the tutorial menu: five centred buttons, each of which replaces the current screen with a
 * new instance of another screen, drawn over a translucent panel with a fixed heading. openScreen
 * is the entry point that makes a fresh menu the active screen. init lays out the buttons from the
 * current width and height. render draws the background, panel and heading before the widgets, so
 * the buttons sit on top.
 */
package net.zalvirex.mots.Client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FastColor;

public class CappyScreen extends Screen {

    public CappyScreen() {
        super(Component.literal("Cappy"));
    }

    public static void openScreen() {
        Minecraft.getInstance().setScreen(new CappyScreen());
    }

    @Override
    protected void init() {
        int buttonHeight = 20;
        int buttonSpacing = 10;
        // Centres a block of five 30-pixel rows, one a button; e.g. height 240 gives startY
        // (240 - 150) / 2 = 45, so the fifth button sits at y 165.
        int startY = (height - (buttonHeight + buttonSpacing) * 5) / 2;

        addCenteredButton("Introduction", startY,
                b -> Minecraft.getInstance().setScreen(new CappyIntroScreen()));

        // Offsets step by a literal 30, which must stay equal to buttonHeight plus buttonSpacing
        // for the startY centring to hold.
        addCenteredButton("How to obtain a stand", startY + 30,
                b -> Minecraft.getInstance().setScreen(new CappyGetAStandScreen()));

        addCenteredButton("Mod items", startY + 60,
                b -> Minecraft.getInstance().setScreen(new CappyItemInfo()));

        addCenteredButton("How abilities work", startY + 90,
                b -> Minecraft.getInstance().setScreen(new CappySkillsExplenation()));

        addCenteredButton("Evolving stands", startY + 120,
                b -> Minecraft.getInstance().setScreen(new EvolvingStands()));
    }

    private void addCenteredButton(String text, int y, Button.OnPress onPress) {
        int buttonWidth = 200;
        int centerX = this.width / 2;
        // The 20-pixel height here is separate from buttonHeight in init, so changing one without
        // the other breaks the vertical centring. A 200-pixel button on a 320-wide screen spans x
        // 60 to 260.
        this.addRenderableWidget(Button.builder(Component.literal(text), onPress)
                .bounds(centerX - buttonWidth / 2, y, buttonWidth, 20)
                .build());
    }

    private void renderPanel(GuiGraphics graphics) {
        int padding = 20;
        int panelWidth = this.width - padding * 2;
        int panelHeight = this.height - padding * 2;

        int x1 = padding;
        int y1 = padding;
        int x2 = x1 + panelWidth;
        int y2 = y1 + panelHeight;

        // The border rectangle is filled first over the whole outer area, then the panel overdraws
        // its inside, leaving a 2-pixel frame; width 320 gives a panel from x 20 to 300 inside a
        // frame from 18 to 302.
        graphics.fill(x1 - 2, y1 - 2, x2 + 2, y2 + 2, FastColor.ARGB32.color(255, 30, 30, 30)); // border
        graphics.fill(x1, y1, x2, y2, FastColor.ARGB32.color(220, 50, 50, 50)); // panel fill
    }

    private void renderTitle(GuiGraphics graphics) {
        String title = "Tutorials";
        int titleX = this.width / 2 - this.font.width(title) / 2;
        int titleY = 30;
        graphics.drawString(this.font, title, titleX, titleY, FastColor.ARGB32.color(255, 255, 255));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Layer order is background, panel, heading, then widgets; drawing the panel after the
        // widgets would cover the buttons.
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderPanel(graphics);
        renderTitle(graphics);

        // Render buttons and other widgets
        for (Renderable renderable : this.renderables) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
    }
}
