/*
 * Checks the stand arrow item: using it consumes one arrow and starts a player animation. Over the
 * following ticks a rays counter runs on the client and then a stand is granted. Because the stand
 * drawn is not fixed, the assertions go through two tables keyed by stand id instead of expecting
 * one stand. The other tests cover use from the off hand and a player who already owns a stand.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.util.Map;
import net.minecraft.client.main.Game;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

class StandArrowTest {
    /** The arrow's ten stands and the max stamina of each. */
    private static final Map<Integer, Integer> STAMINA = Map.of(2, 7, 3, 6, 4, 10, 5, 8, 6, 4, 11, 15, 12, 8, 13, 8, 16, 13, 17, 10);
    /** The stands among them that have a stand advancement. */
    private static final Map<Integer, String> ADVANCEMENT = Map.of(2, "white_snake", 3, "killer_queen", 4, "the_world",
            5, "king_crimson", 11, "crazy_diamond", 12, "diver_down", 13, "weather_report");

    @Test
    void theArrowShowsItsRaysThenGivesOneOfItsTenStands() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        // Two arrows are given so that a count of 1 afterwards shows exactly one was used up.
        game.type("/give @s manifestation_of_the_souls:arrow 2");
        game.type("use");
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        // The animation is read from the client player's layer registered under the mod's
        // player_animation id.
        ModifierLayer<?> layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(game.client().player)
                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "player_animation"));
        assertEquals("manifestation_of_the_souls:standarrow", ((KeyframeAnimationPlayer) layer.getAnimation()).getData().getName());

        // After 16 ticks the rays counter on the client reads 60 while the stand has not been
        // granted yet.
        Play.ticks(game, 16);
        assertEquals(60, game.client().player.getData(Attachments.STAND_RAYS));
        assertFalse(player.getData(Attachments.HAS_STAND));

        // 16 + 44 = 60 ticks after use, the stand is in place and the client's rays counter is
        // back to -1.
        Play.ticks(game, 44);
        int stand = player.getData(Attachments.STAND_ID);
        assertTrue(STAMINA.containsKey(stand), "stand " + stand);
        assertTrue(player.getData(Attachments.HAS_STAND));
        // For example, if stand 4 is drawn the expected max stamina is 10.
        assertEquals(STAMINA.get(stand), player.getData(Attachments.MAX_STAMINA));
        assertFalse(player.getData(Attachments.SKILLS).isEmpty());
        assertEquals(stand, game.client().player.getData(Attachments.STAND_ID));
        assertEquals(-1, game.client().player.getData(Attachments.STAND_RAYS));
        if (ADVANCEMENT.containsKey(stand)) {
            assertTrue(player.getAdvancements().getOrStartProgress(player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath(
                    "manifestation_of_the_souls", "stand_advancement." + ADVANCEMENT.get(stand)))).isDone());
        }
    }

    @Test
    void theArrowUsedFromTheOffHandIsUsedUp() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/give @s manifestation_of_the_souls:arrow");
        // The arrow is moved from the main hand to the off hand, leaving the main hand empty,
        // before use.
        player.setItemInHand(InteractionHand.OFF_HAND, player.getItemInHand(InteractionHand.MAIN_HAND));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.type("use");
        assertTrue(player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
        // The same 60-tick wait as above, after which the stand is granted.
        Play.ticks(game, 60);
        assertTrue(player.getData(Attachments.HAS_STAND));
    }

    @Test
    void aPlayerWhoHasAStandGetsNoneFromTheArrow() {
        Game game = Game.start();
        // Stand 3 is kept through the arrow's full 60 ticks, with the max stamina 6 listed for it
        // in the arrow test's table.
        game.type("/setentitystand @s 3");
        game.type("/give @s manifestation_of_the_souls:arrow");
        game.type("use");
        Play.ticks(game, 60);
        assertEquals(3, game.player().getData(Attachments.STAND_ID));
        assertEquals(6, game.player().getData(Attachments.MAX_STAMINA));
    }
}
