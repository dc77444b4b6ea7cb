package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Pillager;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

/**
 * Traits (Mots.registerTraits). Nothing in the code gives an entity a trait, so each test sets STAND_TRAIT to the
 * trait's UUID as the attachment would hold it, then hits a pillager with The World's skills.
 */
class TraitsTest {
    static final String COLD_HANDED = "23f4038b-cb14-4da2-8ce8-6d22dd486012";
    static final String LIFE_STEAL = "2af52c0c-1663-4027-a120-810f3d6067ea";
    static final String BERSERK = "b10e275e-dba7-4e26-b1dd-6e79d0852aba";

    /** The World out, with stamina for a few skills, and a pillager in front of it. */
    static Pillager theWorldWith(Game game, String trait) {
        game.player().setData(Attachments.STAND_TRAIT, trait);
        game.type("/setentitystand @s 4");
        game.type("key attack1");
        Play.ticks(game, 4 * 41);
        game.type("/summon minecraft:pillager ~ ~ ~2");
        return Play.find(game, Pillager.class);
    }

    /** What a chop (attack2) takes off a fresh pillager. */
    static float chop(Game game, Pillager pillager) {
        float before = pillager.getHealth();
        game.type("key attack2");
        Play.ticks(game, 12);
        return before - pillager.getHealth();
    }

    @Test
    void coldHandedFreezesWhatTheStandHits() {
        Game game = Game.start();
        // Without the skill tree, the barrage opens with the second rebirth.
        game.type("/gamerule motsEnableSKillTree false");
        RaidTest.rebornThrice(game);
        Pillager pillager = theWorldWith(game, COLD_HANDED);
        // Each of the barrage's 47 hits has a 46 in 101 chance.
        game.type("key attack4");
        Play.ticks(game, 100);
        assertTrue(pillager.getTicksFrozen() >= 100, "frozen " + pillager.getTicksFrozen());
        assertEquals(0, pillager.getTicksFrozen() % 100);
    }

    @Test
    void lifeStealHealsTheUserByEightPercentOfTheDamage() {
        Game game = Game.start();
        Pillager pillager = theWorldWith(game, LIFE_STEAL);
        ServerPlayer player = game.player();
        player.setHealth(10);
        float dealt = chop(game, pillager);
        assertTrue(dealt > 0);
        assertEquals(10 + dealt * 0.08f, player.getHealth(), 1e-4);
    }

    @Test
    void berserkHitsHarderAtLowHealth() {
        Game game = Game.start();
        Pillager pillager = theWorldWith(game, BERSERK);
        float atFullHealth = chop(game, pillager);
        game.player().setHealth(2);
        pillager.setHealth(pillager.getMaxHealth());
        Play.ticks(game, 2 * 41);
        float atLowHealth = chop(game, pillager);
        assertTrue(atLowHealth > atFullHealth, atFullHealth + " then " + atLowHealth);
    }
}
