/*
 * Follows the dio_bone item and the green baby entity through play. Using the bone as the stand-6
 * user stores a CmoonRecord on it, and kills made while it is held raise its count. Using it at 36
 * kills spawns the green baby and uses up the bone. A shared helper then lets the baby's chant run
 * out, and each test checks a different stand's outcome.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.zalvirex.mots.ModEntities.custom.GreenBaby;
import net.zalvirex.mots.ModItems.DataComponents.CmoonRecord;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

class DioBoneTest {
    @Test
    void aLimpBizkitUserAwakensTheBoneAndItsThirtySixthSinnerBringsTheGreenBaby() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/setentitystand @s 6");
        game.type("/give @s manifestation_of_the_souls:dio_bone");
        game.type("use");
        ItemStack bone = player.getItemInHand(InteractionHand.MAIN_HAND);
        // The first use sets the record to zero kills and awakened.
        assertEquals(new CmoonRecord(0, true), bone.get(Components.CMOON_COMPONENT));

        // Jumping to 35 kills means a single kill reaches the 36 the next use needs.
        bone.set(Components.CMOON_COMPONENT, new CmoonRecord(35, true));
        // The bone goes to the off hand so the attack is made with an empty main hand, and the
        // kill must still count.
        player.setItemInHand(InteractionHand.OFF_HAND, bone);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.type("/summon minecraft:pillager ~ ~ ~2");
        Pillager pillager = Play.find(game, Pillager.class);
        // One health point, so the single attack below kills it.
        pillager.setHealth(1);
        Play.ticks(game, 5);
        game.server().attack(player, pillager);
        // 35 + 1 = 36, counted through the same ItemStack object held in the off hand.
        assertEquals(36, bone.get(Components.CMOON_COMPONENT).kills());

        player.setItemInHand(InteractionHand.MAIN_HAND, bone);
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        game.type("use");
        assertTrue(game.output().contains("The green baby awakens"), game.output().toString());
        assertTrue(Play.find(game, GreenBaby.class).isAlive());
        // An empty main hand shows the bone was used up.
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
    }

    /**
     * Sets the given stand, talks to a green baby two blocks ahead and waits 281 ticks for the
     * chant to end. It asserts the chant's message and that the baby is gone, then returns the
     * game for the caller to check the result.
     */
    private static Game chantTo(int stand) {
        Game game = Game.start();
        game.type("/setentitystand @s " + stand);
        game.type("/summon manifestation_of_the_souls:green_baby ~ ~ ~2");
        GreenBaby baby = Play.find(game, GreenBaby.class);
        game.server().interact(game.player(), baby);
        Play.ticks(game, 281);
        assertTrue(game.output().contains("Secret emperor"), game.output().toString());
        assertTrue(baby.isRemoved());
        return game;
    }

    @Test
    void theGreenBabysChantEvolvesWhitesnake() {
        Game game = chantTo(2);
        assertEquals(7, game.player().getData(Attachments.STAND_ID));
        assertEquals(7, game.client().player.getData(Attachments.STAND_ID));
    }

    @Test
    void theGreenBabysChantTakesTheWorldOverHeaven() {
        Game game = chantTo(4);
        // Stand 4 stays 4 but gains the OVER_HEAVEN flag instead of a new id.
        assertTrue(game.player().getData(Attachments.OVER_HEAVEN));
        assertEquals(4, game.player().getData(Attachments.STAND_ID));
    }
}
