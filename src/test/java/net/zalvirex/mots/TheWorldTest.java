package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Creeper;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModEntities.custom.TheWorldOverHeaven;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TheWorldProgressionAttachments;
import org.junit.jupiter.api.Test;

/** The World (stand id 4) and The World Over Heaven, played through the skill keys. */
class TheWorldTest {
    private static Game withTheWorld() {
        Game game = Game.start();
        game.type("/setentitystand @s 4");
        return game;
    }

    @Test
    void manifestSummonsTheWorldOnTheUserAndVanishRemovesIt() {
        Game game = withTheWorld();
        game.type("key attack1");
        TheWorld stand = Play.find(game, TheWorld.class);
        assertSame(game.player(), stand.getVehicle());

        game.type("");
        game.type("key attack1");
        // The second press of the same key removes the stand it summoned.
        assertTrue(stand.isRemoved());
    }

    @Test
    void chopHitsTheMobInFront() {
        Game game = withTheWorld();
        game.type("key attack1");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        // 82 ticks pass before the Chop, as in the other tests that wait for stamina this way.
        Play.ticks(game, 2 * 41);
        game.type("key attack2");
        Play.ticks(game, 12);
        assertTrue(Play.find(game, Creeper.class).getHealth() < 20, game.output().toString());
    }

    @Test
    void timeStopFreezesTheServerForSpecialTimesTwentyPlusTwentyTicks() {
        Game game = withTheWorld();
        // The game awakens the time stop by chance on a hit at low health; the test sets it as that does.
        game.player().setData(TheWorldProgressionAttachments.HAS_TIME_STOP, true);
        game.type("/maxentitystat @s");
        game.type("key attack1");
        game.type("");
        game.type("key attack5");
        int frozen = 0;
        // 250 ticks cover the 21 ticks before the freeze and the 95 frozen ones, with room to
        // spare.
        for (int i = 0; i < 250; i++) {
            game.tick();
            if (game.server().tickRateManager().isFrozen()) frozen++;
        }
        // Special: the potency cap before any rebirth, 7.5, halved by motsStandAbilityModifier's default
        // of -2, so 3.75 * 20 + 20 = 95 ticks (the freeze starts on the queue's 21st tick, so one may be lost).
        assertEquals(95, frozen, 1, game.output().toString());
        // Time must start again by itself.
        assertFalse(game.server().tickRateManager().isFrozen());
    }

    @Test
    void overHeavenSummonsItsOwnStandWhoseGrabHoldsTheMobLookedAt() {
        Game game = withTheWorld();
        // Set as the Green Baby's chant does once it ends for a user of stand 4.
        game.player().setData(Attachments.OVER_HEAVEN, true);
        game.type("key attack1");
        TheWorld stand = Play.find(game, TheWorldOverHeaven.class);

        game.type("/summon minecraft:creeper ~ ~ ~4");
        // 164 ticks pass before the grab, as for two Chops in StandUserMobsTest.
        Play.ticks(game, 4 * 41);
        game.type("key attack5");
        Play.ticks(game, 5);
        assertTrue(Play.find(game, Creeper.class).hasEffect(MobEffects.MOVEMENT_SLOWDOWN), game.output().toString());
        // After the grab, the stand is no longer riding its user.
        assertNull(stand.getVehicle());
    }

    @Test
    void overHeavensGrabHoldsAMobFiveAndAHalfBlocksAhead() {
        Game game = withTheWorld();
        game.player().setData(Attachments.OVER_HEAVEN, true);
        game.type("key attack1");
        // The look probes go 0.2 blocks at a time; steps that grew by a fifth each time passed this creeper by.
        game.type("/summon minecraft:creeper ~ ~ ~5.7");
        Play.ticks(game, 4 * 41);
        game.type("key attack5");
        Play.ticks(game, 5);
        assertTrue(Play.find(game, Creeper.class).hasEffect(MobEffects.MOVEMENT_SLOWDOWN), game.output().toString());
    }

    @Test
    void overHeavensTimeStopIsReachedWithChangeAndStopsTime() {
        Game game = withTheWorld();
        game.player().setData(Attachments.OVER_HEAVEN, true);
        Play.rebirthFully(game);
        game.type("key attack1");
        Play.staminaAtLeast(game, 5);
        // Ten presses step to skill 10, Over Heaven's time stop, on the client's skill list.
        for (int i = 0; i < 10; i++) game.type("key change");
        assertEquals(10, game.player().getData(Attachments.SKILL), "the client's list is Over Heaven's too");
        game.type("key execute");
        // 22 ticks: the freeze begins on the queue's 21st tick.
        Play.ticks(game, 22);
        assertTrue(game.server().tickRateManager().isFrozen(), game.output().toString());
    }
}
