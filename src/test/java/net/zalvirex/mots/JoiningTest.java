/*
 * Tests what joining a level does to players and mobs: the first-join tutorial line, resets and
 * client syncs on a later join, the stone mask swap, Wonder of You's chat, the cartographer's
 * trade, and the stand that villagers, illagers and stand users roll. Each test starts its own
 * Game and drives it with typed commands and key names. A second join is made by sending the
 * player to the Nether with TO_NETHER, or by moving mobs with Entity.teleportTo. Entity lookups
 * come from Play.find, which returns the first match, and RaidTest.all, which returns every match.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.Game;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.zalvirex.mots.ModEntities.custom.Cappy;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUser;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TheWorldProgressionAttachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import org.junit.jupiter.api.Test;

/** Joining (Mots.onMobJoin), Wonder of You's chat, the cartographer's trade, and mobs rolling a stand as they join. */
class JoiningTest {
    /**
     * The exact chat line that must be sent once; Collections.frequency counts it over all output,
     * so sending it again on a later join fails the test.
     */
    private static final String TUTORIAL = "Welcome! Click here to summon Cappy, your guide.";
    /**
     * Typed to change the player's dimension, which makes the player join a level a second time.
     */
    private static final String TO_NETHER = "/teleportplayertodimension @s minecraft:the_nether";

    @Test
    void theFirstJoinOffersCappyOnceAndClickingTheLineSummonsHim() {
        Game game = Game.start();
        // The tutorial line is taken to be the first chat message; its click event's value is a
        // command, and typing it back acts as the click.
        ClickEvent click = game.client().gui.getChat().getMessages().get(0).getStyle().getClickEvent();
        game.type(click.getValue());
        // find throws an AssertionError when no Cappy exists, so this line is the check that the
        // click summoned him.
        Play.find(game, Cappy.class);

        game.type(TO_NETHER);
        // After the second join the tutorial must still appear exactly once; the whole output is
        // printed if it does not.
        assertEquals(1, Collections.frequency(game.output(), TUTORIAL), game.output().toString());
    }

    @Test
    void aLaterJoinResetsTheSkillAndSendsVampireDataThenTimeStopFiveTicksLater() {
        Game game = Game.start();
        Play.ticks(game, 10);
        ServerPlayer player = game.player();
        // All three values are set on the server player only, so the asserts after the join show
        // both the reset and what was sent to the client.
        player.setData(Attachments.SKILL, 3);
        player.setData(VampirismAttachments.IS_VAMPIRE, true);
        player.setData(TheWorldProgressionAttachments.HAS_TIME_STOP, true);

        game.type(TO_NETHER);
        // SKILL is back to 0 as soon as the typed command returns, while IS_VAMPIRE already reads
        // true on the client player.
        assertEquals(0, player.getData(Attachments.SKILL));
        assertTrue(game.client().player.getData(VampirismAttachments.IS_VAMPIRE));
        // The time-stop flag is sent later than the vampire data: still false on the client after
        // 3 ticks, true after 5, so it arrives on the fourth or fifth tick after the join.
        Play.ticks(game, 3);
        assertFalse(game.client().player.getData(TheWorldProgressionAttachments.HAS_TIME_STOP));
        Play.ticks(game, 2);
        assertTrue(game.client().player.getData(TheWorldProgressionAttachments.HAS_TIME_STOP));
    }

    @Test
    void joiningWithTheActiveStoneMaskOnGivesThePlainMaskBack() {
        Game game = Game.start();
        // The plain mask is given and used, then the knife is used while sneaking, which must
        // leave the active mask in the head slot, as the next assertion checks.
        game.type("/give @s manifestation_of_the_souls:stone_mask");
        game.type("use");
        game.type("/give @s manifestation_of_the_souls:knife");
        game.type("sneak");
        game.type("use");
        assertEquals(ModItems.ACTIVE_STONE_MASK.get(), game.player().getItemBySlot(EquipmentSlot.HEAD).getItem());

        game.type(TO_NETHER);
        // The join swaps the worn active mask for the plain one.
        assertEquals(ModItems.STONE_MASK.get(), game.player().getItemBySlot(EquipmentSlot.HEAD).getItem());
    }

    @Test
    void whilePilotingWonderOfYouChatIsResentAsTheStand() {
        Game game = Game.start();
        // Stand 10 is Wonder of You; the execute key summons it.
        game.type("/setentitystand @s 10");
        game.type("key execute");
        // Sent before piloting, so this line still shows under the player's name.
        game.type("before");
        game.type("key pilot");
        // After the pilot key the same kind of line must come out under the stand's name, and
        // never under the player's.
        game.type("during");

        assertTrue(game.output().contains("<Player> before"), game.output().toString());
        assertTrue(game.output().contains("<Wonder of you> during"), game.output().toString());
        assertFalse(game.output().contains("<Player> during"), game.output().toString());
    }

    @Test
    void levelOneCartographersSellLocacacaForTenEmeralds() {
        Game game = Game.start();
        game.type("/summon minecraft:villager ~ ~ ~2");
        Villager villager = Play.find(game, Villager.class);

        // Reads the cartographer's level 1 listings directly and builds the first one's offer with
        // the villager's random source, without any trading.
        MerchantOffer offer = VillagerTrades.TRADES.get(VillagerProfession.CARTOGRAPHER).get(1).get(0).getOffer(villager, villager.getRandom());
        assertEquals(Items.EMERALD, offer.getCostA().getItem());
        assertEquals(10, offer.getCostA().getCount());
        assertEquals(ModItems.LOCACACA.get(), offer.getResult().getItem());
    }

    @Test
    void aboutOneVillagerOrIllagerInTenRollsAStandNeverIdTwoAndNoRollIsRepeated() {
        Game game = Game.start();
        // 200 rounds of one villager and one pillager give the 400 mobs asserted below; the
        // commands run as the player so ~ is relative to the player.
        for (int i = 0; i < 200; i++) {
            game.server().runCommand(game.player(), "/summon minecraft:villager ~ ~ ~2");
            game.server().runCommand(game.player(), "/summon minecraft:pillager ~ ~ ~-2");
        }
        List<Entity> mobs = new ArrayList<>();
        for (Entity e : game.player().level().getAllEntities()) if (e instanceof AbstractVillager || e instanceof AbstractIllager) mobs.add(e);
        // failed holds the mobs whose join rolled no stand.
        List<Entity> failed = mobs.stream().filter(e -> !e.getData(Attachments.HAS_STAND)).toList();
        assertEquals(400, mobs.size());
        // At one in ten, 400 mobs give about 40 stands; the accepted range of 12 to 80 keeps a run
        // from failing on chance alone.
        assertTrue(mobs.size() - failed.size() >= 12 && mobs.size() - failed.size() <= 80, "stands: " + (mobs.size() - failed.size()));
        // Stand 2 must never be rolled; mobs without a stand are checked too.
        assertTrue(mobs.stream().noneMatch(e -> e.getData(Attachments.STAND_ID) == 2));

        ServerLevel nether = game.server().getLevel(Level.NETHER);
        Map<Entity, Integer> stands = new HashMap<>();
        // Stand ids are recorded before the teleport, which makes each mob join a level again.
        mobs.forEach(e -> stands.put(e, e.getData(Attachments.STAND_ID)));
        mobs.forEach(e -> e.teleportTo(nether, e.getX(), e.getY(), e.getZ(), null, 0, 0));
        assertTrue(failed.stream().noneMatch(e -> e.getData(Attachments.HAS_STAND)));
        // A second join must neither give a stand to a mob that had none nor change any mob's id.
        assertTrue(mobs.stream().allMatch(e -> e.getData(Attachments.STAND_ID).equals(stands.get(e))), "a stand was rolled again");
    }

    @Test
    void standUsersAlwaysJoinWithAStandAndRerollARollOfFour() {
        Game game = Game.start();
        // 60 stand users are summoned at the player.
        for (int i = 0; i < 60; i++) game.server().runCommand(game.player(), "/summon manifestation_of_the_souls:stand_user ~ ~ ~2");

        int users = 0;
        for (Entity e : game.player().level().getAllEntities()) {
            if (!(e instanceof StandUser)) continue;
            users++;
            assertTrue(e.getData(Attachments.HAS_STAND));
            // The message ties a roll of 4 to stand 6; no stand user may keep it.
            assertTrue(e.getData(Attachments.STAND_ID) != 6, "a roll of 4 (stand 6) was kept");
        }
        // Counting first makes sure all 60 were checked, not just that none failed.
        assertEquals(60, users);

        // Joining another level keeps the stand rolled on the first join.
        ServerLevel nether = game.server().getLevel(Level.NETHER);
        // RaidTest.all is used because every stand user must be checked, not only the first that
        // Play.find would return.
        for (StandUser e : RaidTest.all(game, StandUser.class)) {
            int stand = e.getData(Attachments.STAND_ID);
            e.teleportTo(nether, e.getX(), e.getY(), e.getZ(), null, 0, 0);
            assertEquals(stand, e.getData(Attachments.STAND_ID));
        }
    }
}
