/*
 * Checks the stand HUD by rendering the client GUI into a fresh graphics object and asserting on
 * the strings drawn. The tests cover a stand user's rage, skill, cost, cooldown and stamina lines,
 * a separate bar that one skill of stand 9 adds, and a blood line shown instead of stamina. The
 * shared game field lets the after-each hook tick whichever game a test started.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Game;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StandHudTest {
    private Game game;

    /** Lets the queued tasks of this game run out, as the mod's queues are static and outlive it. */
    @AfterEach
    void settle() {
        if (game != null) Play.ticks(game, 60);
    }

    /** Draws the GUI's layers, the mod's among them, and gives back the strings drawn. */
    List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(game.client());
        game.client().gui.render(graphics, DeltaTracker.ZERO);
        return graphics.strings();
    }

    @Test
    void aStandUserSeesRageSkillsWithCostsAndCooldownsStaminaAndTheAwakenKeyAtFullRage() {
        game = Game.start();
        assertTrue(hud().isEmpty(), "no stand, no HUD");
        game.type("/setentitystand @s 4");
        game.type("key execute");
        game.type("key change");

        List<String> hud = hud();
        // The "<" after Chop marks the selected skill; "Cost: 2" is its stamina cost and 10 is the
        // max stamina of stand 4.
        assertTrue(hud.containsAll(List.of("Stand rage", "Manifest / Vanish", "Chop <", "Cost: 2", "Stamina: 0/10")), hud.toString());

        game.player().setData(Attachments.RAGE_LEVEL, 100.0); // as landed hits raise it
        // Chop's 2 stamina is banked before it is used with attack2.
        Play.staminaAtLeast(game, 2);
        game.type("key attack2");
        hud = hud();
        // "CD: 2s" matches a 40-tick cooldown at 20 ticks a second, the value StandUseTest sees
        // halved to 20 under rage.
        assertTrue(hud.containsAll(List.of("Press G to use stand rage", "CD: 2s")), hud.toString());
    }

    @Test
    void madeInHeavensAccelerationGetsItsOwnBar() {
        game = Game.start();
        game.type("/setentitystand @s 9");
        game.type("key execute");
        // Stamina is raised to at least 20 before attack5 is used; before that skill the bar is
        // absent.
        Play.staminaAtLeast(game, 20);
        assertFalse(hud().contains("Time acceleration"));

        game.type("key attack5");
        assertTrue(hud().contains("Time acceleration"), hud().toString());
    }

    @Test
    void aVampireOutOfStandModeSeesBloodInsteadOfStamina() {
        game = Game.start();
        game.type("/give @s manifestation_of_the_souls:stone_mask");
        game.type("use");
        game.type("/give @s manifestation_of_the_souls:knife");
        game.type("sneak");
        game.type("use");
        // After the mask and the sneaking knife use, 64 ticks pass, then the spec key leaves stand
        // mode and one more tick runs before rendering.
        Play.ticks(game, 64);
        game.type("key spec");
        game.tick();
        assertTrue(hud().contains("Blood: 0.0/50"), hud().toString());
    }
}
