/*
 * The tests drive three time powers through keys and commands in a started game: The World's time
 * stop, King Crimson's time erase, and Made in Heaven's universe reset. They watch the server's
 * tick rate manager, the day time, entity positions and attachment data. Two NeoForge listeners
 * are added once when the class loads: the Pre listener cancels time erases while cancelErase is
 * set, and the Post listener counts their ends. The listeners, the flags and the mod's queues all
 * outlive a single test, so settle clears cancelErase and runs the last game on. rage needs a game
 * that already has a summoned stand.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TheWorldProgressionAttachments;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsApi.StandTimeHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Time control: The World's time stop, King Crimson's time erase and Made in Heaven's universe reset (C-Moon's inversion: CMoonTest). */
class TimeControlTest {
    /**
     * Assigned by each test or setup helper; settle skips the drain while it is still null.
     */
    private Game game;
    /** Whether the listener below cancels a time erase, as another mod may; and the ends of time erases it has seen. */
    static boolean cancelErase;
    /**
     * Static like cancelErase; the test that reads it resets it to 0 first, because settle does
     * not.
     */
    static int eraseEnds;

    static {
        // An erase is matched by equals against a new TimeEraseAbility, so every erase equal to it
        // is canceled.
        NeoForge.EVENT_BUS.addListener((OnStandTimedAbilityEvent.Pre event) -> {
            if (cancelErase && event.getAbility().equals(new StandTimeHandler.TimeEraseAbility())) event.setCanceled(true);
        });
        NeoForge.EVENT_BUS.addListener((OnStandTimedAbilityEvent.Post event) -> {
            if (event.getAbility().equals(new StandTimeHandler.TimeEraseAbility())) eraseEnds++;
        });
    }

    /** Lets the queued tasks of this game run out, as the mod's queues are static and outlive it. */
    @AfterEach
    void settle() {
        // Cleared first, so that a test that set it cannot cancel erases in the tests after it.
        cancelErase = false;
        if (game != null) Play.ticks(game, 60);
    }

    /** The World, summoned, with its time stop awakened (skill 4, key attack5), and a creeper two blocks ahead. */
    void theWorld() {
        game = Game.start();
        game.type("/setentitystand @s 4");
        // Time stop comes by chance in play; here it is set directly, as in TheWorldTest.
        game.player().setData(TheWorldProgressionAttachments.HAS_TIME_STOP, true);
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        game.type("");
    }

    boolean frozen() {
        return game.server().tickRateManager().isFrozen();
    }

    @Test
    void timeStopFreezesTheWorldStoresTheDamageDealtAndEndsWithTheAbilityCooldown() {
        theWorld();
        Creeper creeper = Play.find(game, Creeper.class);
        Play.staminaAtLeast(game, 2);

        game.type("key attack5");
        // The freeze starts on the queue's 21st tick, so 21 ticks is the shortest wait that finds
        // time stopped.
        Play.ticks(game, 21);
        assertTrue(frozen());
        Play.chop(game);
        assertTrue(frozen());
        // The Chop lands while time is stopped, yet the creeper's health stays at its max.
        assertEquals(creeper.getMaxHealth(), creeper.getHealth(), "the hit waits for time to resume");
        // The hit's damage is held in the creeper's TIME_STOP_DAMAGE until time resumes.
        assertTrue(creeper.getData(Attachments.TIME_STOP_DAMAGE) > 0);

        while (frozen()) game.tick();
        // One tick after the freeze ends, the stored damage is applied.
        game.tick();
        assertTrue(creeper.getHealth() < creeper.getMaxHealth());
        assertEquals(798, game.player().getData(Attachments.COOLDOWN_TIME_ABILITY), "800, two ticks gone");
    }

    @Test
    void theTimeStopLimitGameRuleCapsTheStop() {
        theWorld();
        // Ability modifier 100 raises the special, so the stop would otherwise last 220 ticks.
        game.type("/gamerule motsStandAbilityModifier 100");
        game.type("/gamerule motsTimeStopLimit 2");

        game.type("key attack5");
        // The value is read right after the key: 20 ticks of lead time plus 2 seconds × 20 = 40
        // from the limit.
        assertEquals(20 + 40, game.player().getData(Attachments.TIME_STOP_TICKS_LEFT), "2 seconds, not the 220 ticks that the special gives");
        Play.ticks(game, 21);
        assertTrue(frozen());
        // Forty ticks after the freeze starts, the two seconds are over.
        Play.ticks(game, 40);
        assertFalse(frozen());
    }

    @Test
    void whileTimeIsStoppedTheUserMovesAndThePilotedWorldTicksButTheMobsStayFrozen() {
        theWorld();
        ServerPlayer player = game.player();
        Creeper creeper = Play.find(game, Creeper.class);
        // orElseThrow holds because theWorld's execute key has already summoned the stand.
        StandEntity stand = StandHandler.getStand(player).orElseThrow();
        game.type("key pilot");
        game.type("key attack5");
        Play.ticks(game, 21);
        Vec3 creeperAt = creeper.position(), playerAt = player.position();
        int creeperTicks = creeper.tickCount, standTicks = stand.tickCount;

        creeper.setDeltaMovement(0.5, 0, 0);
        // The creeper and the player get the same push, so only the user's move can show.
        player.setDeltaMovement(0.5, 0, 0);
        Play.ticks(game, 5);

        assertTrue(frozen());
        assertEquals(creeperAt, creeper.position());
        assertEquals(creeperTicks, creeper.tickCount);
        assertNotEquals(playerAt, player.position());
        // The stand counts exactly five ticks, one for each tick that passed while time was
        // stopped.
        assertEquals(standTicks + 5, stand.tickCount, "IsEntityFrozen lets The World through");
    }

    @Test
    void timeEraseJumpsTheDayProtectsTheErasedAndPutsEverythingBack() {
        game = Game.start();
        game.type("/setentitystand @s 5");
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        ServerPlayer player = game.player();
        Creeper creeper = Play.find(game, Creeper.class);
        Vec3 creeperAt = creeper.position();
        Play.staminaAtLeast(game, 4);

        game.type("key attack5");
        // Twenty-three ticks after the key, the erase has moved the day time to at least 18000.
        Play.ticks(game, 23);
        assertTrue(player.level().getDayTime() >= 18000);
        creeper.setTarget(player);
        creeper.setDeltaMovement(0.5, 0, 0);
        // The creeper targets the erased player, is pushed, and the player is hurt by 4; the next
        // tick shows the erase's effect on all three.
        player.hurt(player.damageSources().generic(), 4);
        game.tick();
        assertEquals(null, creeper.getTarget(), "mobs lose an erased target");
        assertEquals(player.getMaxHealth(), player.getHealth(), "the erased take no damage");
        assertNotEquals(creeperAt, creeper.position());

        // Sixty more ticks end the erase, which restores the day time and the creeper's position.
        Play.ticks(game, 60);
        assertTrue(player.level().getDayTime() < 18000, "the day time is given back");
        assertEquals(0, creeper.position().distanceTo(creeperAt), 0.001, "put back where it was");
        assertEquals(1, player.getData(Attachments.COOLDOWNS).stream().filter(c -> c.getFirst().equals("Time Erase")).count(),
                "one cooldown for the erase, whatever it recorded");
    }

    /** King Crimson (stand 5), summoned, with the stamina for Time Erase (key attack5). */
    void kingCrimson() {
        game = Game.start();
        game.type("/setentitystand @s 5");
        game.type("key execute");
        Play.staminaAtLeast(game, 4);
    }

    @Test
    void aTimeEraseThatAListenerCancelsNeverStarts() {
        kingCrimson();
        // The flag is set after setup, so only the attack5 erase is canceled.
        cancelErase = true;
        game.type("key attack5");
        Play.ticks(game, 40);
        // A rate of 20, the normal tick rate, shows that the canceled erase never changed the
        // rate.
        assertEquals(20f, game.server().tickRateManager().tickrate());
        assertFalse(game.player().getData(KingCrimsonAttachments.TIME_ERASE));
    }

    @Test
    void aTimeEraseEndsOnceForItsListeners() {
        kingCrimson();
        // The counter is static and may hold counts from earlier tests.
        eraseEnds = 0;
        game.type("key attack5");
        Play.ticks(game, 30);
        assertTrue(game.player().getData(KingCrimsonAttachments.TIME_ERASE));
        assertEquals(0, eraseEnds, "not over yet");
        // Two hundred more ticks let the erase end; a count of exactly 1 shows it ended only once.
        Play.ticks(game, 200);
        assertEquals(1, eraseEnds);
    }

    /** Fills the rage with one hit of the first melee skill (a stand power modifier of 1000) and awakens it; without the skill tree, rage unlocks every skill. */
    void rage() {
        // With the tree off, awakening rage unlocks the reset skill on key attack7.
        game.type("/gamerule motsEnableSKillTree false");
        game.type("/gamerule motsStandPowerModifier 1000");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Play.staminaAtLeast(game, 3);
        game.type("key attack2");
        // Twenty ticks let the attack2 hit land, and at a power modifier of 1000 that one hit
        // fills the rage.
        Play.ticks(game, 20);
        game.type("key awaken");
        assertTrue(game.player().getData(Attachments.IS_RAGE_ON));
    }

    @Test
    void madeInHeavensUniverseResetCountsDownFloatsThePlayersBansTheDeadAndUndoesItAll() {
        game = Game.start();
        ServerPlayer player = game.player();
        game.type("/setentitystand @s 9");
        game.type("key execute");
        MadeInHeaven mih = Play.find(game, MadeInHeaven.class);
        Play.staminaAtLeast(game, 20);
        // Key attack5 speeds up Made in Heaven; the loop runs until the acceleration reaches 150.
        game.type("key attack5");
        while (mih.getAccel() < 150) game.tick();
        rage();
        ServerPlayer other = game.server().joinPlayer("Other");
        Play.staminaAtLeast(game, 20);

        game.type("key attack7");
        // Both players are on the reset's boss bar as soon as the key is pressed.
        assertTrue(Mots.universeResetBar.getPlayers().containsAll(List.of(player, other)));
        long day = player.level().getDayTime();
        game.tick();
        // The first tick's jump in day time is the baseline for the speed-up checked later.
        long firstStep = player.level().getDayTime() - day;
        // The other player dies during the reset, so is banned and kicked.
        other.hurt(other.damageSources().generic(), 1000);
        assertTrue(game.server().getPlayerList().getBans().isBanned(other.getGameProfile()), "died during the reset");
        assertFalse(game.server().getPlayerList().getPlayers().contains(other), "and kicked");

        // One tick before, 2098 here and one after make 2100 ticks from the key.
        Play.ticks(game, 2098);
        day = player.level().getDayTime();
        game.tick();
        // The day's step grows by more than 400 over the first.
        assertTrue(player.level().getDayTime() - day > firstStep + 400, "the day runs faster as the reset goes on");
        Play.ticks(game, 2);
        // Two ticks after step 2100 the time erase is on, and the owner is invulnerable and
        // levitating.
        assertTrue(player.getData(KingCrimsonAttachments.TIME_ERASE), "the time erase started at 2100");
        assertTrue(player.isInvulnerable());
        assertTrue(player.hasEffect(MobEffects.LEVITATION));

        Play.ticks(game, 300);
        // Three hundred more ticks end the reset: the counter is back at -1, the bar is empty, the
        // ban is lifted and the acceleration is 0.
        assertEquals(-1, Mots.universe_reset.get());
        assertTrue(Mots.universeResetBar.getPlayers().isEmpty());
        assertFalse(game.server().getPlayerList().getBans().isBanned(other.getGameProfile()));
        assertEquals(0, mih.getAccel());
        assertTrue(player.isInvulnerable(), "the owner is spared a while longer");
        Play.ticks(game, 60);
        // Sixty more ticks after the reset ends, the owner can take damage again.
        assertFalse(player.isInvulnerable());
    }
}
