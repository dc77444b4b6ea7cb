/*
 * Checks the stand disk item. Using it stores the holder's stand in the disk, and using it again
 * swaps that stand with the holder's current one. A sneaking holder of stand 2 can also hand the
 * stored stand to another entity by interacting with it. The helper prepares that sneaking holder
 * with a disk already loaded.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.zalvirex.mots.ModEntities.custom.DioBrandoBoss.DioBoss;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

class StandDiskTest {
    /** A player whose stand went into the disk in hand, now with Whitesnake, sneaking. */
    private static Game whitesnakeWithDiskOf(int stand) {
        Game game = Game.start();
        game.type("/setentitystand @s " + stand);
        game.type("/give @s manifestation_of_the_souls:stand_disk");
        game.type("use");
        game.type("/setentitystand @s 2");
        game.type("sneak");
        return game;
    }

    @Test
    void theDiskStoresAStandAndSwapsItWithTheOneItHolds() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/setentitystand @s 4");
        game.type("/give @s manifestation_of_the_souls:stand_disk");
        game.type("use");
        // The stand moves into the disk: the server clears HAS_STAND and the client sees stand id
        // 0.
        assertEquals(4, player.getItemInHand(InteractionHand.MAIN_HAND).get(Components.STAND_DISK).standId());
        assertFalse(player.getData(Attachments.HAS_STAND));
        assertEquals(0, game.client().player.getData(Attachments.STAND_ID));

        game.type("/setentitystand @s 2");
        // The disk holds 4 and the player has 2, so this use gives 4 back with its max stamina of
        // 10 and stores 2.
        game.type("use");
        assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).get(Components.STAND_DISK).standId());
        assertEquals(4, player.getData(Attachments.STAND_ID));
        assertEquals(10, player.getData(Attachments.MAX_STAMINA));
        assertTrue(player.getData(Attachments.HAS_STAND));
    }

    @Test
    void aSneakingWhitesnakeUserPutsTheDiskIntoAnotherEntity() {
        Game game = whitesnakeWithDiskOf(3);
        // The creeper is summoned two blocks ahead so the interaction reaches it.
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Creeper creeper = Play.find(game, Creeper.class);
        game.server().interact(game.player(), creeper);
        assertEquals(3, creeper.getData(Attachments.STAND_ID));
        assertTrue(creeper.getData(Attachments.HAS_STAND));
        // The disk leaves the hand once its stand has gone to the creeper.
        assertTrue(game.player().getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
    }

    @Test
    void aZombieVillagerGivenTheWorldsDiskBecomesDio() {
        Game game = whitesnakeWithDiskOf(4);
        // Night is set before the zombie villager is summoned and handed the disk of stand 4.
        game.type("/time set night");
        game.type("/summon minecraft:zombie_villager ~ ~ ~2");
        ZombieVillager zombie = Play.find(game, ZombieVillager.class);
        game.server().interact(game.player(), zombie);
        // After one tick the zombie villager is removed and a living DioBoss is found in its
        // place.
        game.tick();
        assertTrue(zombie.isRemoved());
        assertTrue(Play.find(game, DioBoss.class).isAlive());
    }
}
