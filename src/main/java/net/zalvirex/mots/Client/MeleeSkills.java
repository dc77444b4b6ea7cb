/*
 * Lists the player's buyable non-special skills as buttons in a centred panel and sends a purchase
 * request when one is clicked. init rebuilds the skills list from the SKILLS attachment, dropping
 * indices already unlocked for the current stand in the skill JSON. It then creates one button per
 * entry plus a back button to SkillTreeScreen. renderPanel recomputes the same layout numbers to
 * draw the panel and the card backgrounds, and render draws those before the widgets so the
 * buttons sit on the cards. The skills list is shared by init, the button callbacks and
 * renderPanel.
 */
package net.zalvirex.mots.Client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.BuySkill;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FastColor;
import net.neoforged.neoforge.network.PacketDistributor;

public class MeleeSkills extends Screen {

    // ── layout ────────────────────────────────────────────────────────────────
    private static final int PANEL_PADDING  = 24;
    /**
     * CARD_HEIGHT + CARD_SPACING gives a 34-pixel row pitch that places both the buttons in init
     * and the cards in renderPanel.
     */
    private static final int CARD_HEIGHT    = 28;
    private static final int CARD_SPACING   = 6;
    private static final int BUTTON_WIDTH   = 160;
    private static final int BUTTON_HEIGHT  = 20;

    // ── colours ───────────────────────────────────────────────────────────────
    private static final int COL_BG_INNER     = FastColor.ARGB32.color(230,  30,  30,  30);
    private static final int COL_HEADER       = FastColor.ARGB32.color(255,  20,  20,  20);
    private static final int COL_CARD         = FastColor.ARGB32.color(180,  45,  45,  45);
    private static final int COL_ACCENT       = FastColor.ARGB32.color(255, 180,  60,  60);
    private static final int COL_DIVIDER      = FastColor.ARGB32.color(120, 100,  80,  80);
    private static final int COL_GOLD         = FastColor.ARGB32.color(255, 255, 200,  80);

    // (Skill, index-in-skills-array)
    private final ArrayList<Pair<Skill, Integer>> skills;

    public MeleeSkills() {
        super(Component.literal("Melee Skills"));
        skills = new ArrayList<>();
    }

    @Override
    protected void init() {
        // init can run again on the same screen, for example after a window resize, so the list is
        // emptied first to avoid duplicate entries and button indices that no longer match.
        skills.clear();

        // The SKILLS attachment and the skill JSON are read only after this call.
        StandHandler.registerSkills(getMinecraft().player);

        ArrayList<Skill> all = Minecraft.getInstance().player.getData(Attachments.SKILLS);
        JsonObject json = StandHandler.parseOrGetSkillsFromDataTree(getMinecraft().player);
        // Unlocked skills are stored under the stand id as a string key. A missing key for the
        // current stand means nothing is unlocked yet.
        String standKey = String.valueOf(getMinecraft().player.getData(Attachments.STAND_ID));
        List<JsonElement> unlockedArray = json.has(standKey)
                ? json.get(standKey).getAsJsonArray().asList()
                : List.of();

        // Index 0 is never offered because the loop starts at 1. A skill is listed only if it is
        // not special, its index is absent from the stand's unlocked array, and its price is not
        // -1. Gson compares primitives by numeric value, so a stored 3 matches new
        // JsonPrimitive(3). The full-array index i is kept in the pair because the position in the
        // filtered list differs from it.
        for (int i = 1; i < all.size(); i++) {
            Skill skill = all.get(i);
            if (!skill.isSpecial
                    && !unlockedArray.contains(new JsonPrimitive(i))
                    && skill.skillPointPrice != -1) {
                skills.add(Pair.of(skill, i));
            }
        }

        // ── skill buttons ─────────────────────────────────────────────────────
        int panelW  = Math.min(280, this.width - PANEL_PADDING * 2);
        int panelX  = (this.width - panelW) / 2;
        int headerH = 36;
        // The card block is centred vertically, then pushed down by half the header height. With
        // height 240 and 3 skills this is 120 - 102/2 + 18 = 87, giving rows at 87, 121 and 155.
        // renderPanel repeats this formula, so both must change together or cards and buttons
        // drift apart.
        int listTop = this.height / 2
                - (skills.size() * (CARD_HEIGHT + CARD_SPACING)) / 2
                + headerH / 2;

        for (int i = 0; i < skills.size(); i++) {
            final int finalI = i;
            Skill skill = skills.get(i).getFirst();
            int btnX = panelX + (panelW - BUTTON_WIDTH) / 2;
            // (CARD_HEIGHT - BUTTON_HEIGHT) / 2 = 4 centres the 20-pixel button inside its
            // 28-pixel card.
            int btnY = listTop + i * (CARD_HEIGHT + CARD_SPACING) + (CARD_HEIGHT - BUTTON_HEIGHT) / 2;
            this.addRenderableWidget(
                    Button.builder(
                            Component.literal(skill.name + "  ✦  " + skill.skillPointPrice + " sp"),
                            b -> {
                                // The callback looks up the entry by its captured list position
                                // and sends its full-array index, not the list position. The
                                // screen then closes instead of refreshing, so the next opening
                                // rebuilds the list.
                                PacketDistributor.sendToServer(new BuySkill(skills.get(finalI).getSecond()));
                                Minecraft.getInstance().setScreen(null);
                            })
                    .bounds(btnX, btnY, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build()
            );
        }

        // ── back button (bottom-left of panel) ────────────────────────────────
        // The back button is anchored to the screen bottom, not the panel, so it can fall outside
        // a short panel.
        int backY   = this.height - PANEL_PADDING * 2;
        this.addRenderableWidget(
                Button.builder(Component.literal("← Back"),
                        b -> Minecraft.getInstance().setScreen(new SkillTreeScreen()))
                .bounds(panelX, backY, 70, BUTTON_HEIGHT)
                .build()
        );
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background, then panel, then widgets; drawing the panel after the buttons would hide
        // them behind the card fills.
        renderBackground(g, mouseX, mouseY, partialTick);
        renderPanel(g);
        for (Renderable r : this.renderables)
            r.render(g, mouseX, mouseY, partialTick);
    }

    private void renderPanel(GuiGraphics g) {
        int panelW  = Math.min(280, this.width - PANEL_PADDING * 2);
        // Panel height is capped at 320 and does not depend on how many skills are listed.
        int panelH  = Math.min(320, this.height - PANEL_PADDING * 2);
        int panelX  = (this.width - panelW) / 2;
        int panelY  = (this.height - panelH) / 2;
        int headerH = 36;

        // Layers from outside in are a translucent 3-pixel shadow, a 1-pixel accent border, the
        // body, the header strip and a 2-pixel accent line at the header's bottom edge. Each fill
        // paints over the previous one.
        g.fill(panelX - 3, panelY - 3, panelX + panelW + 3, panelY + panelH + 3,
                FastColor.ARGB32.color(160, 0, 0, 0));
        g.fill(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, COL_ACCENT);
        g.fill(panelX, panelY, panelX + panelW, panelY + panelH, COL_BG_INNER);
        g.fill(panelX, panelY, panelX + panelW, panelY + headerH, COL_HEADER);
        g.fill(panelX, panelY + headerH - 2, panelX + panelW, panelY + headerH, COL_ACCENT);

        String title = "⚔ Melee Skills ⚔";
        int titleW   = this.font.width(title);
        // (headerH - 8) / 2 = 14 places the title 14 pixels below the panel top inside the
        // 36-pixel header.
        g.drawString(this.font, title,
                panelX + (panelW - titleW) / 2,
                panelY + (headerH - 8) / 2,
                COL_GOLD, false);

        // cards
        int listTop = this.height / 2
                - (skills.size() * (CARD_HEIGHT + CARD_SPACING)) / 2
                + headerH / 2;

        for (int i = 0; i < skills.size(); i++) {
            int cardX = panelX + 10;
            int cardY = listTop + i * (CARD_HEIGHT + CARD_SPACING);
            int cardW = panelW - 20;
            g.fill(cardX, cardY, cardX + cardW, cardY + CARD_HEIGHT, COL_CARD);
            g.fill(cardX, cardY, cardX + 3, cardY + CARD_HEIGHT, COL_ACCENT);
        }

        // divider above back button
        int divY = this.height - PANEL_PADDING - 30;
        // The divider is at height - 54, which puts it 6 pixels above the back button that init
        // places at height - 48.
        g.fill(panelX + 8, divY, panelX + panelW - 8, divY + 1, COL_DIVIDER);

        // empty-state message
        if (skills.isEmpty()) {
            // Shown whenever nothing passed the filter in init, centred horizontally and 4 pixels
            // above the panel's vertical middle.
            String empty = "All skills unlocked!";
            int ew = this.font.width(empty);
            g.drawString(this.font, empty,
                    panelX + (panelW - ew) / 2, panelY + panelH / 2 - 4,
                    COL_GOLD, false);
        }
    }
}
