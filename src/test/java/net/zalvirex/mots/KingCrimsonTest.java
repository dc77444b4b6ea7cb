package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.Vec3;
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
        Play.ticks(game, 4 * 41);
        game.type("key attack5");
        Play.ticks(game, 23);
        assertTrue(game.client().player.getData(KingCrimsonAttachments.TIME_ERASE));
        assertEquals(15, game.server().tickRateManager().tickrate());

        Vec3 erasedAt = mob.position();
        mob.teleportTo(8, 0, 8);
        Play.ticks(game, 60);
        assertFalse(game.player().getData(KingCrimsonAttachments.TIME_ERASE));
        assertEquals(20, game.server().tickRateManager().tickrate());
        assertEquals(erasedAt, mob.position());
    }
}
