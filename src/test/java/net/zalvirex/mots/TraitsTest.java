package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Creeper;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

/**
 * Traits (Mots.registerTraits). Nothing in the code gives an entity a trait, so each test sets STAND_TRAIT to the
 * trait's UUID as the attachment would hold it, then hits a creeper with The World's skills.
 */
class TraitsTest {
    static final String COLD_HANDED = "23f4038b-cb14-4da2-8ce8-6d22dd486012";
    static final String LIFE_STEAL = "2af52c0c-1663-4027-a120-810f3d6067ea";
    static final String BERSERK = "b10e275e-dba7-4e26-b1dd-6e79d0852aba";

    /** The World out, with stamina for a few skills, and a creeper in front of it. */
    static Creeper theWorldWith(Game game, String trait) {
        game.player().setData(Attachments.STAND_TRAIT, trait);
        game.type("/setentitystand @s 4");
        game.type("key attack1");
        // Waits 4 * 41 = 164 ticks so the stand has stamina for the skills each test uses.
        Play.ticks(game, 4 * 41);
        game.type("/summon minecraft:creeper ~ ~ ~2");
        return Play.find(game, Creeper.class);
    }

    /** What a chop (attack2) takes off a fresh creeper. */
    static float chop(Game game, Creeper creeper) {
        float before = creeper.getHealth();
        Play.chop(game);
        // If the chop kills the creeper, this is capped at the health it had left.
        return before - creeper.getHealth();
    }

    @Test
    void coldHandedFreezesWhatTheStandHits() {
        Game game = Game.start();
        // Without the skill tree, the barrage opens with the second rebirth.
        game.type("/gamerule motsEnableSKillTree false");
        RaidTest.rebornThrice(game);
        Creeper creeper = theWorldWith(game, COLD_HANDED);
        // Each of the barrage's 47 hits has a 46 in 101 chance.
        game.type("key attack4");
        Play.ticks(game, 100);
        // At least one freeze must land, and freezes add whole steps of 100 ticks.
        assertTrue(creeper.getTicksFrozen() >= 100, "frozen " + creeper.getTicksFrozen());
        assertEquals(0, creeper.getTicksFrozen() % 100);
    }

    @Test
    void lifeStealHealsTheUserByEightPercentOfTheDamage() {
        Game game = Game.start();
        Creeper creeper = theWorldWith(game, LIFE_STEAL);
        ServerPlayer player = game.player();
        // Half of the player's 20 health, so the heal is not cut off at full health.
        player.setHealth(10);
        float dealt = chop(game, creeper);
        assertTrue(dealt > 0);
        // A chop dealing 5 should leave the player at 10 + 5 * 0.08 = 10.4.
        assertEquals(10 + dealt * 0.08f, player.getHealth(), 1e-4);
    }

    @Test
    void berserkHitsHarderAtLowHealth() {
        Game game = Game.start();
        Creeper creeper = theWorldWith(game, BERSERK);
        float atFullHealth = chop(game, creeper);
        game.player().setHealth(2);
        // Back to full, so the first chop's damage cannot cap the second.
        creeper.setHealth(creeper.getMaxHealth());
        // Lets stamina build again for 2 * 41 = 82 ticks before the second chop.
        Play.ticks(game, 2 * 41);
        float atLowHealth = chop(game, creeper);
        assertTrue(atLowHealth > atFullHealth, atFullHealth + " then " + atLowHealth);
    }
}
