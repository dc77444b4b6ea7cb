package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import org.junit.jupiter.api.Test;

/** King Crimson's Epitaph, in its own class: the time erase it starts would still be running into a next game. */
class KingCrimsonEpitaphTest {
    @Test
    void duringEpitaphAHitOnTheUserIsDodgedByErasingTime() {
        Game game = Game.start();
        game.type("/setentitystand @s 5");
        Play.rebirthFully(game);
        game.type("key execute");
        // Three points of stamina, at 41 ticks a point.
        Play.ticks(game, 3 * 41);
        game.type("key attack7");
        float health = game.player().getHealth();
        game.player().hurt(game.player().damageSources().generic(), 10);
        // One tick for the dodge to be handled.
        game.tick();

        // The 10 damage never landed.
        assertEquals(health, game.player().getHealth());
        assertTrue(game.player().getData(KingCrimsonAttachments.TIME_ERASE));
    }
}
