/*
 * Shows a fixed list of ability summaries one page at a time, with arrow buttons moving a page
 * index and Back replacing this screen with a new tutorial menu. The index is a field, so it
 * survives widget rebuilds in init, and only the arrow handlers change it. Each frame, render
 * takes the current slice from getParagraphsForPage, word-wraps each paragraph with wrapText to
 * the panel's inner width, and draws the lines top-down before the widgets.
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
 * Paged list of ability summaries, one paragraph per page (two long ones run past the panel on a
 * short screen), with Back returning to the tutorial menu.
 */
public class CappySkillsExplenation extends Screen {

    /**
     * The empty entry fills a page of its own and draws as one blank line.
     */
    private final List<String> paragraphs = Arrays.asList(
            "**The World**: Chop (2pts, 2s) – Quick strike with light stun. Finisher (4pts, 3s) – Strong blow with knockback. Barrage (3pts, 1s) – Fast punches, no stun. Time Stop (20s) – Freeze time briefly.",
            "**Killer Queen**: Plant (2pts, 6s) – Make entity explosive. Ignite (2s) – Detonate explosives. Sheer Heart Attack (3pts, 10s) – Autonomous explosive tank. Explosion Barrage (4pts) – Triple explosion plus plant. Bite the Dust (6pts) – Save and revert time. Item Bomb (3pts) – Turn items into bombs.",
            "**Crazy Diamond**: Chop (2pts, 2s) – Break blocks, small damage. Finisher (4pts, 2s) – Strong block-breaking attack. Ground Kick (5pts, 2s) – AoE knockback and damage. Barrage (6pts, 1s) – Stun and break blocks. Mode Switch (0pts) – Toggle Break/Heal mode. Replace Broken Blocks (5pts) – Restores previous terrain.",
            "**Golden Experience**: Finisher (4pts) – Knockback punch. Soul Punch (6pts) – Applies debuffs. Barrage (3pts) – Fast punches. Spawn Bee Army (3pts) – Summon attack swarm. Create Tree (4pts) – Tree launch + invulnerability. Heal (6pts) – Heal allies on hit. Self Heal (6pts, crouch) – Heal self. Turn Item Into Frog (3pts) – Friendly frog minion. Set Frog Target Position (0pts) – Command frog.",
            "**King Crimson**: Chop (2pts, 2s) – Light stun hit. Impale (4pts, 3s) – Medium stun, impales target. Time Erasure (4pts, 20s) – Evade and reset positions. Epitaph (2pts, 20s) – Auto-evade incoming damage.",
            "**Whitesnake**: Barrage – Flurry of punches. Finisher – Knockback attack. Spit – Launch stun gas. Toxin Release – AoE sleep poison. Remove Memory Disk – Make mobs brain-dead. Remove Stand Disk – Kill to extract Stand disk.",
            "**C-Moon**: Uppercut (3pts, 5s) – Launch enemy. Arm Crusher (4pts, 5s) – Heavy stun. Gravity Repulsion (2pts, 4s) – Push all entities/projectiles. Gravity Inversion (3pts, 4s) – Flip enemy gravity.",
            "**Made in Heaven**: Chop (2pts, 2s) – Fast stun. Impale (4pts, 3s) – Strong impale. Stand Jump (2pts, 2s) – Leap back. Acceleration (20pts, 300s) – Time speeds up, gain invincibility and extreme combat boosts. Time Dilatation – View slowed world while moving at full speed.",
            "**Diver Down**: Disfigurative Chop (4pts, 3s) – Alters targets or launches them. Finisher (4pts, 5s) – Strong impale + AoE knockback. Storage Mode – Absorb kinetic energy. Release Kinetic Energy – Massive true damage release.",
            "**Weather Report**: Chop (2pts, 2s) – Basic melee. Finisher (4pts, 5s) – Heavy impale. Wind Gust (5pts, 5s) – Jump/slow-fall or blast foes. Heavy Rain (5pts, 7s) – AoE rain damage. Oxygen Control – Switch between 5 oxygen states with effects from speed to suffocation.",
            "**D4C (Dirty Deeds Done Dirt Cheap)**: Chop (2pts, 2s) – Light melee. Finisher (4pts, 3s) – Knockback attack. Dimension Travel (4pts, 10s) – Teleport to parallel world with allies. Dimensional Clone (4pts, 10s) – Spawn clone. Clone Swap (5s) – Switch places. Clone Heal (6pts, 10s) – Replace clone to restore health.",
            "**Tusk**: Shoot Nail (1pt, 0.25s) – High-speed projectile. Nail Slash (1pt, 5s) – Melee slash. Triple Shoot (3pts, 1.25s) – Rapid nails. Enter Wormhole (1pt, 3s) – Become a wormhole. Spin Finisher (3pts, 0.4s) – Strong finisher. Wormhole Uppercut (3pts, 4s) – Teleport uppercut. Uppercut (2pts, 0.25s) – Launching punch. Infinite Spin – Traps enemies with Act 4 hits. Spin Abilities – Use Steel Balls for sensory, paralysis, or massive damage.",
            "**Soft & Wet**: Shovel Chop (4pts, 10s) – Melee swing with stun. Finisher (5pts, 8s) – Knockback strike. Barrage (3pts, 4s) – Rapid punches. Shoot Bubble (1pt) – Fires a bubble with effect. Change Bubble Type (0pts, 2s) – Cycle bubble effects: Potion Infuse, No Friction, No Vision, No Stand. Bubble Counter (4pts, 12s) – Turn attacks into explosive bubbles. Bubble Enclosure (5pts, 5s) – Trap user inside floating bubble.",
            "**Wonder of U**: Calamity: Counter (0pts, 10s) – I-frame counter, damage gives Calamity Points. Calamity: Projectile (1pt, 5s) – Redirects all attacks to Calamity target. Calamity: Creeper (2pts, 5s) – Spawns creepers on each target. Calamity: Rain (3pts, 5s) – Increases damage during rain. Calamity: Heart Failure (5pts, 7s) – Targets lose 1/3 HP and gain Slowness.",
            "",
            "**The World / Over Heaven**: Chop (2pts) – Strong strike. Finisher (4pts) – Knockback blow. Barrage (3pts) – Fast punches (MUDA!). Grab (4pts) – Paralyze and weaken. Dimensional Shift (4pts) – Teleport away. Light Bolt Fury (6pts) – AoE divine lightning. Reality Rewrite: Change (0pts) – Switch between Mind Wash, Wound Eraser, Debuff Giver. Reality Rewrite: Use (4pts standing / 2pts crouch) – Apply current overwrite. Time Skip (3pts) – Blink with Speed and Jump Boost. Time Stop (5pts) – Freeze time. Time Resume (0pts) – End time stop early."
    );


    /**
     * Zero-based page index; the ← handler keeps it at least 0 and the → handler keeps page *
     * paragraphsPerPage below the list size, which getParagraphsForPage relies on.
     */
    private int currentPage = 0;
    /**
     * With one paragraph per page the page index equals the paragraph index; raising it stacks
     * several paragraphs per page with paragraphSpacing between them.
     */
    private final int paragraphsPerPage = 1;

    public CappySkillsExplenation() {
        super(Component.literal("Cappy Introduction"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // The button row runs from height - 40 to height - 20, so it ends on the panel's lower
        // edge.
        int bottomY = this.height - 40;
        int buttonWidth = 60;

        // Back spans centerX - 150 to centerX - 90; the arrows take centerX - 35 to + 25 and
        // centerX + 35 to + 95, leaving a 10-pixel gap between them.
        addRenderableWidget(Button.builder(Component.literal("Back"), b ->
                        Minecraft.getInstance().setScreen(new CappyScreen()))
                .bounds(centerX - 150, bottomY, buttonWidth, 20)
                .build());

        addRenderableWidget(Button.builder(Component.literal("←"), b -> {
                    if (currentPage > 0) currentPage--;
                })
                .bounds(centerX - 35, bottomY, buttonWidth, 20)
                .build());

        addRenderableWidget(Button.builder(Component.literal("→"), b -> {
                    // Advances only if the next page would start before the end of the list; with
                    // 16 paragraphs the last page is 15.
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
        for (String paragraph : currentParagraphs) {
            // Wrapping is redone every frame from the current width, so a resize reflows the text
            // with no cached state.
            List<String> lines = wrapText(paragraph, this.width - 80);
            for (String line : lines) {
                graphics.drawString(this.font, line, x, y, FastColor.ARGB32.color(255, 255, 255));
                y += lineHeight;
            }
            // Each line advances y by 12 and each paragraph adds 10 more; a paragraph wrapped to 5
            // lines moves y from 30 to 100.
            y += paragraphSpacing;
        }
        // Widgets are drawn last so the buttons stay on top of any text that reaches the bottom
        // row.
        for (Renderable renderable : this.renderables) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Returns a view over the fixed list, not a copy; start must not exceed the list size or
     * subList throws, which the → bound ensures. Page 3 gives start 3 and end min(4, 16) = 4, one
     * paragraph.
     */
    private List<String> getParagraphsForPage(int page) {
        int start = page * paragraphsPerPage;
        int end = Math.min(start + paragraphsPerPage, paragraphs.size());
        return paragraphs.subList(start, end);
    }

    /**
     * Greedily packs words split on single spaces: a word joins the line when the line so far plus
     * the word measures strictly under maxWidth; otherwise the trimmed line is emitted and the
     * word starts the next one.
     */
    private List<String> wrapText(String text, int maxWidth) {
        List<String> result = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            // The test uses the untrimmed line, so the pending trailing space counts toward the
            // width; with maxWidth 240, a line measuring 230 and a word of 12 give 242, which is
            // not below 240 and forces a break.
            if (this.font.width(line + word) < maxWidth) {
                line.append(word).append(" ");
            } else {
                result.add(line.toString().trim());
                line = new StringBuilder(word + " ");
            }
        }
        // Flushes the last partial line; once a word is appended the builder holds a trailing
        // space, so this passes even for an empty paragraph, whose single empty token yields one
        // trimmed empty line.
        if (!line.toString().isEmpty()) {
            result.add(line.toString().trim());
        }
        return result;
    }

    /**
     * An opaque frame is filled first and a translucent fill is overdrawn inside it, leaving a
     * 2-pixel border around the area from 20 to width - 20 and 20 to height - 20.
     */
    private void renderPanel(GuiGraphics graphics) {
        int padding = 20;
        int panelWidth = this.width - padding * 2;
        int panelHeight = this.height - padding * 2;

        int x1 = padding;
        int y1 = padding;
        int x2 = x1 + panelWidth;
        int y2 = y1 + panelHeight;

        graphics.fill(x1 - 2, y1 - 2, x2 + 2, y2 + 2, FastColor.ARGB32.color(255, 30, 30, 30));
        graphics.fill(x1, y1, x2, y2, FastColor.ARGB32.color(220, 50, 50, 50));
    }
}
