package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.InteractionHand;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SaintCorpseTest {
    @ParameterizedTest
    @CsvSource({"saint_corpse_hearth, 1", "eye_of_the_corpse, 18", "leftarm, 15"})
    void aPartUsedOnTheClientSendsItsStandToTheServer(String part, int stand) {
        Game game = Game.start();
        game.type("/give @s manifestation_of_the_souls:" + part);
        game.type("use");
        assertEquals(stand, game.player().getData(Attachments.STAND_ID));
        assertTrue(game.player().getData(Attachments.HAS_STAND));
        assertEquals(10, game.player().getData(Attachments.MAX_STAMINA));
        assertTrue(game.player().getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertEquals(stand, game.client().player.getData(Attachments.STAND_ID));
    }
}
