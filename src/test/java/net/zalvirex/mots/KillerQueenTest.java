/*
 * Checks Killer Queen's Bite the Dust: once armed on a creeper, a hit of 1000 on the player leaves
 * full health, puts the creeper back where it stood when armed and damages it. 6 * 41 ticks let
 * six stamina points build at 41 ticks each before the key, and 20 more let the skill take hold
 * before position and health are read.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Killer Queen (stand id 3), played through the skill keys. */
class KillerQueenTest {
    @Test
    void biteTheDustUndoesTheUsersDeathAndBlowsUpTheMobWhereItStood() {
        Game game = Game.start();
        game.type("/setentitystand @s 3");
        Play.rebirthFully(game);
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Creeper mob = Play.find(game, Creeper.class);
        Play.ticks(game, 6 * 41);
        game.type("key attack7");
        Play.ticks(game, 20);
        Vec3 armedAt = mob.position();
        float health = mob.getHealth();

        // Moving the creeper away first makes its return to armedAt a real check.
        mob.teleportTo(6, 0, 6);
        game.player().hurt(game.player().damageSources().generic(), 1000);

        assertEquals(game.player().getMaxHealth(), game.player().getHealth());
        assertEquals(armedAt, mob.position());
        assertTrue(mob.getHealth() < health, game.output().toString());
    }
}
