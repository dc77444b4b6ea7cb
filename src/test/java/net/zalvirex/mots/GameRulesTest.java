package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import net.minecraft.client.main.Game;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TheWorldProgressionAttachments;
import org.junit.jupiter.api.Test;

/** The mod's game rules (ModGameRules): what each gates when /gamerule changes it. */
class GameRulesTest {
    /**
     * The World out, with stamina for Chop (attack cooldown 40); its skills are Manifest, Chop, Finisher, Barrage, Time Stop.
     * The wait comes first so that a key task queued by an earlier game in this JVM has run and its cooldown has passed.
     */
    private static Game theWorldOut() {
        Game game = Game.start();
        game.type("/setentitystand @s 4");
        Play.ticks(game, 90);
        game.type("key execute");
        Play.ticks(game, 10);
        return game;
    }

    private static int lastCooldown(Game game) {
        List<Pair<String, Integer>> cooldowns = game.player().getData(Attachments.COOLDOWNS);
        assertFalse(cooldowns.isEmpty(), game.output().toString());
        // The last entry is the cooldown added most recently.
        return cooldowns.get(cooldowns.size() - 1).getSecond();
    }

    @Test
    void aPositiveAttackRuleMultipliesTheCooldown() {
        Game game = theWorldOut();
        game.type("/gamerule motsStandCoolDownModifierAttack 3");
        game.type("key attack2");
        // Chop's cooldown of 40 times 3 gives 120.
        assertEquals(120, lastCooldown(game));
    }

    @Test
    void aNegativeAttackRuleDividesTheCooldown() {
        Game game = theWorldOut();
        game.type("/gamerule motsStandCoolDownModifierAttack -4");
        game.type("key attack2");
        // A negative value divides: 40 / 4 = 10.
        assertEquals(10, lastCooldown(game));
    }

    @Test
    void rageHalvesTheAttackCooldown() {
        Game game = theWorldOut();
        game.player().setData(Attachments.RAGE_LEVEL, 100.0); // as fighting would raise it
        game.type("key awaken");
        game.type("key attack2");
        // Rage halves it: 40 / 2 = 20.
        assertEquals(20, lastCooldown(game));
    }

    @Test
    void theAbilityRuleScalesTheTimeStopCooldown() {
        Game game = theWorldOut();
        game.player().setData(TheWorldProgressionAttachments.HAS_TIME_STOP, true); // as moving in stopped time would awaken it
        game.type("/maxentitystat @s");
        game.type("/gamerule motsStandCoolDownModifierAbility 2");
        game.type("key attack5");
        // Rule 2 doubles the time stop cooldown to 800.
        assertEquals(800, lastCooldown(game));
    }
}
