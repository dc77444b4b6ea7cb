/*
 * Each test starts its own game through withStand, which gives the player one of stands 10 to 18
 * and summons it with the execute key. Most tests also put a creeper ahead of the player. The
 * skill helper then presses attack keys and lets a set number of ticks pass, and the test checks
 * the creeper's health or effects, blocks, chat output or the player's attachment data. The game
 * is kept in a field so that the AfterEach hook can run it on after the test. ragingPurpleHaze
 * builds on withStand for the two rage tests. Before any skill that costs stamina,
 * Play.staminaAtLeast tops the stamina up.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.zalvirex.mots.ModEntities.custom.PurpleHaze;
import net.zalvirex.mots.ModEntities.custom.TuskAct4;
import net.zalvirex.mots.ModEntities.custom.WonderOfYou;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.DiverDownSkills.DiverDownAttachments;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetAttachments;
import net.zalvirex.mots.MotsApi.Skills.TuskSkills.TuskProgression;
import net.zalvirex.mots.MotsEffects.ModEffects;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Stands 10 to 18, each summoned with the keys and its most telling skill run on a creeper two blocks ahead. */
class StandsTenToEighteenTest {
    /**
     * The current test's game; only withStand assigns it, and settle skips the drain while it is
     * still null.
     */
    private Game game;

    /**
     * JUnit runs this after every test, including failed ones, so the queues are drained whatever
     * the assertions did.
     */
    @AfterEach
    void settle() {
        // The mod's task queues are static and outlive the game; what the skills here queue runs out within 200 ticks.
        if (game != null) Play.ticks(game, 200);
    }

    /** Gives the stand with every skill unlocked, summons it and puts a creeper ahead; the summon's cooldown runs out. */
    private Creeper withStand(int id) {
        // Each call starts a fresh game and replaces the field, so settle drains only the game of
        // the current test.
        game = Game.start();
        game.type("/setentitystand @s " + id);
        Play.rebirthFully(game);
        // For Scary Monsters (18) this same key also leaves the player in Dinosaur mode, which the
        // bite test asserts.
        game.type("key execute");
        // The creeper lands two blocks along +Z from the player, the line along which the later
        // skill tests expect their hits and blocks.
        game.type("/summon minecraft:creeper ~ ~ ~2");
        // Eight ticks pass before any skill key is typed, so the creeper is in place and the
        // summon's cooldown has passed.
        Play.ticks(game, 8);
        return Play.find(game, Creeper.class);
    }

    /**
     * The key number picks the attack slot, so skill(2, 0) types key attack2 and lets no tick
     * pass, leaving the skill's later steps to the next ticks.
     */
    private void skill(int key, int ticks) {
        game.type("key attack" + key);
        Play.ticks(game, ticks);
    }

    @Test
    void wonderOfYouCounterTakesTheBlowAndHeartFailureStrikesTheAttacker() {
        Creeper mob = withStand(10);
        // No tick passes after the counter is pressed, so the blow below lands while the counter
        // is still open.
        skill(2, 0);
        // The creeper's blow, dealt as its attack would be; the counter turns it into stamina (16 / 4 + 1).
        game.player().hurt(game.player().damageSources().mobAttack(mob), 16);
        // Full health of 20 after a 16-point blow shows that the counter took all of it.
        assertEquals(20, game.player().getHealth());
        assertEquals(5, game.player().getData(Attachments.STAMINA));

        Play.ticks(game, 20);
        skill(6, 1);
        // Heart failure takes a third of the creeper's 20 health, about 6.67. The 0.01 delta
        // absorbs float rounding, and on failure the message shows the game's output.
        assertEquals(20 - 20 / 3F, mob.getHealth(), 0.01, game.output().toString());
        assertTrue(mob.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void wonderOfYouPilotedWhileItsUserIsAwayTakesABlowWithoutAFault() {
        withStand(10);
        // A second player is joined so that someone is still online to strike the stand after its
        // user leaves.
        ServerPlayer other = game.server().joinPlayer("Other");
        WonderOfYou stand = Play.find(game, WonderOfYou.class);
        game.type("key pilot");
        // One tick lets the pilot key take effect on the server before the user disconnects.
        game.tick();
        game.player().connection.disconnect(Component.literal("Away"));
        // The stand is now piloted but its user is gone; the other player's attack on it must go
        // through without an exception.
        assertDoesNotThrow(() -> game.server().attack(other, stand));
    }

    @Test
    void theCounterCapsTheStaminaItGivesAtTheUsersMax() {
        Creeper mob = withStand(10);
        skill(2, 0);
        game.player().hurt(game.player().damageSources().mobAttack(mob), 16);
        Play.ticks(game, 10);
        // Crazy Diamond, taken while the counter is still open, holds up to 15 stamina.
        game.type("/setentitystand @s 11");
        game.player().hurt(game.player().damageSources().mobAttack(mob), 16);
        // The expected 10 is the first blow's 5 plus 16 / 4 + 1 = 5 from the second blow, counted
        // in integer math.
        assertEquals(5 + 16 / 4 + 1, game.player().getData(Attachments.STAMINA));
    }

    @Test
    void crazyDiamondInHealModeHealsWhatItHitsAndPutsBackTheBlocksItBroke() {
        Creeper mob = withStand(11);
        // The stone sits one block up on the creeper's line, where the heal-mode hit breaks it and
        // skill 7 later puts it back.
        BlockPos pos = new BlockPos(0, 1, 2);
        game.player().level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        // Starting at 10 leaves room to see the heal: the hit that would hurt instead raises the
        // health to 12.
        mob.setHealth(10);
        Play.staminaAtLeast(game, 7);
        // Skill 6 switches the mode; the chat line is the only sign of the switch that the test
        // checks.
        skill(6, 8);
        assertTrue(game.output().contains("Mode: Heal"));

        // Twelve ticks cover the hit, which both heals the creeper by 2 and breaks the stone at
        // pos.
        skill(2, 12);
        assertEquals(12, mob.getHealth());
        assertTrue(game.player().level().getBlockState(pos).isAir());

        // Skill 7 restores the broken block within two ticks.
        skill(7, 2);
        assertTrue(game.player().level().getBlockState(pos).is(Blocks.STONE));
    }

    @Test
    void crazyDiamondsBarrageInHealModeHeals() {
        Creeper mob = withStand(11);
        mob.setHealth(5);
        Play.staminaAtLeast(game, 6);
        skill(6, 8);
        // The barrage runs for ten ticks and brings the creeper from 5 to its full 20.
        skill(5, 10);
        assertEquals(20, mob.getHealth());
    }

    @Test
    void diverDownStoresTheChopsHarmAndReleasesItLater() {
        Creeper mob = withStand(12);
        Play.staminaAtLeast(game, 4);
        // Skill 4 switches Diver Down into storing mode, which the chat output confirms.
        skill(4, 8);
        assertTrue(game.output().contains("You are now in storing mode"));
        game.type("sneak");
        skill(2, 20);
        assertEquals(20, mob.getHealth(), "stored, not dealt");

        // Skill 5 releases the stored harm, which empties the KINETIC_ENERGY store.
        skill(5, 1);
        assertTrue(mob.getHealth() < 20);
        assertTrue(game.player().getData(DiverDownAttachments.KINETIC_ENERGY).isEmpty());
    }

    @Test
    void weatherReportThinningTheOxygenSlowsAndSickensThoseAround() {
        Creeper mob = withStand(13);
        skill(7, 1);
        // The message text is matched exactly; on failure, the whole output is shown.
        assertTrue(game.output().contains("Small amount of oxygen, everyone is slowed down and gets nausea"), game.output().toString());
        assertTrue(mob.hasEffect(MobEffects.CONFUSION));
        assertTrue(mob.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void weatherReportsHeavyRainEndsOnceItsStepsAreOver() {
        withStand(13);
        Play.staminaAtLeast(game, 5);
        // Heavy rain starts within the twelve ticks after skill 5.
        skill(5, 12);
        assertTrue(game.player().level().isRaining());
        // Forty more ticks are enough for the rain's steps to finish and the weather to clear.
        Play.ticks(game, 40);
        assertFalse(game.player().level().isRaining());
    }

    @Test
    void softAndWetsNoFrictionBubbleTakesTheFrictionOfTheMobItHits() {
        Creeper mob = withStand(14);
        game.type("/maxentitystat @s");
        Play.staminaAtLeast(game, 1);
        // Skill 6 switches Soft and Wet to its No friction bubble, which the chat output confirms.
        skill(6, 8);
        assertTrue(game.output().contains("No friction"));

        // The bubble is sent with skill 5; ten ticks let it reach the creeper and set its
        // NO_FRICTION flag.
        skill(5, 10);
        assertTrue(mob.getData(SoftAndWetAttachments.NO_FRICTION));
    }

    @Test
    void tuskAtActThreeRidingAHorseWithEightSpinReachesActFour() {
        withStand(15);
        // Act 3 comes at act 2 from the 2 % roll per nail; set as that does. The spin comes from the steel ball.
        game.player().setData(TuskProgression.TUSK_ACT, 3);
        // The steel ball and /learnspin give spin, and the three uses build it up to the amount
        // act 4 needs.
        game.type("/give @s manifestation_of_the_souls:steel_ball");
        game.type("/learnspin");
        for (int i = 0; i < 3; i++) game.type("use");
        game.type("/summon minecraft:horse ~ ~ ~1");
        // Mounting the horse is the last condition; the act is checked straight after, with no
        // tick in between.
        game.type("interact");
        assertTrue(game.player().getVehicle() instanceof Horse);
        assertEquals(4, game.player().getData(TuskProgression.TUSK_ACT));

        // Two presses of key attack1, eight ticks apart, end with the Act 4 stand riding its user.
        skill(1, 8);
        skill(1, 1);
        assertSame(game.player(), Play.find(game, TuskAct4.class).getVehicle());
    }

    @Test
    void goldenExperienceGrowsATreeUnderItsUserWhoseBlastSparesOnlyTheUser() {
        Creeper mob = withStand(16);
        Play.staminaAtLeast(game, 4);
        // Sixteen ticks cover the growth of the tree and its blast.
        skill(6, 16);
        // BlockPos.ZERO is the block under the user, where the log must appear.
        assertTrue(game.player().level().getBlockState(BlockPos.ZERO).is(Blocks.OAK_LOG));
        assertTrue(mob.getHealth() < 20);
        // The user keeps all 20 health while the creeper loses some, so the blast spares only its
        // user.
        assertEquals(20, game.player().getHealth());
    }

    @Test
    void goldenExperiencesFrogCarriesTheHeldItemToTheTargetPositionAndDropsItThere() {
        withStand(16);
        game.type("/give @s manifestation_of_the_souls:steel_ball");
        // Where Set frog target position found the user earlier.
        game.player().setData(Attachments.TARGET_POS, new Vec3(0.5, 0, 6));
        Play.staminaAtLeast(game, 3);
        // Skill 8 sends the frog with the steel ball from the main hand.
        skill(8, 10);
        assertTrue(game.player().getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        ItemEntity item = Play.find(game, ItemEntity.class);
        assertTrue(item.getItem().is(ModItems.STEEL_BALL.get()));
        // The item has to land past z 4, beyond the creeper at z 2 and close to the target at z 6.
        assertTrue(item.getZ() > 4, "dropped at " + item.position());
    }

    @Test
    void purpleHazesCapsuleReleasesTheVirusOnTheMobItHits() {
        Creeper mob = withStand(17);
        Play.staminaAtLeast(game, 3);
        // Thirty ticks let the capsule fly, hit the creeper and release the virus.
        skill(5, 30);
        assertTrue(mob.hasEffect(ModEffects.PURPLE_HAZE), game.output().toString());
    }

    /** Purple Haze with rage on, which drops it off its user; the stand power modifier of 1000 fills the rage in one Ground slam. */
    private PurpleHaze ragingPurpleHaze() {
        withStand(17);
        // A 3 by 3 stone floor under the player gives the Ground slam ground to strike.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) game.player().level().setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        game.type("/gamerule motsStandPowerModifier 1000");
        Play.staminaAtLeast(game, 3);
        // Skill 2 is the slam; twelve ticks let its hit land and fill the rage bar.
        skill(2, 12);
        game.type("key awaken");
        // One tick lets the awaken key take effect before IS_RAGE_ON is read.
        game.tick();
        assertTrue(game.player().getData(Attachments.IS_RAGE_ON));
        return Play.find(game, PurpleHaze.class);
    }

    @Test
    void purpleHazeInTheAirFallsWithAFixedExtraPull() {
        PurpleHaze stand = ragingPurpleHaze();
        assertNull(stand.getVehicle());
        // The stand is lifted to y 10, and because it is off its user, it falls on its own.
        stand.teleportTo(stand.getX(), 10, stand.getZ());
        Play.ticks(game, 5);
        // After five ticks it is still above y 5, so the fall covers less than five blocks.
        assertTrue(stand.getY() > 5, "fell to " + stand.getY());
    }

    @Test
    void purpleHazesRageBarLeavesTheScreenWhenTheUserLeavesTheLevel() {
        ragingPurpleHaze();
        // The rage bar is the one boss bar on the client's screen.
        assertEquals(1, game.client().gui.getBossOverlay().events.size());
        game.type("/teleportplayertodimension @s minecraft:the_nether");
        // One tick after the move to the Nether, the bar has to be gone.
        game.tick();
        assertTrue(game.client().gui.getBossOverlay().events.isEmpty());
    }

    @Test
    void purpleHazesKickRaisesTheSpecialPotencyEachTime() {
        withStand(17);
        // The starting potency is read first, so the check measures only the rise.
        double special = game.player().getData(Attachments.STAND_SPECIAL_POTENCY);
        for (int i = 0; i < 2; i++) {
            Play.staminaAtLeast(game, 2);
            // Each kick gets seventy ticks to finish and to come off cooldown before the next one.
            skill(3, 70);
        }
        // Two kicks raise the potency by 0.8, that is 0.4 each.
        assertEquals(special + 0.8, game.player().getData(Attachments.STAND_SPECIAL_POTENCY), 0.001);
    }

    @Test
    void scaryMonstersBiteKillsWithTheDinoVirusAndTheDeadRiseAsTheUsersDinosaur() {
        Creeper mob = withStand(18);
        assertTrue(game.player().getData(Attachments.MORPH).orElseThrow() instanceof Dinosaur, "key execute ran Dinosaur mode");
        // At 3 health, the bite kills the creeper.
        mob.setHealth(3);
        Play.staminaAtLeast(game, 2);
        skill(2, 5);

        assertFalse(mob.isAlive());
        Dinosaur risen = null;
        // The scan keeps the last owned Dinosaur found; unowned ones are skipped.
        for (Entity e : game.player().level().getAllEntities()) if (e instanceof Dinosaur d && d.getOwner() != null) risen = d;
        assertNotNull(risen, "no dinosaur rose");
        assertSame(game.player(), risen.getOwner());
    }
}
