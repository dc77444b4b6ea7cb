/*
 * Checks C-Moon's two skills by typing commands and keys into a started game and reading the
 * positions and health of the user and a summoned creeper. Both tests set the stand with
 * /setentitystand first. The first test also runs Play.rebirthFully and the execute key before the
 * creeper is summoned.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.monster.Creeper;
import org.junit.jupiter.api.Test;

/** C-Moon (stand id 8), played through the skill keys. */
class CMoonTest {
    @Test
    void gravityInversionMakesTheMobNearbyFallUpwardButNotTheUser() {
        Game game = Game.start();
        game.type("/setentitystand @s 8");
        Play.rebirthFully(game);
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~3");
        Creeper mob = Play.find(game, Creeper.class);
        // The game runs 123 ticks between summoning the creeper and pressing the attack5 key, and
        // 20 more before the positions are read.
        Play.ticks(game, 3 * 41);
        game.type("key attack5");
        Play.ticks(game, 20);

        // The creeper only has to be above Y 1, and its position goes into the failure message.
        // The user must stay at exactly Y 0.
        assertTrue(mob.getY() > 1, "creeper at " + mob.position());
        assertEquals(0, game.player().getY());
    }

    @Test
    void aHitFromTheUserStrikesTheMobAgainFortyTicksLater() {
        Game game = Game.start();
        game.type("/setentitystand @s 8");
        game.type("/summon minecraft:creeper ~ ~ ~1");
        Creeper mob = Play.find(game, Creeper.class);
        game.type("");
        game.server().attack(game.player(), mob);
        // Health is read after the direct hit has landed, so only the delayed strike can lower it
        // later.
        float health = mob.getHealth();
        // After 39 ticks health must be unchanged, and after 2 more ticks (41 in all) it must be
        // lower, which places the second strike in that window.
        Play.ticks(game, 39);
        assertEquals(health, mob.getHealth());
        Play.ticks(game, 2);
        assertTrue(mob.getHealth() < health);
    }
}
