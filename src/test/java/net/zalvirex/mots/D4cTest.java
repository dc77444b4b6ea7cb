/*
 * Drives the D4C stand through typed commands and key presses in a started game, then checks
 * dimensions, positions, clone counts and health on the server and client players. Waits are tick
 * counts: 4 * 41 ticks restores four stamina points at one point per 41 ticks. Each test builds
 * its own game, and every step depends on the stand summoned by "key execute" and on the stamina
 * regained before it.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.zalvirex.mots.ModEntities.custom.PlayerClone.D4cPlayerClone;
import net.zalvirex.mots.ModDimensions.ModDimensions;
import org.junit.jupiter.api.Test;

/** D4C (stand id 1), played through the skill keys. */
class D4cTest {
    @Test
    void dimensionalTravelTakesTheUserAndTheMobInFrontToD4cDimAndBack() {
        // A creeper is summoned two blocks ahead so it is the mob in front when the skill fires.
        Game game = Game.start();
        game.type("/setentitystand @s 1");
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Creeper mob = Play.find(game, Creeper.class);
        // 4 * 41 = 164 ticks, enough for four stamina points before attack4.
        Play.ticks(game, 4 * 41);
        game.type("key attack4");
        // The dimension is checked only after 61 ticks, so the switch is not expected on the key
        // press itself.
        Play.ticks(game, 61);
        assertEquals(ModDimensions.D4C_LEVEL_KEY, game.player().level().dimension());
        // The client's level must match as well, so the move is checked as seen by the client, not
        // only by the server.
        assertEquals(ModDimensions.D4C_LEVEL_KEY, game.client().level.dimension());
        // assertSame checks the creeper is in the very same level object as the player, so it was
        // carried along.
        assertSame(game.player().level(), mob.level());

        // The stand was left behind on the way; a new one is summoned there for the way back.
        game.type("key execute");
        // 200 ticks let the new stand come out and the stamina refill before the return trip.
        Play.ticks(game, 200);
        game.type("key attack4");
        Play.ticks(game, 61);
        assertEquals(Level.OVERWORLD, game.player().level().dimension());
    }

    @Test
    void dimensionalTravelGoesOnWithAnItemInFront() {
        // Same setup as the first test, with a dropped item instead of a mob in front; only the
        // player's arrival is checked.
        Game game = Game.start();
        game.type("/setentitystand @s 1");
        game.type("key execute");
        game.type("/summon minecraft:item ~ ~ ~2");
        Play.ticks(game, 4 * 41);
        game.type("key attack4");
        Play.ticks(game, 61);
        assertEquals(ModDimensions.D4C_LEVEL_KEY, game.player().level().dimension());
    }

    @Test
    void withTwoPlayersOnlineEachCloneSkillActsOnceAndOnOneClone() {
        Game game = Game.start();
        game.type("/setentitystand @s 1");
        // A full rebirth first, which the clone skills need here.
        Play.rebirthFully(game);
        game.type("key execute");
        // A second player joins, so a single key press must still give one clone, not one per
        // online player.
        game.server().joinPlayer("Other");
        Play.staminaAtLeast(game, 4);
        game.type("key attack5");
        assertEquals(1, RaidTest.all(game, D4cPlayerClone.class).size(), "one clone a use");

        // The first clone is made at this spot, which the swap below later checks.
        Vec3 first = game.player().position();
        // The player moves six blocks along x, so the second clone lands at a different position.
        game.player().teleportTo(first.x + 6, first.y, first.z);
        Play.ticks(game, 200);
        Play.staminaAtLeast(game, 4);
        game.type("key attack5");
        Vec3 second = game.player().position();
        // Now at first + 6 on z, a third position that the first clone should take.
        game.player().teleportTo(first.x, first.y, first.z + 6);
        Play.ticks(game, 200);
        Vec3 user = game.player().position();
        game.type("key attack6");
        // attack6 swaps the user with the first clone: the user returns to the first position.
        assertEquals(first, game.player().position(), "the user takes the first clone's place");
        // The order of the expected list matters: the first clone is now at the user's old spot,
        // the second clone is unmoved.
        assertEquals(List.of(user, second), RaidTest.all(game, D4cPlayerClone.class).stream().map(D4cPlayerClone::position).toList(), "and only that clone takes the user's");

        Play.ticks(game, 100);
        // Health is set to 10 so the heal from attack7 can be measured.
        game.player().setHealth(10);
        Play.staminaAtLeast(game, 6);
        game.type("key attack7");
        // attack7 uses up one clone, leaving one of the two.
        assertEquals(1, RaidTest.all(game, D4cPlayerClone.class).size(), "one clone consumed");
        // 10 + 6 = 16, so the skill healed six points.
        assertEquals(16, game.player().getHealth());
    }
}
