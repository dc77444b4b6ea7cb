/*
 * Checks the everyday use of stand 4, all driven through typed input on a simulated game, the
 * shared Play helpers and assertions on server and client attachments. The input covers summoning
 * and vanishing, skill hits and their stamina cost, and stamina regeneration. It also covers
 * switching between stand mode and the other modes, individual and global cooldowns, rage fill,
 * awaken and drain, the stats message, block breaking under a key and a game rule, and pilot
 * control. Each test goes through start(), which stores the game so the after-each hook can tick
 * it.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Using a stand (The World): summoning, skills by key, stamina, stand mode, cooldowns, rage, stats, block breaking, pilot. */
class StandUseTest {
    /**
     * Assigned only through start(), so settle sees every game a test creates.
     */
    private Game game;

    Game start() {
        return game = Game.start();
    }

    /** Lets the queued tasks of this game run out, as the mod's queues are static and outlive it. */
    @AfterEach
    void settle() {
        if (game != null) Play.ticks(game, 60);
    }

    /**
     * Matched as whole lines of the game output, prefix included.
     */
    static final String NO_STAMINA = "[action bar] You dont have enough stamina to execute this action";
    static final String ON_COOLDOWN = "[action bar] This skill is on cooldown";

    /** Gives the player The World, summons it with the keys and puts a creeper two blocks ahead. */
    Game withStand(int standId) {
        Game game = start();
        game.type("/setentitystand @s " + standId);
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        return game;
    }

    @Test
    void executeSummonsTheStandOntoTheUserAndVanishesIt() {
        Game game = start();
        game.type("/setentitystand @s 4");
        // The change key is pressed before execute; the stand then rides the player on the server
        // and on the client.
        game.type("key change");
        game.type("key execute");
        TheWorld stand = Play.find(game, TheWorld.class);
        assertSame(game.player(), stand.getVehicle());
        assertEquals(1, game.client().player.getPassengers().size(), "the client sees the stand riding");

        game.type("");
        game.type("key execute");
        assertTrue(stand.isRemoved());
        assertTrue(game.player().getPassengers().isEmpty());
    }

    @Test
    void aSkillHitsTheMobAheadWithStandDamageAndRaisesPotencyAndRage() {
        Game game = withStand(4);
        Creeper creeper = Play.find(game, Creeper.class);
        List<DamageSource> hits = new ArrayList<>();
        // The listener keeps only damage events aimed at this creeper, so hits.get(0) is the first
        // hit it took.
        NeoForge.EVENT_BUS.addListener((LivingDamageEvent.Pre e) -> { if (e.getEntity() == creeper) hits.add(e.getSource()); });
        // Chop costs 2, so banking 2 leaves exactly 0 after it, as the last assertion expects.
        Play.staminaAtLeast(game, 2);

        Play.chop(game);

        assertTrue(creeper.getHealth() < creeper.getMaxHealth());
        assertTrue(hits.get(0).is(Mots.STAND_DAMAGE), hits.toString());
        assertTrue(game.player().getData(Attachments.STAND_ATTACK_POTENCY) > 0);
        assertTrue(game.player().getData(Attachments.RAGE_LEVEL) > 0);
        assertEquals(0, game.player().getData(Attachments.STAMINA), "Chop cost its 2 stamina in stand mode");
    }

    @Test
    void withoutEnoughStaminaTheSkillIsRefused() {
        Game game = withStand(4);
        Creeper creeper = Play.find(game, Creeper.class);

        // No stamina is banked first, so the skill is refused and the creeper stays at full
        // health.
        Play.chop(game);

        assertTrue(game.output().contains(NO_STAMINA), game.output().toString());
        assertEquals(creeper.getMaxHealth(), creeper.getHealth());
    }

    @Test
    void staminaComesBackOnePointEvery41TicksButNotWhileSneaking() {
        Game game = withStand(4);
        ServerPlayer player = game.player();
        Play.staminaAtLeast(game, 1);

        // After 40 ticks the count is unchanged at 1; the 41st tick brings it to 2.
        Play.ticks(game, 40);
        assertEquals(1, player.getData(Attachments.STAMINA));
        game.tick();
        assertEquals(2, player.getData(Attachments.STAMINA));

        // Sneak is toggled on, held through 100 ticks and toggled off, and stamina stays at 2.
        game.type("sneak");
        Play.ticks(game, 100);
        game.type("sneak");
        assertEquals(2, player.getData(Attachments.STAMINA));
    }

    @Test
    void standModeKeysSwitchBetweenStandSkillsAndTheOthers() {
        Game game = withStand(4);
        ServerPlayer player = game.player();

        // The spec key leaves stand mode, which empties the stand skill list.
        game.type("key spec");
        game.type("key change");
        assertFalse(player.getData(Attachments.STAND_MODE));
        assertTrue(player.getData(Attachments.SKILLS).isEmpty(), "no stand skills outside stand mode");

        game.type("key stand");
        game.type("key change");
        assertTrue(player.getData(Attachments.STAND_MODE));
        assertEquals("Chop", player.getData(Attachments.SKILLS).get(1).name);

        // The holdable key switches to spec mode only for the tick it is held; one tick later
        // stand mode is back.
        game.type("key spec_holdable");
        assertFalse(player.getData(Attachments.STAND_MODE), "held down: spec mode");
        game.tick();
        assertTrue(player.getData(Attachments.STAND_MODE), "released: stand mode again");

        // The cooldown is set to 100 directly, so a value above 90 after the key shows the press
        // did not reset it.
        player.setData(Attachments.COOLDOWN_TIME_ATTACK, 100);
        game.type("key stand");
        assertTrue(player.getData(Attachments.COOLDOWN_TIME_ATTACK) > 90, "a press for the mode already on keeps the cooldowns");
    }

    @Test
    void theSkillJustUsedIsOnItsOwnCooldownWhileAnotherSkillRuns() {
        Game game = withStand(4);
        Creeper creeper = Play.find(game, Creeper.class);
        // 4 stamina covers two uses of Chop, so the second is refused by its cooldown rather than
        // for lack of stamina.
        Play.staminaAtLeast(game, 4);
        Play.chop(game);
        float health = creeper.getHealth();

        Play.chop(game);

        assertTrue(game.output().contains(ON_COOLDOWN), game.output().toString());
        assertEquals(health, creeper.getHealth());
        // attack1 is Manifest / Vanish; it still runs and vanishes the stand, leaving no
        // passengers.
        game.type("key attack1");
        assertTrue(game.player().getPassengers().isEmpty(), "Manifest / Vanish is not on Chop's cooldown");
    }

    @Test
    void theGlobalCooldownRefusesTheNextSkill() {
        Game game = withStand(4);
        // With individual cooldowns off, Chop's cooldown also blocks attack1, so the stand keeps
        // riding.
        game.type("/gamerule motsIndividualAbilityCoolDown false");
        Creeper creeper = Play.find(game, Creeper.class);
        Play.staminaAtLeast(game, 4);
        Play.chop(game);
        float health = creeper.getHealth();

        game.type("key attack1");

        assertTrue(game.output().contains(ON_COOLDOWN), game.output().toString());
        assertEquals(1, game.player().getPassengers().size(), "the stand was not vanished");
        assertEquals(health, creeper.getHealth());
    }

    /** A stand power modifier of 1000 fills the rage in one hit. */
    static void fillRage(Game game) {
        game.type("/gamerule motsStandPowerModifier 1000");
        Play.staminaAtLeast(game, 2);
        Play.chop(game);
        assertEquals(100.0, game.player().getData(Attachments.RAGE_LEVEL));
    }

    @Test
    void awakenTurnsRageOnAtFullRageAndRageHalvesTheCooldown() {
        Game game = withStand(4);
        game.type("/gamerule motsIndividualAbilityCoolDown false");
        ServerPlayer player = game.player();
        // Awaken at zero rage leaves rage off.
        game.type("key awaken");
        assertFalse(player.getData(Attachments.IS_RAGE_ON), "no rage yet");
        fillRage(game);

        game.type("key awaken");
        assertTrue(player.getData(Attachments.IS_RAGE_ON));
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Play.staminaAtLeast(game, 2);
        game.type("key attack2");
        // With rage on, Chop's 40-tick cooldown is stored as 20.
        assertEquals(20, player.getData(Attachments.COOLDOWN_TIME_ATTACK), "40 halved");
    }

    @Test
    void rageDrainsAQuarterATickAndSwitchesOffAtZero() {
        Game game = withStand(4);
        ServerPlayer player = game.player();
        fillRage(game);
        game.type("key awaken");

        // Draining 0.25 a tick from 100 takes 400 ticks: rage is still on at 398 and off, at 0.0,
        // by 400.
        Play.ticks(game, 398);
        assertTrue(player.getData(Attachments.IS_RAGE_ON));
        Play.ticks(game, 2);
        assertFalse(player.getData(Attachments.IS_RAGE_ON));
        assertEquals(0.0, player.getData(Attachments.RAGE_LEVEL));
    }

    @Test
    void standStatsAreToldInChat() {
        Game game = withStand(4);

        game.type("key stand_stats");

        List<String> out = game.output();
        // A fresh stand reports grade D and 0.0 for each stat, and zero rebirths.
        assertTrue(out.containsAll(List.of("Stats:", "Special: D : 0.0", "Power: D : 0.0", "Rebirths + 0")), out.toString());
    }

    @Test
    void blockBreakingFollowsTheKeyAndTheGameRule() {
        Game game = withStand(4);
        ServerPlayer player = game.player();
        BlockPos pos = new BlockPos(0, 1, 2);
        // Flag 3 is Minecraft's update-neighbours plus send-to-clients combination.
        player.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);

        // The key turns breaking from its initial true to false, as the chat line reports.
        game.type("key block_break");
        assertTrue(game.output().contains("You switched stand block breaking to: false"), game.output().toString());
        assertFalse(player.getData(Attachments.BREAK_BLOCKS));
        Play.staminaAtLeast(game, 2);
        Play.chop(game);
        assertFalse(player.level().getBlockState(pos).isAir(), "breaking switched off");

        game.type("key block_break");
        game.type("/gamerule motsAllowStandBlockBreak false");
        // The 40-tick waits let Chop's cooldown run out between uses.
        Play.ticks(game, 40);
        Play.staminaAtLeast(game, 2);
        Play.chop(game);
        assertFalse(player.level().getBlockState(pos).isAir(), "the game rule forbids it");

        // Only with both the key setting and the game rule on does Chop break the stone.
        game.type("/gamerule motsAllowStandBlockBreak true");
        Play.ticks(game, 40);
        Play.staminaAtLeast(game, 2);
        Play.chop(game);
        assertTrue(player.level().getBlockState(pos).isAir());
    }

    @Test
    void pilotMovesTheCameraToTheStandWhichTheKeysAndMouseDrive() {
        Game game = start();
        game.type("/setentitystand @s 4");
        game.type("key execute");
        StandEntity stand = StandHandler.getStand(game.player()).orElseThrow();

        // One tick after the pilot key, the stand leaves the player and the client camera follows
        // it.
        game.type("key pilot");
        game.tick();
        assertTrue(stand.isInPilot());
        assertEquals(null, stand.getVehicle());
        assertTrue(game.client().getCameraEntity() instanceof StandEntity);

        double z = stand.getZ();
        game.type("key forward");
        game.tick();
        assertNotEquals(z, stand.getZ(), "ChangeStandVelocity moved it");

        float yaw = stand.getYRot();
        float playerYaw = game.client().player.getYRot();
        // A 40-unit mouse move turns the stand by 40 degrees of yaw while the player's yaw is
        // unchanged.
        game.client().mouseHandler.onMove(40, 0);
        game.tick();
        assertEquals(yaw + 40, stand.getYRot(), 0.01, "MoveStand turned it");
        assertEquals(playerYaw, game.client().player.getYRot(), "the player stays");
    }

    @Test
    void aMouseMoveTurnsThePlayerOnce() {
        Game game = start();
        // Without a stand, a 100-unit mouse move turns the player by 15 degrees of yaw after one
        // tick.
        game.client().mouseHandler.onMove(100, 0);
        game.tick();
        assertEquals(15, game.client().player.getYRot(), 0.01);
    }

    @Test
    void whilePilotingSummoningAndInteractingAreRefused() {
        Game game = withStand(4);
        Creeper creeper = Play.find(game, Creeper.class);
        game.type("key pilot");
        game.type("");

        // In pilot both the execute key and a melee attack on the creeper are refused: the stand
        // stays and the creeper keeps full health.
        game.type("key execute");
        game.server().attack(game.player(), creeper);
        game.tick();

        assertTrue(game.output().contains("You cant execute this action while in pilot"), game.output().toString());
        assertTrue(StandHandler.getStand(game.player()).isPresent());
        assertEquals(creeper.getMaxHealth(), creeper.getHealth());
    }
}
