/*
 * Types each of the mod's commands as a player would, then checks server data, the client's synced
 * copies and the chat output. told searches every output line for a fragment, so refusals are
 * checked by their wording. Several tests chain a refused call and an accepted one in the same
 * game to check both.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.zalvirex.mots.ModDimensions.ModDimensions;
import net.zalvirex.mots.ModEntities.custom.Cappy;
import net.zalvirex.mots.ModEntities.custom.Gyro;
import net.zalvirex.mots.ModEntities.custom.KillerQueen;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import org.junit.jupiter.api.Test;

/** The seven commands, typed as a player types them. */
class CommandsTest {
    private static boolean told(Game game, String text) {
        // Matches a fragment anywhere in any output line, so the full line text need not be known.
        return game.output().stream().anyMatch(line -> line.contains(text));
    }

    @Test
    void cappySpawnsTheGuideBesideThePlayer() {
        Game game = Game.start();
        game.type("/cappy");
        // Cappy must end up exactly 1 block from the player, within 1e-6.
        assertEquals(1.0, Play.find(game, Cappy.class).distanceTo(game.player()), 1e-6);
    }

    @Test
    void learnSpinTeachesSpinToAPlayerHoldingASteelBall() {
        Game game = Game.start();
        game.type("/give @s manifestation_of_the_souls:steel_ball");
        game.type("/learnspin");
        ServerPlayer player = game.player();
        assertTrue(player.getData(Attachments.KNOWS_SPIN));
        ResourceLocation learnSpin = ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "learn_spin");
        // Besides KNOWS_SPIN, the server's learn_spin advancement must be complete.
        assertTrue(player.getAdvancements().getOrStartProgress(game.server().getAdvancements().get(learnSpin)).isDone());
    }

    @Test
    void learnSpinIsRefusedWithoutASteelBallAndToAVampire() {
        Game game = Game.start();
        // The first call has no steel ball. The second has one but the player is a vampire.
        // KNOWS_SPIN stays false after both, and both messages must appear.
        game.type("/learnspin");
        game.type("/give @s manifestation_of_the_souls:steel_ball");
        game.player().setData(VampirismAttachments.IS_VAMPIRE, true);
        game.type("/learnspin");
        assertFalse(game.player().getData(Attachments.KNOWS_SPIN));
        assertTrue(told(game, "You need to hold a Steel Ball to learn spin"), game.output().toString());
        assertTrue(told(game, "You need to get rid of vampirism first"), game.output().toString());
    }

    @Test
    void rebirthAtThePotencyCapCountsOneAndResetsThePotency() {
        Game game = Game.start();
        game.type("/setentitystand @s 3");
        // /maxentitystat lifts attack potency to its cap, which /rebirth requires.
        game.type("/maxentitystat @s");
        game.type("/rebirth");
        assertEquals(1, game.player().getData(Attachments.STAND_REBIRTH));
        assertEquals(0.0, game.player().getData(Attachments.STAND_ATTACK_POTENCY));
        // The rebirth count must also reach the client.
        assertEquals(1, game.client().player.getData(Attachments.STAND_REBIRTH));
    }

    @Test
    void rebirthIsRefusedWithoutAStandBelowTheCapAndAfterTheFourth() {
        Game game = Game.start();
        // Refusals in order: no stand, then potency below 7.5. Five max-and-rebirth rounds follow.
        // Four succeed and the fifth is refused, so the count ends at 4.
        game.type("/rebirth");
        game.type("/setentitystand @s 3");
        game.type("/rebirth");
        for (int i = 0; i < 5; i++) {
            game.type("/maxentitystat @s");
            game.type("/rebirth");
        }
        assertEquals(4, game.player().getData(Attachments.STAND_REBIRTH));
        assertTrue(told(game, "You need a stand to rebirth"), game.output().toString());
        assertTrue(told(game, "must reach 7.5 before a rebirth"), game.output().toString());
        assertTrue(told(game, "already reached the maximum of 4 rebirths"), game.output().toString());
    }

    @Test
    void addedSkillPointsShowInTheSkillTree() {
        Game game = Game.start();
        game.type("/setentitystand @s 3");
        game.type("key execute");
        game.type("/addskillpoints @s 5");
        game.type("key skill_tree");
        // The skill-tree key reports the added points in chat.
        assertTrue(told(game, "Available skill points: 5"), game.output().toString());
    }

    @Test
    void skillPointsStopAtTheMaxSkillPointsRule() {
        Game game = Game.start();
        game.type("/gamerule motsMaxSkillPoints 6");
        // Fifteen points are asked for but the count ends at 6, both in the attachment and in the
        // skill tree. So the rule caps the total rather than only refusing whole requests, and the
        // refusal message must appear at least once.
        for (int i = 0; i < 3; i++) game.type("/addskillpoints @s 5");
        assertEquals(6, game.player().getData(Attachments.OBTAINED_SKILL_POINTS));
        assertEquals(6, StandHandler.parseOrGetSkillsFromDataTree(game.player()).get("skill_points").getAsInt());
        assertTrue(told(game, "has already obtained the maximum of 6 skill points"), game.output().toString());
    }

    @Test
    void setEntityStandGivesThePlayerTheStandWithItsMaxStamina() {
        Game game = Game.start();
        game.type("/setentitystand @s 3");
        assertEquals(3, game.player().getData(Attachments.STAND_ID));
        // Stand 3 sets max stamina to 6 on the server and syncs it to the client.
        assertEquals(6, game.player().getData(Attachments.MAX_STAMINA));
        assertEquals(6, game.client().player.getData(Attachments.MAX_STAMINA));
        // After the execute key and an empty typed line, the summoned stand must be a KillerQueen.
        game.type("key execute");
        game.type("");
        assertInstanceOf(KillerQueen.class, StandHandler.getStand(game.player()).orElse(null));
    }

    @Test
    void setEntityStandGivesAMobItsStandAndRefusesWhatIsNotLiving() {
        Game game = Game.start();
        game.type("/summon manifestation_of_the_souls:gyro ~ ~ ~3");
        game.type("/summon minecraft:lightning_bolt ~ ~ ~5");
        // @e also selects the player and the lightning bolt. The bolt is refused as not living,
        // Gyro gets stand 15 with max stamina 10, and the player gets 15 too.
        game.type("/setentitystand @e 15");
        Gyro gyro = Play.find(game, Gyro.class);
        assertEquals(15, gyro.getData(Attachments.STAND_ID));
        assertEquals(10, gyro.getData(Attachments.MAX_STAMINA));
        assertTrue(told(game, "can't have a stand"), game.output().toString());
        // Stand 19 is refused, so the player keeps the 15 it got from @e above.
        game.type("/setentitystand @s 19");
        assertEquals(15, game.player().getData(Attachments.STAND_ID));
    }

    @Test
    void maxEntityStatRaisesTheStatsToTheirCapsAndSyncsThem() {
        Game game = Game.start();
        game.type("/setentitystand @s 3");
        game.type("/maxentitystat @s");
        ServerPlayer player = game.player();
        // Both potencies cap at 7.5, damage resistance at 60.0 and max health at 50.0.
        assertEquals(7.5, player.getData(Attachments.STAND_ATTACK_POTENCY));
        assertEquals(7.5, player.getData(Attachments.STAND_SPECIAL_POTENCY));
        assertEquals(60.0, player.getData(Attachments.DAMAGE_RESISTANCE));
        assertEquals(50.0, player.getAttributeValue(Attributes.MAX_HEALTH));
    }

    @Test
    void teleportPlayerToDimensionMovesThePlayerAndItsClient() {
        Game game = Game.start();
        game.type("/teleportplayertodimension @s manifestation_of_the_souls:oh_dim");
        assertEquals(ModDimensions.OH_DIM, game.player().level().dimension());
        // The client's level must follow the server player into the new dimension.
        assertEquals(ModDimensions.OH_DIM, game.client().level.dimension());
        // A second teleport to the same dimension is refused with a message.
        game.type("/teleportplayertodimension @s manifestation_of_the_souls:oh_dim");
        assertTrue(told(game, "is already in manifestation_of_the_souls:oh_dim"), game.output().toString());
    }

    @Test
    void aPlayerWhoIsNotAnOperatorIsRefusedTheOperatorCommands() {
        Game game = Game.start();
        // Removing operator status makes /setentitystand unknown to the player, so no stand is
        // set. /cappy is then typed and Cappy looked up, as it is not among the refused commands.
        game.server().getPlayerList().deop(game.player().getGameProfile());
        game.type("/setentitystand @s 3");
        assertFalse(game.player().getData(Attachments.HAS_STAND));
        assertTrue(told(game, "Unknown or incomplete command"), game.output().toString());
        game.type("/cappy");
        Play.find(game, Cappy.class);
    }
}
