package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.client.main.Game;
import org.junit.jupiter.api.Test;

/** When a raid may start; its own JVM, so the raid timer (static in Mots) starts at 0. */
class RaidStartTest {
    @Test
    void theRuleOffHoldsRaidsBackAndOneRaidPerTwoPlayersPlusOneMayRun() {
        Game game = RaidTest.onAFloor();
        // In creative the fighters leave the player alone, so the first raid stays on.
        game.player().getAbilities().instabuild = true;
        RaidTest.rebornThrice(game);
        game.type("/gamerule motsEnableRaids false");
        // More than the raid timer's 12000 ticks pass while the rule is off.
        Play.ticks(game, 12000);
        assertEquals(0, Mots.raids.size());

        // The timer kept counting, so the raid starts on the first tick the rule allows it.
        game.type("/gamerule motsEnableRaids true");
        assertEquals(1, Mots.raids.size());

        // One player allows 1 / 2 + 1 = 1 raid; a second player raises that to 2.
        StandUserRaid first = Mots.raids.get(0);
        Play.ticks(game, 12000);
        // Another 12000 ticks start no second raid for a single player.
        assertEquals(List.of(first), Mots.raids);
        // With two players the limit is 2 / 2 + 1 = 2.
        game.server().joinPlayer("Second");
        game.tick();
        assertEquals(2, Mots.raids.size());
    }
}
