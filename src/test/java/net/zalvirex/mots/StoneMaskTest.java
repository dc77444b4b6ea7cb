/*
 * Each test starts a fresh game and drives the stone mask with typed commands. Using the mask puts
 * it on the head. A sneaking use with the knife turns it into the active mask. Some 61 or 62 ticks
 * later the wearer is a vampire and the mask lies on the ground. The tests then check the day and
 * night effects, the ripper eyes fed by blood suck, a second mask swapping places with the worn
 * one, and the refusal shown to a player who knows spin.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.block.Blocks;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import org.junit.jupiter.api.Test;

class StoneMaskTest {
    @Test
    void theMaskAndTheKnifeMakeAVampireWhoBurnsByDayAndSeesByNight() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/give @s manifestation_of_the_souls:stone_mask");
        // Using the mask from the hand puts it straight into the head slot.
        game.type("use");
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.STONE_MASK.get()));
        game.type("/give @s manifestation_of_the_souls:knife");
        game.type("sneak");
        // A sneaking use with the knife in hand turns the worn mask into its active form.
        game.type("use");
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.ACTIVE_STONE_MASK.get()));
        Play.ticks(game, 60);
        assertFalse(player.getData(VampirismAttachments.IS_VAMPIRE));
        // At 60 ticks the player is not yet a vampire, and at 62 the change is done: the line
        // falls between them.
        Play.ticks(game, 2);
        assertTrue(player.getData(VampirismAttachments.IS_VAMPIRE));
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        // The spent mask leaves the head and drops as an item entity.
        assertTrue(Play.find(game, ItemEntity.class).getItem().is(ModItems.STONE_MASK.get()));

        game.type("/time set noon");
        // At noon the vampire burns, shown here as wither and blindness.
        assertTrue(player.hasEffect(MobEffects.WITHER));
        assertTrue(player.hasEffect(MobEffects.BLINDNESS));
        game.type("/time set midnight");
        // At midnight the effects flip to night vision and speed.
        assertTrue(player.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SPEED));
    }

    @Test
    void aSecondMaskPutOnGivesTheWornOneBack() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/give @s manifestation_of_the_souls:stone_mask");
        game.type("use");
        game.type("/give @s manifestation_of_the_souls:stone_mask");
        game.type("use");
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.STONE_MASK.get()));
        // The second mask ends up on the head, and the worn one goes back to the main hand.
        assertTrue(player.getItemBySlot(EquipmentSlot.MAINHAND).is(ModItems.STONE_MASK.get()));
    }

    @Test
    void aVampiresRipperEyesSetFireBeforeTheWoodLookedAt() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/give @s manifestation_of_the_souls:stone_mask");
        game.type("use");
        game.type("/give @s manifestation_of_the_souls:knife");
        game.type("sneak");
        game.type("use");
        // The second sneak stops sneaking before the transformation ticks.
        game.type("sneak");
        // Sixty-four ticks leave a margin past the 62 that the transformation takes.
        Play.ticks(game, 64);
        game.type("key spec");
        // Blood suck drains a weak mob for the 0.05 of blood that the eyes cost.
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Play.find(game, Creeper.class).setHealth(1);
        game.type("key attack1");
        Play.ticks(game, 12);
        // SPIN_AMOUNT is where this test reads the vampire's blood.
        assertTrue(player.getData(Attachments.SPIN_AMOUNT) >= 0.05, game.output().toString());
        // Ten blocks ahead at eye height, past where the look probes once leapt over it.
        player.level().setBlock(new BlockPos(0, 1, 10), Blocks.OAK_LOG.defaultBlockState(), 3);
        game.type("key attack3");
        Play.ticks(game, 2);
        // The fire appears at z 9, on the block just before the log.
        assertTrue(player.level().getBlockState(new BlockPos(0, 1, 9)).is(Blocks.FIRE));
    }

    @Test
    void theMaskIsRefusedToAPlayerWhoKnowsSpin() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.type("/give @s manifestation_of_the_souls:stone_mask");
        game.type("use");
        game.type("/give @s manifestation_of_the_souls:steel_ball");
        game.type("/learnspin");
        assertTrue(player.getData(Attachments.KNOWS_SPIN));
        game.type("/give @s manifestation_of_the_souls:knife");
        // Slot 1 is selected so that the knife, not the steel ball, is in hand for the sneaking
        // use.
        player.getInventory().selected = 1;
        game.type("sneak");
        game.type("use");
        // This is the same 62-tick wait that turned a player without spin into a vampire in the
        // first test.
        Play.ticks(game, 62);
        assertTrue(game.output().contains("You need to get rid of spin first (use locacaca)"), game.output().toString());
        assertFalse(player.getData(VampirismAttachments.IS_VAMPIRE));
        // The mask stays on the head, not active and not dropped.
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.STONE_MASK.get()));
    }
}
