/*
 * Talks to the Gyro entity while holding a steel ball, then reads the last two client chat lines:
 * the question and a clickable "Yes". Typing the command stored in that click event must set the
 * player's KNOWS_SPIN attachment.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.zalvirex.mots.ModEntities.custom.Gyro;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

class GyroTest {
    @Test
    void interactingWithGyroOffersSpinWhoseYesRunsLearnspin() {
        Game game = Game.start();
        game.type("/give @s manifestation_of_the_souls:steel_ball");
        game.type("/summon manifestation_of_the_souls:gyro ~ ~ ~2");
        game.server().interact(game.player(), Play.find(game, Gyro.class));
        // One tick lets the reply reach the client chat.
        game.tick();
        List<Component> chat = game.client().gui.getChat().getMessages();
        // The question is the second to last line, and the clickable "Yes" is the last.
        assertEquals("<Gyro> Would you like to learn spin?", chat.get(chat.size() - 2).getString());
        ClickEvent yes = chat.get(chat.size() - 1).getStyle().getClickEvent();
        assertEquals("Yes", chat.get(chat.size() - 1).getString());

        // Typing the click event's value stands in for clicking Yes.
        game.type(yes.getValue());
        assertTrue(game.player().getData(Attachments.KNOWS_SPIN), game.output().toString());
    }
}
