/*
 * Tests eating a Locacaca, given by /give into the main hand and eaten with use: Killer Queen
 * (stand 3) becomes stand 14 with its stats reset, stand 4 is either taken away or turned into
 * Wonder of You (stand 10), and a fruit eaten from the off hand is used up too.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

class LocacacaTest {
    @Test
    void killerQueenBecomesSoftAndWetWithItsStatsReset() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/setentitystand @s 3");
        // Stats are maxed first, so the stamina and zero attack potency read below show a reset
        // rather than values never raised.
        game.type("/maxentitystat @s");
        game.type("/give @s manifestation_of_the_souls:locacaca");
        game.type("use");
        assertEquals(14, player.getData(Attachments.STAND_ID));
        assertTrue(player.getData(Attachments.HAS_STAND));
        assertEquals(13, player.getData(Attachments.MAX_STAMINA));
        assertEquals(0.0, player.getData(Attachments.STAND_ATTACK_POTENCY));
        // The new stand id must also reach the client player.
        assertEquals(14, game.client().player.getData(Attachments.STAND_ID));
    }

    @Test
    void anyOtherStandIsTakenOrTurnsIntoWonderOfYou() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/setentitystand @s 4");
        game.type("/give @s manifestation_of_the_souls:locacaca");
        game.type("use");
        int stand = player.getData(Attachments.STAND_ID);
        // The outcome is random, so either 0 or 10 passes; in both cases HAS_STAND reads false.
        assertTrue(stand == 0 || stand == 10, "stand " + stand);
        assertFalse(player.getData(Attachments.HAS_STAND));
        assertEquals(5, player.getData(Attachments.MAX_STAMINA));
        // The eaten fruit leaves the main hand empty.
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
    }

    @Test
    void theFruitEatenFromTheOffHandIsUsedUp() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/setentitystand @s 3");
        game.type("/give @s manifestation_of_the_souls:locacaca");
        // Moves the fruit to the off hand and empties the main hand, so use can only eat from the
        // off hand.
        player.setItemInHand(InteractionHand.OFF_HAND, player.getItemInHand(InteractionHand.MAIN_HAND));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.type("use");
        assertEquals(14, player.getData(Attachments.STAND_ID));
        assertTrue(player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
    }
}
