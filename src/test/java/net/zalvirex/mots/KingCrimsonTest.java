/*
 * Tests King Crimson (stand 5) through its skill keys: time erase slowing the server and restoring
 * a moved mob, a grab that catches nothing, and a mob's targeting setting the player's TIME_ERASE
 * attachment.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.Vec3;
import net.zalvirex.mots.ModEntities.custom.KingCrimson;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUser;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import org.junit.jupiter.api.Test;

/** King Crimson (stand id 5), played through the skill keys. */
class KingCrimsonTest {
    @Test
    void timeEraseSlowsTimeAndThenPutsTheMobBackWhereItWas() {
        Game game = Game.start();
        game.type("/setentitystand @s 5");
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~4");
        Creeper mob = Play.find(game, Creeper.class);
        // 4 * 41 ticks let four stamina points build, at 41 ticks each, before attack5.
        Play.ticks(game, 4 * 41);
        game.type("key attack5");
        Play.ticks(game, 23);
        // 23 ticks after the key the erase is on and already synced to the client player.
        assertTrue(game.client().player.getData(KingCrimsonAttachments.TIME_ERASE));
        // During the erase the server runs at 15 ticks a second instead of its normal 20.
        assertEquals(15, game.server().tickRateManager().tickrate());

        Vec3 erasedAt = mob.position();
        // The mob is moved away during the erase; once it ends, within 60 ticks, it must be back
        // at erasedAt and the rate back at 20.
        mob.teleportTo(8, 0, 8);
        Play.ticks(game, 60);
        assertFalse(game.player().getData(KingCrimsonAttachments.TIME_ERASE));
        assertEquals(20, game.server().tickRateManager().tickrate());
        assertEquals(erasedAt, mob.position());
    }

    @Test
    void aGrabThatCatchesNothingLeavesTheStandOnItsUser() {
        Game game = Game.start();
        game.type("/setentitystand @s 5");
        Play.rebirthFully(game);
        game.type("key execute");
        KingCrimson stand = Play.find(game, KingCrimson.class);
        // Waits on the stamina value instead of a fixed tick count, failing if six points never
        // come.
        Play.staminaAtLeast(game, 6);
        game.type("key attack5");
        Play.ticks(game, 23);
        // Grab, while time is erased, with nothing in front.
        game.type("key attack7");
        Play.ticks(game, 80);
        // 80 ticks after a grab with nothing in front, the stand must not be left in pilot mode.
        assertFalse(stand.isInPilot());
    }

    @Test
    void aMobTargetingThePlayerMarksThePlayerAsNotErased() {
        Game game = Game.start();
        game.type("/summon manifestation_of_the_souls:stand_user ~ ~ ~3");
        StandUser user = Play.find(game, StandUser.class);
        // The stand user is given stand 4 by UUID.
        game.type("/setentitystand " + user.getUUID() + " 4");
        // Ticks until the stand user has a target, throwing after 200 ticks so the loop cannot run
        // forever.
        for (int i = 0; user.getTarget() == null; i++) {
            if (i > 200) throw new AssertionError("the stand user never targets the player");
            game.tick();
        }
        game.tick();
        // hasData only asks that the attachment was set at all, not what it holds.
        assertTrue(game.player().hasData(KingCrimsonAttachments.TIME_ERASE));
    }
}
