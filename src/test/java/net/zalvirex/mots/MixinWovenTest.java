/*
 * Checks that with the server's tick rate frozen, the level's TickRateManager still lets The
 * World, summoned as stand 4 with the execute key, move while a summoned creeper stays frozen.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.monster.Creeper;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import org.junit.jupiter.api.Test;

class MixinWovenTest {
    @Test
    void aFrozenServerStillLetsTheWorldMove() {
        Game game = Game.start();
        game.type("/setentitystand @s 4");
        game.type("key execute");
        game.type("/summon minecraft:creeper 2 0 2");
        game.server().tickRateManager().setFrozen(true);

        TickRateManager ticks = game.player().level().tickRateManager();
        assertFalse(ticks.isEntityFrozen(Play.find(game, TheWorld.class)));
        assertTrue(ticks.isEntityFrozen(Play.find(game, Creeper.class)));
    }
}
