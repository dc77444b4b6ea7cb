/*
 * Checks the stand skill tree by driving a simulated game through typed commands, key presses and
 * screen clicks. It then reads skill attachments on the server and client players and the lines
 * the game printed. Each test stores its game in the shared field so the after-each hook can tick
 * it. The helper opens the melee list with stand 4 out and a chosen number of points. The last
 * test covers the game rule that unlocks skills by rebirths instead of by points.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.main.Game;
import net.zalvirex.mots.Client.MeleeSkills;
import net.zalvirex.mots.Client.SpecialSkills;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.StandHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SkillTreeTest {
    /**
     * Set by each test or by the helper, and read by settle; it stays null if a test fails before
     * starting a game.
     */
    private Game game;

    /** Lets the queued tasks of this game run out, as the mod's queues are static and outlive it. */
    @AfterEach
    void settle() {
        if (game != null) Play.ticks(game, 60);
    }

    /**
     * The order matters: the stand is set and summoned with the execute key before the tree key,
     * because without a stand out that key only asks for the stand (see the third test).
     */
    void theWorldWithPoints(int points) {
        game = Game.start();
        game.type("/setentitystand @s 4");
        game.type("key execute");
        game.type("/addskillpoints @s " + points);
        game.type("key skill_tree");
        game.type("click ⚔  Melee Skills");
    }

    /**
     * Locked slots show up in this list under the name "[Locked]".
     */
    List<String> skillNames() {
        return game.player().getData(Attachments.SKILLS).stream().map(skill -> skill.name).toList();
    }

    @Test
    void buyingASkillSpendsItsPointsAndTheTreeComesBackUnlocked() {
        // Finisher costs 7 sp, so buying it from 9 points leaves 2, which is the skill_points
        // value in the stored JSON below.
        theWorldWithPoints(9);
        assertTrue(game.output().contains("[screen Skill Tree] ⚔ Stand Skill Tree ⚔ | Available skill points: 9 | ⚔  Melee Skills | ✦  Special Skills"));
        assertTrue(game.output().contains("[screen Melee Skills] ⚔ Melee Skills ⚔ | Finisher  ✦  7 sp | Barrage  ✦  5 sp | ← Back"));

        game.type("click Finisher");
        assertNull(game.client().screen);
        // Besides the remaining points, the string holds the bought skill index 2 under the key
        // "4", the stand id.
        assertEquals("{\"skill_points\":2,\"4\":[2]}", game.client().player.getData(Attachments.UNLOCKED_SKILLS));
        // The client's skill list is read after one tick; there an unlocked skill shows its
        // stamina cost and a locked one shows 0.
        game.tick();
        List<Skill> skills = game.client().player.getData(Attachments.SKILLS);
        assertEquals(4, skills.get(2).cost, "the bought Finisher keeps its stamina cost");
        assertEquals(0, skills.get(3).cost, "Barrage stays locked");
    }

    @Test
    void withoutEnoughPointsNothingIsBought() {
        // 6 points is one short of Finisher's 7, so the purchase is refused.
        theWorldWithPoints(6);
        game.type("click Finisher");
        assertTrue(game.output().contains("You dont have enough skill points"), game.output().toString());
        // The points stay at 6 and the slot at index 2 keeps cost 0, which marks it as still
        // locked.
        assertEquals(6, StandHandler.parseOrGetSkillsFromDataTree(game.player()).get("skill_points").getAsInt());
        assertEquals(0, game.player().getData(Attachments.SKILLS).get(2).cost);
    }

    @Test
    void theSkillTreeKeyWithNoStandOutAsksForTheStand() {
        game = Game.start();
        game.type("/setentitystand @s 4");
        game.type("key skill_tree");
        assertTrue(game.output().contains("please summon your stand first"));
        assertNull(game.client().screen);
    }

    @Test
    void outOfStandModeTheSkillListsOpenForAStandTheTreeHasNoEntryFor() {
        game = Game.start();
        game.type("/setentitystand @s 4");
        game.type("key execute");
        // The spec key takes the player out of stand mode before the points are added and the tree
        // opened.
        game.type("key spec");
        game.type("/addskillpoints @s 1");
        // The unlocked-skills JSON holds only the point count, with no entry for stand 4.
        assertEquals("{\"skill_points\":1}", game.client().player.getData(Attachments.UNLOCKED_SKILLS));
        game.type("key skill_tree");
        game.type("click ⚔  Melee Skills");
        assertInstanceOf(MeleeSkills.class, game.client().screen);
        game.type("click ← Back");
        game.type("click ✦  Special Skills");
        assertInstanceOf(SpecialSkills.class, game.client().screen);
        assertTrue(game.output().get(game.output().size() - 1).contains("All skills unlocked!"), game.output().toString());
    }

    @Test
    void withTheTreeRuleOffSkillsUnlockByRebirths() {
        game = Game.start();
        // With this rule off, the skill list at first shows two named skills and two locked slots.
        game.type("/gamerule motsEnableSKillTree false");
        game.type("/setentitystand @s 4");
        game.type("key execute");
        game.type("key change");
        assertEquals(List.of("Manifest / Vanish", "Chop", "[Locked]", "[Locked]"), skillNames());

        game.type("/maxentitystat @s");
        game.type("/rebirth");
        // After one rebirth the third slot is unlocked as Finisher and the rebirth count is 1.
        assertEquals(List.of("Manifest / Vanish", "Chop", "Finisher", "[Locked]"), skillNames());
        assertEquals(1, game.client().player.getData(Attachments.STAND_REBIRTH));
    }
}
