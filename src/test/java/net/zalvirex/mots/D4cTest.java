package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.zalvirex.mots.ModDimensions.ModDimensions;
import org.junit.jupiter.api.Test;

/** D4C (stand id 1), played through the skill keys. */
class D4cTest {
    @Test
    void dimensionalTravelTakesTheUserAndTheMobInFrontToD4cDimAndBack() {
        Game game = Game.start();
        game.type("/setentitystand @s 1");
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Creeper mob = Play.find(game, Creeper.class);
        Play.ticks(game, 4 * 41);
        game.type("key attack4");
        Play.ticks(game, 61);
        assertEquals(ModDimensions.D4C_LEVEL_KEY, game.player().level().dimension());
        assertEquals(ModDimensions.D4C_LEVEL_KEY, game.client().level.dimension());
        assertSame(game.player().level(), mob.level());

        // The stand was left behind on the way; a new one is summoned there for the way back.
        game.type("key execute");
        Play.ticks(game, 200);
        game.type("key attack4");
        Play.ticks(game, 61);
        assertEquals(Level.OVERWORLD, game.player().level().dimension());
    }

    @Test
    void dimensionalTravelGoesOnWithAnItemInFront() {
        Game game = Game.start();
        game.type("/setentitystand @s 1");
        game.type("key execute");
        game.type("/summon minecraft:item ~ ~ ~2");
        Play.ticks(game, 4 * 41);
        game.type("key attack4");
        Play.ticks(game, 61);
        assertEquals(ModDimensions.D4C_LEVEL_KEY, game.player().level().dimension());
    }
}
