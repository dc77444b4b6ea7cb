/*
 * Summons the DIO boss at night and checks its boss bar, the TheWorld stand it rides, its attacks
 * on the player, how daylight makes it leave and what it drops on death. RaidTest and
 * StandUserMobsTest helpers list entities and boss bars and judge the stand's hits. Every test
 * starts from the same night setup.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.world.entity.item.ItemEntity;
import net.zalvirex.mots.ModEntities.custom.DioBrandoBoss.DioBoss;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModItems.ModItems;
import org.junit.jupiter.api.Test;

/** The DIO boss: at night, since the sun drives it off. */
class DioBossTest {
    /**
     * Every test starts here, since daylight would remove the boss at once.
     */
    static Game dioAtNight() {
        Game game = Game.start();
        game.type("/time set night");
        // Behind the player, facing it (a summoned mob looks south, +z).
        game.type("/summon manifestation_of_the_souls:dio ~ ~ ~-2");
        return game;
    }

    @Test
    void dioShowsItsBossBarAndRidesTheWorldWhichComesBackWhenRemoved() {
        Game game = dioAtNight();
        DioBoss dio = Play.find(game, DioBoss.class);
        // Exactly one boss bar, named DIO.
        assertEquals(List.of("DIO"), RaidTest.bossBars(game));
        TheWorld stand = assertInstanceOf(TheWorld.class, dio.getPassengers().get(0));

        stand.discard();
        // One tick is enough for a fresh stand to be mounted.
        game.tick();
        // A different instance, still a TheWorld, shows a replacement was made rather than the old
        // one kept.
        assertNotSame(stand, dio.getPassengers().get(0));
        assertInstanceOf(TheWorld.class, dio.getPassengers().get(0));
    }

    @Test
    void dioUsesTheWorldsSkillsOnItsTarget() {
        Game game = dioAtNight();
        DioBoss dio = Play.find(game, DioBoss.class);
        // The shared helper reports whether DIO's stand hit the player.
        assertTrue(StandUserMobsTest.standHits(game, dio, game.player()));
    }

    @Test
    void sunlightMakesDioStopTimeAndEscapeWithItsStand() {
        Game game = dioAtNight();
        DioBoss dio = Play.find(game, DioBoss.class);
        game.type("/time set day");
        // Removal happens on the time command itself, with no ticks in between.
        assertTrue(dio.isRemoved());
        assertTrue(game.output().contains("<DIO> WRYYYYYYYYYYYYYYYY THE WORLD!!! THE TIME IS FROZEN"), game.output().toString());
        // Leaving freezes the server's tick rate, and 20 ticks later it is running again.
        assertTrue(game.server().tickRateManager().isFrozen());
        Play.ticks(game, 20);
        assertFalse(game.server().tickRateManager().isFrozen());
        // Neither the stand nor the boss bar outlives DIO.
        assertEquals(List.of(), RaidTest.all(game, TheWorld.class));
        assertEquals(List.of(), RaidTest.bossBars(game));
    }

    @Test
    void deadDioDropsItsBone() {
        Game game = dioAtNight();
        Play.find(game, DioBoss.class).kill();
        // One tick lets the drop appear as an item entity.
        game.tick();
        assertTrue(RaidTest.all(game, ItemEntity.class).stream().anyMatch(item -> item.getItem().is(ModItems.DIO_BONE.get())));
        assertEquals(List.of(), RaidTest.bossBars(game));
    }
}
