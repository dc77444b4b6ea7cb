package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.monster.Creeper;
import org.junit.jupiter.api.Test;

/** Made in Heaven (stand id 9), played through the skill keys. */
class MadeInHeavenTest {
    @Test
    void accelerationMakesTimeRunFasterTheLongerItRuns() {
        Game game = Game.start();
        game.type("/setentitystand @s 9");
        game.type("key execute");
        // Twenty points of stamina, at 41 ticks a point.
        Play.ticks(game, 20 * 41);
        game.type("key attack5");
        long day = game.player().level().getDayTime();
        Play.ticks(game, 1100);

        // The acceleration rises by one every 100 ticks and adds a tenth of itself to the day time each tick.
        long passed = game.player().level().getDayTime() - day;
        // 1100 ticks of normal time, plus at least 150 from the acceleration.
        assertTrue(passed > 1100 + 150, "day time advanced " + passed);
    }

    @Test
    void pastAccelerationFifteenTheMovingUserHurtsWhatIsNearIt() {
        Game game = Game.start();
        game.type("/setentitystand @s 9");
        game.type("key execute");
        Play.ticks(game, 20 * 41);
        game.type("key attack5");
        // At one a step every 100 ticks, 1600 ticks bring the acceleration to 16, past fifteen.
        Play.ticks(game, 1600);
        game.type("/summon minecraft:creeper ~1 ~ ~1");
        Creeper mob = Play.find(game, Creeper.class);
        game.player().setDeltaMovement(0.3, 0, 0.3);
        game.tick();

        // The creeper lost 2 of its 20 health.
        assertEquals(18, mob.getHealth());
    }
}
