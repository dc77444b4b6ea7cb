/*
 * Checks that using each Saint's Corpse part gives its stand on the server and the client, with
 * HAS_STAND set, MAX_STAMINA at 10 and the item used up. The parameterized test pairs each item id
 * with the stand id it must give; the second test uses the left arm from the off hand.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SaintCorpseTest {
    @ParameterizedTest
    @CsvSource({"saint_corpse_hearth, 1", "eye_of_the_corpse, 18", "leftarm, 15"})
    void aPartUsedGivesItsStandOnTheServerAndTheClient(String part, int stand) {
        Game game = Game.start();
        game.type("/give @s manifestation_of_the_souls:" + part);
        game.type("use");
        assertEquals(stand, game.player().getData(Attachments.STAND_ID));
        assertTrue(game.player().getData(Attachments.HAS_STAND));
        assertEquals(10, game.player().getData(Attachments.MAX_STAMINA));
        assertTrue(game.player().getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertEquals(stand, game.client().player.getData(Attachments.STAND_ID));
    }

    @Test
    void theArmUsedFromTheOffHandIsUsedUp() {
        Game game = Game.start();
        game.type("/give @s manifestation_of_the_souls:leftarm");
        // The arm is moved to the off hand and the main hand emptied, so use can only consume the
        // off-hand stack.
        game.player().setItemInHand(InteractionHand.OFF_HAND, game.player().getItemInHand(InteractionHand.MAIN_HAND));
        game.player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.type("use");
        assertEquals(15, game.player().getData(Attachments.STAND_ID));
        assertTrue(game.player().getItemInHand(InteractionHand.OFF_HAND).isEmpty());
    }
}
