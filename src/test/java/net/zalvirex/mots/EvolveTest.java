/*
 * Checks two stand evolutions triggered by attack2, each of which depends on where and when it is
 * used. Stand 7 becomes 8 only in the End and is synced to the client. Stand 8 becomes 9 in a
 * forest at the set time, which also raises max stamina to 20.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.main.Game;
import net.minecraft.world.level.biome.Biomes;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

class EvolveTest {
    @Test
    void whitesnakeEvolvesIntoCMoonOnlyInTheEnd() {
        Game game = Game.start();
        game.type("/setentitystand @s 7");
        // In the overworld, attack2 leaves the stand at 7.
        game.type("key attack2");
        Play.ticks(game, 10);
        assertEquals(7, game.player().getData(Attachments.STAND_ID));

        game.type("/teleportplayertodimension @s minecraft:the_end");
        game.type("key attack2");
        Play.ticks(game, 2);
        assertEquals(8, game.player().getData(Attachments.STAND_ID));
        assertEquals(8, game.client().player.getData(Attachments.STAND_ID));
    }

    @Test
    void cMoonEvolvesIntoMadeInHeavenInAForestAtMoonPhaseFour() {
        Game game = Game.start();
        // The stand-in's overworld has one biome, plains; the player stands in a forest instead.
        game.player().level().setBiome(Biomes.FOREST);
        // 114000 / 24000 gives day 4, and 4 mod 8 is moon phase 4.
        game.type("/time set 114000");
        game.type("/setentitystand @s 8");
        game.type("key attack2");
        Play.ticks(game, 2);
        assertEquals(9, game.player().getData(Attachments.STAND_ID));
        // Evolving also sets max stamina to 20.
        assertEquals(20, game.player().getData(Attachments.MAX_STAMINA));
    }
}
