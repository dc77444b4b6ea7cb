/*
 * Drives Cappy's tutorial screens through typed clicks and reads back the strings a fresh
 * GuiGraphics records when the open screen renders. cappysMenu starts a game and opens the menu,
 * and drawn is the one way the tests observe a page. pageCount and page are built on drawn:
 * pageCount to count pages, page to cut each paragraph down to its first two words. The game is
 * kept in a field so that settle can run 60 more ticks after each test.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.main.Game;
import net.zalvirex.mots.Client.CappyGetAStandScreen;
import net.zalvirex.mots.Client.CappyIntroScreen;
import net.zalvirex.mots.Client.CappyItemInfo;
import net.zalvirex.mots.Client.CappyScreen;
import net.zalvirex.mots.Client.CappySkillsExplenation;
import net.zalvirex.mots.Client.EvolvingStands;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CappyTutorialTest {
    /**
     * Left null until cappysMenu runs, which is why settle checks it before ticking.
     */
    private Game game;

    /** Lets the queued tasks of this game run out, as the mod's queues are static and outlive it. */
    @AfterEach
    void settle() {
        if (game != null) Play.ticks(game, 60);
    }

    /**
     * Every test calls this first, since drawn, pageCount and page all read game.
     */
    void cappysMenu() {
        game = Game.start();
        game.type("/cappy");
        game.type("interact");
    }

    /**
     * Renders the current screen once with the mouse at 0,0, then returns every string that render
     * call drew, in draw order.
     */
    List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics(game.client());
        game.client().screen.render(graphics, 0, 0, 0);
        return graphics.strings();
    }

    /** Presses → until the page stops changing, and counts the pages seen. */
    int pageCount() {
        // Counting starts at 1 for the open page. Each → click that changes the drawn text adds
        // one, and the first click that changes nothing ends the count. For Introduction: page 1,
        // → gives page 2 (count 2), → gives page 3 (count 3), → changes nothing, so it returns 3.
        // The screen is left on the last page.
        int pages = 1;
        for (List<String> seen = drawn(); ; pages++) {
            game.type("click →");
            if (drawn().equals(seen)) return pages;
            seen = drawn();
        }
    }

    /** The first two words of each paragraph on the open page. */
    List<String> page() {
        // Each of the seven paragraph openers holds exactly one space, and the pattern needs a
        // space after it, so the second indexOf always finds a space. For example "Stay sharp. …"
        // becomes "Stay sharp.". Lines that start no paragraph are dropped.
        return drawn().stream().filter(line -> line.matches("(Hey there,|There are|Want your|Stands have|But you\u2019re|Oh, and|Stay sharp\\.) .*"))
                .map(line -> line.substring(0, line.indexOf(' ', line.indexOf(' ') + 1))).toList();
    }

    @Test
    void interactingWithCappyOpensTheMenuWhoseFiveButtonsOpenPagedTutorialsThatBackLeaves() {
        cappysMenu();
        assertInstanceOf(CappyScreen.class, game.client().screen);
        // Map.of gives no iteration order, so the buttons are tried in any order. Each pass goes
        // back to the menu with Back, so order does not matter.
        Map<String, Class<?>> pages = Map.of("Introduction", CappyIntroScreen.class, "How to obtain a stand", CappyGetAStandScreen.class,
                "Mod items", CappyItemInfo.class, "How abilities work", CappySkillsExplenation.class, "Evolving stands", EvolvingStands.class);
        Map<String, Integer> pageCounts = Map.of("Introduction", 3, "How to obtain a stand", 4, "Mod items", 3, "How abilities work", 16, "Evolving stands", 4);
        pages.forEach((button, page) -> {
            game.type("click " + button);
            assertInstanceOf(page, game.client().screen, button);
            // pageCount leaves the screen on its last page, and Back must still return to
            // CappyScreen from there.
            assertEquals(pageCounts.get(button), pageCount(), button + ": as many paragraphs a page as fit");
            game.type("click Back");
            assertInstanceOf(CappyScreen.class, game.client().screen);
        });
    }

    @Test
    void everyTutorialPageKeepsItsTextAboveTheButtonsOnAScreen240High() {
        cappysMenu();
        // The overlap check below is only meaningful at this scaled height, so that height is
        // asserted first.
        assertEquals(240, game.client().getWindow().getGuiScaledHeight());
        for (String button : List.of("Introduction", "How to obtain a stand", "Mod items", "How abilities work", "Evolving stands")) {
            game.type("click " + button);
            // Finds the top of the highest button among the screen's children. Every child is cast
            // to Button, so any other widget type would fail here.
            int buttonsY = game.client().screen.children().stream().mapToInt(b -> ((Button) b).getY()).min().orElseThrow();
            List<String> seen = null;
            // seen starts at null so the first page is always checked. The loop ends when → no
            // longer changes the drawn text.
            while (!drawn().equals(seen)) {
                seen = drawn();
                GuiGraphics graphics = new GuiGraphics(game.client());
                game.client().screen.render(graphics, 0, 0, 0);
                // The page's text is drawn first, then the three buttons.
                List<GuiGraphics.DrawnString> text = graphics.drawnStrings().subList(0, graphics.drawnStrings().size() - 3);
                // A line's bottom, its y plus the font's line height, may touch the top of the
                // buttons but not go below it.
                text.forEach(s -> assertTrue(s.y() + game.client().font.lineHeight <= buttonsY, button + ": " + s));
                game.type("click →");
            }
            game.type("click Back");
        }
    }

    @Test
    void theIntroductionPagesThroughItsSevenParagraphsThreeAtATime() {
        cappysMenu();
        game.type("click Introduction");
        assertEquals(List.of("Hey there,", "There are", "Want your"), page());
        // ← on the first page must leave the same three paragraphs.
        game.type("click ←");
        assertEquals(List.of("Hey there,", "There are", "Want your"), page(), "no page before the first");
        game.type("click →");
        assertEquals(List.of("Stands have", "But you\u2019re", "Oh, and"), page());
        // Seven paragraphs split 3, 3, 1. The first click reaches the single "Stay sharp." page,
        // and the second finds nothing after it.
        game.type("click →");
        game.type("click →");
        assertEquals(List.of("Stay sharp."), page(), "no page after the last");
        game.type("click ←");
        assertEquals(List.of("Stands have", "But you\u2019re", "Oh, and"), page());
    }
}
