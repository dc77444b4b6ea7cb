/*
 * Shows the skill tree hub: a panel with the player's available skill points and two buttons that
 * switch to the melee or special skill lists. init computes the panel rectangle into fields and
 * places the buttons. render draws the background, then renderPanel's fills and text from those
 * same fields, then the buttons. The panel fields are set only in init, so renderPanel relies on
 * init having run first.
 */
package net.zalvirex.mots.Client;

import com.google.gson.JsonObject;

import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FastColor;

public class SkillTreeScreen extends Screen {

    // ── layout ────────────────────────────────────────────────────────────────
    private static final int PANEL_PADDING   = 24;
    private static final int CARD_HEIGHT     = 28;
    private static final int CARD_SPACING    = 6;
    private static final int BUTTON_WIDTH    = 160;
    private static final int BUTTON_HEIGHT   = 20;

    // ── colours ───────────────────────────────────────────────────────────────
    private static final int COL_BG_INNER     = FastColor.ARGB32.color(230,  30,  30,  30);
    private static final int COL_HEADER       = FastColor.ARGB32.color(255,  20,  20,  20);
    private static final int COL_CARD         = FastColor.ARGB32.color(180,  45,  45,  45);
    private static final int COL_ACCENT       = FastColor.ARGB32.color(255, 180,  60,  60);
    private static final int COL_DIVIDER      = FastColor.ARGB32.color(120, 100,  80,  80);
    private static final int COL_GOLD         = FastColor.ARGB32.color(255, 255, 200,  80);
    private static final int COL_MUTED        = FastColor.ARGB32.color(255, 160, 160, 160);

    /**
     * Set in init and read by renderPanel on each frame. A 427x240 screen gives panelW 280, panelH
     * 192, panelX 73 and panelY 24.
     */
    private int panelX, panelY, panelW, panelH;

    public SkillTreeScreen() {
        super(Component.literal("Skill Tree"));
    }

    /**
     * Static entry point that replaces the current screen with a fresh instance.
     */
    public static void openScreen() {
        Minecraft.getInstance().setScreen(new SkillTreeScreen());
    }

    @Override
    protected void init() {
        panelW = Math.min(280, this.width  - PANEL_PADDING * 2);
        panelH = Math.min(220, this.height - PANEL_PADDING * 2);
        panelX = (this.width  - panelW) / 2;
        panelY = (this.height - panelH) / 2;

        // headerH and listTop must match the values in renderPanel so the card backgrounds sit
        // under the buttons. In the example above, listTop is 24 + 44 + 16 = 84.
        int headerH  = 44;
        int listTop  = panelY + headerH + 16;

        int btn1X = panelX + (panelW - BUTTON_WIDTH) / 2;
        // The 4-pixel offset centres the 20-pixel button in its 28-pixel card, so the first button
        // lands at y 88 in the example.
        int btn1Y = listTop + 4;
        this.addRenderableWidget(
                Button.builder(Component.literal("⚔  Melee Skills"),
                        b -> Minecraft.getInstance().setScreen(new MeleeSkills()))
                .bounds(btn1X, btn1Y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build()
        );

        // The second button is one row pitch (28 + 6) lower, at 122 in the example, and shares
        // btn1X with the first.
        int btn2Y = listTop + CARD_HEIGHT + CARD_SPACING + 4;
        this.addRenderableWidget(
                Button.builder(Component.literal("✦  Special Skills"),
                        b -> Minecraft.getInstance().setScreen(new SpecialSkills()))
                .bounds(btn1X, btn2Y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build()
        );
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        renderPanel(g);
        for (Renderable r : this.renderables)
            r.render(g, mouseX, mouseY, partialTick);
    }

    private void renderPanel(GuiGraphics g) {
        // At 44, this header is taller than the 36 used by the skill list screens, leaving room
        // for the subtitle at panelY + 20 below the title at panelY + 7.
        int headerH = 44;

        // drop-shadow
        g.fill(panelX - 3, panelY - 3, panelX + panelW + 3, panelY + panelH + 3,
                FastColor.ARGB32.color(160, 0, 0, 0));
        // accent border
        g.fill(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, COL_ACCENT);
        // body
        g.fill(panelX, panelY, panelX + panelW, panelY + panelH, COL_BG_INNER);
        // header
        g.fill(panelX, panelY, panelX + panelW, panelY + headerH, COL_HEADER);
        // header bottom accent
        g.fill(panelX, panelY + headerH - 2, panelX + panelW, panelY + headerH, COL_ACCENT);

        // title
        String title = "⚔ Stand Skill Tree ⚔";
        int titleW   = this.font.width(title);
        g.drawString(this.font, title,
                panelX + (panelW - titleW) / 2, panelY + 7,
                COL_GOLD, false);

        // subtitle
        String subtitle = "Available skill points: 0";
        // The skill data is fetched on every frame. When the JSON is null or lacks skill_points,
        // the default text showing 0 is kept.
        JsonObject json = StandHandler.parseOrGetSkillsFromDataTree(getMinecraft().player);
        if (json != null && json.has("skill_points"))
            subtitle = "Available skill points: " + json.get("skill_points").getAsInt();
        int subW = this.font.width(subtitle);
        g.drawString(this.font, subtitle,
                panelX + (panelW - subW) / 2, panelY + 20,
                COL_MUTED, false);

        // card backgrounds for the two buttons
        int listTop = panelY + headerH + 16;
        // Exactly two cards are drawn, one per button created in init, using the same listTop and
        // row pitch.
        for (int i = 0; i < 2; i++) {
            int cardX = panelX + 10;
            int cardY = listTop + i * (CARD_HEIGHT + CARD_SPACING);
            int cardW = panelW - 20;
            g.fill(cardX, cardY, cardX + cardW, cardY + CARD_HEIGHT, COL_CARD);
            g.fill(cardX, cardY, cardX + 3,     cardY + CARD_HEIGHT, COL_ACCENT);
        }

        // bottom divider
        int divY = panelY + panelH - 28;
        // The divider sits 28 pixels above the panel's bottom edge, so it moves with panelH.
        g.fill(panelX + 8, divY, panelX + panelW - 8, divY + 1, COL_DIVIDER);
    }
}
