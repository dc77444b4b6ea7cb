/*
 * Lists the special skills the player can still buy for the current stand and sends a purchase
 * request for the one clicked. init filters the SKILLS attachment to special, priced,
 * not-yet-unlocked entries, keeping each entry's index in the full array. It adds a button per
 * entry plus a back button to SkillTreeScreen. renderPanel rebuilds the layout from the same
 * constants and list size to draw cards behind those buttons, adding a "Skill Points" label or an
 * empty-state message. The skills list is shared by init, the click callbacks and renderPanel.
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

public class SpecialSkills extends Screen {

    // ── layout ────────────────────────────────────────────────────────────────
    private static final int PANEL_PADDING  = 24;
    /**
     * The row pitch is CARD_HEIGHT + CARD_SPACING = 34; button placement in init and card
     * placement in renderPanel both use it.
     */
    private static final int CARD_HEIGHT    = 28;
    private static final int CARD_SPACING   = 6;
    private static final int BUTTON_WIDTH   = 160;
    private static final int BUTTON_HEIGHT  = 20;

    // ── colours (shared palette) ──────────────────────────────────────────────
    private static final int COL_BG_OUTER     = FastColor.ARGB32.color(255,  18,  18,  18);
    private static final int COL_BG_INNER     = FastColor.ARGB32.color(230,  30,  30,  30);
    private static final int COL_HEADER       = FastColor.ARGB32.color(255,  20,  20,  20);
    private static final int COL_CARD         = FastColor.ARGB32.color(180,  45,  45,  45);
    private static final int COL_CARD_HOV     = FastColor.ARGB32.color(200,  60,  55,  55);
    private static final int COL_ACCENT       = FastColor.ARGB32.color(255, 180,  60,  60);
    private static final int COL_DIVIDER      = FastColor.ARGB32.color(120, 100,  80,  80);
    private static final int COL_GOLD         = FastColor.ARGB32.color(255, 255, 200,  80);

    // (Skill, skillIndexInSkillsArray)
    private final ArrayList<Pair<Skill, Integer>> skills;

    public SpecialSkills() {
        super(Component.literal("Special Skills"));
        skills = new ArrayList<>();
    }

    @Override
    protected void init() {
        // Clearing matters because init runs again on resize; without it, entries would be
        // appended a second time and the list would hold duplicates.
        skills.clear();

        StandHandler.registerSkills(getMinecraft().player);

        ArrayList<Skill> all = Minecraft.getInstance().player.getData(Attachments.SKILLS);
        // The JSON is used here only to find which indices are unlocked for the current stand.
        JsonObject json = StandHandler.parseOrGetSkillsFromDataTree(getMinecraft().player);
        // Unlocked indices are kept per stand id; a missing key means nothing is unlocked yet.
        String standKey = String.valueOf(getMinecraft().player.getData(Attachments.STAND_ID));
        List<JsonElement> unlockedArray = json.has(standKey)
                ? json.get(standKey).getAsJsonArray().asList()
                : List.of();

        // The loop starts at 1, so the entry at index 0 is never listed. It keeps only entries
        // with isSpecial set, a price other than -1 and an index absent from the unlocked array. A
        // stored number matches new JsonPrimitive(i) because Gson compares primitives by numeric
        // value.
        for (int i = 1; i < all.size(); i++) {
            Skill skill = all.get(i);
            if (skill.isSpecial
                    && !unlockedArray.contains(new JsonPrimitive(i))
                    && skill.skillPointPrice != -1) {
                skills.add(Pair.of(skill, i));
            }
        }

        // ── skill list buttons ────────────────────────────────────────────────
        int panelW  = Math.min(280, this.width - PANEL_PADDING * 2);
        int panelX  = (this.width - panelW) / 2;
        int headerH = 36;
        int listTop = this.height / 2
                - (skills.size() * (CARD_HEIGHT + CARD_SPACING)) / 2
                + headerH / 2;

        for (int i = 0; i < skills.size(); i++) {
            final int finalI = i;
            Skill skill   = skills.get(i).getFirst();
            int btnX = panelX + (panelW - BUTTON_WIDTH) / 2;
            // The button is inset by (28 - 20) / 2 = 4 so it sits centred on the card that
            // renderPanel draws in the same row.
            int btnY = listTop + i * (CARD_HEIGHT + CARD_SPACING) + (CARD_HEIGHT - BUTTON_HEIGHT) / 2;
            this.addRenderableWidget(
                    Button.builder(
                            Component.literal(skill.name + "  ✦  " + skill.skillPointPrice + " sp"),
                            b -> {
                                // finalI is a position in the filtered list, while getSecond()
                                // yields the full-array index that the BuySkill payload carries.
                                // The screen closes right after sending, and a later opening
                                // re-runs the filter.
                                PacketDistributor.sendToServer(new BuySkill(skills.get(finalI).getSecond()));
                                Minecraft.getInstance().setScreen(null);
                            })
                    .bounds(btnX, btnY, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build()
            );
        }

        int backW   = 70;
        int backX   = panelX;
        // The back button is anchored 48 pixels above the screen bottom and aligned with the
        // panel's left edge. renderPanel's divider at height - 54 sits 6 pixels above it.
        int backY   = this.height - PANEL_PADDING * 2;
        this.addRenderableWidget(
                Button.builder(Component.literal("← Back"),
                        b -> Minecraft.getInstance().setScreen(new SkillTreeScreen()))
                .bounds(backX, backY, backW, BUTTON_HEIGHT)
                .build()
        );
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The panel and cards are filled before the widget loop so the buttons render on top of
        // them.
        renderBackground(g, mouseX, mouseY, partialTick);
        renderPanel(g);
        for (Renderable r : this.renderables)
            r.render(g, mouseX, mouseY, partialTick);
    }

    private void renderPanel(GuiGraphics g) {
        int panelW  = Math.min(280, this.width - PANEL_PADDING * 2);
        // The 320 cap does not depend on how many skills are listed; it sets only the panel
        // rectangle and the empty-state position.
        int panelH  = Math.min(320, this.height - PANEL_PADDING * 2);
        int panelX  = (this.width - panelW) / 2;
        int panelY  = (this.height - panelH) / 2;
        int headerH = 36;

        // drop-shadow
        g.fill(panelX - 3, panelY - 3, panelX + panelW + 3, panelY + panelH + 3,
                FastColor.ARGB32.color(160, 0, 0, 0));
        // accent border
        g.fill(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, COL_ACCENT);
        // body
        g.fill(panelX, panelY, panelX + panelW, panelY + panelH, COL_BG_INNER);
        // header strip
        g.fill(panelX, panelY, panelX + panelW, panelY + headerH, COL_HEADER);
        // header bottom line
        g.fill(panelX, panelY + headerH - 2, panelX + panelW, panelY + headerH, COL_ACCENT);

        // title
        String title = "✦ Special Skills ✦";
        int titleW   = this.font.width(title);
        g.drawString(this.font, title,
                panelX + (panelW - titleW) / 2,
                panelY + (headerH - 8) / 2,
                COL_GOLD, false);

        // card backgrounds (drawn before widgets so they appear behind)
        int listTop = this.height / 2
                - (skills.size() * (CARD_HEIGHT + CARD_SPACING)) / 2
                + headerH / 2;

        // This uses the same listTop formula as init, so changing one without the other misaligns
        // the cards and buttons.
        for (int i = 0; i < skills.size(); i++) {
            int cardX = panelX + 10;
            int cardY = listTop + i * (CARD_HEIGHT + CARD_SPACING);
            int cardW = panelW - 20;
            g.fill(cardX, cardY, cardX + cardW, cardY + CARD_HEIGHT, COL_CARD);
            g.fill(cardX, cardY, cardX + 3,     cardY + CARD_HEIGHT, COL_ACCENT);
        }

        // divider above back button
        int divY = this.height - PANEL_PADDING - 30;
        g.fill(panelX + 8, divY, panelX + panelW - 8, divY + 1, COL_DIVIDER);

        // points label just below the header, right-aligned
        if (!skills.isEmpty()) {
            // Alpha 140 makes the label semi-transparent. It is placed 8 pixels from the panel's
            // right edge and 6 pixels below the header.
            int ptsColor = FastColor.ARGB32.color(140, 200, 180, 160);
            String hint = "Skill Points";
            int hintW   = this.font.width(hint);
            g.drawString(this.font, hint,
                    panelX + panelW - hintW - 8, panelY + headerH + 6,
                    ptsColor, false);
        } else {
            // empty state
            String empty = "All skills unlocked!";
            // With nothing to list, the message is centred horizontally and placed 4 pixels above
            // the panel's vertical middle.
            int ew = this.font.width(empty);
            g.drawString(this.font, empty,
                    panelX + (panelW - ew) / 2, panelY + panelH / 2 - 4,
                    COL_GOLD, false);
        }
    }
}
