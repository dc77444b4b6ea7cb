package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUser;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.ServerQueue.Queue;
import org.junit.jupiter.api.Test;

/** Mobs with a stand: the StandUser, villagers that rolled one, and a player's stand attacking what its user hits. */
class StandUserMobsTest {
    /** Who dealt stand damage to whom: pairs of (attacker, victim). */
    static final List<Entity[]> STAND_HITS = new ArrayList<>();

    static {
        // Registered once when the class loads, so it records stand-damage hits from every test in
        // this class; standHits clears the list before it polls.
        NeoForge.EVENT_BUS.addListener((LivingDamageEvent.Pre event) -> {
            // The source's entity is stored, not the stand itself, so a hit made by a player's
            // stand is recorded with the player as attacker.
            if (event.getSource().is(Mots.STAND_DAMAGE)) STAND_HITS.add(new Entity[]{event.getSource().getEntity(), event.getEntity()});
        });
    }

    /** Lets up to 1000 ticks pass until attacker deals stand damage to victim; true if it did. */
    static boolean standHits(Game game, Entity attacker, Entity victim) {
        // Without this, a hit left over from an earlier poll or test could match on the first
        // check.
        STAND_HITS.clear();
        for (int i = 0; i < 1000; i++) {
            game.tick();
            // Checked after each tick, so the loop returns on the first tick that brings a
            // matching hit and gives up after 1000 ticks.
            if (STAND_HITS.stream().anyMatch(hit -> hit[0] == attacker && hit[1] == victim)) return true;
        }
        return false;
    }

    @Test
    void aQueuedTaskThatQueuesAnotherRunsAndTheOtherRunsOnTheNextTick() {
        Game game = Game.start();
        List<String> ran = new ArrayList<>();
        // The outer task adds its follow-up to the same queue while that queue is running.
        Mots.serverTaskExecutioner.tasks.add(new Queue.Task(0, t -> {
            ran.add("first");
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(0, t2 -> ran.add("second")));
        }));
        // The second queue comes after the first in the same server tick.
        Mots.serverTaskExecutioner2.tasks.add(new Queue.Task(0, t -> ran.add("other queue")));
        game.tick();
        // The task added during this tick's run waits: only "first" and the other queue's task
        // have run.
        assertEquals(List.of("first", "other queue"), ran);
        game.tick();
        assertEquals(List.of("first", "other queue", "second"), ran);
        game.tick();
        // A third tick runs nothing more, so no task ran twice.
        assertEquals(3, ran.size());
    }

    @Test
    void aStandUserSummonsItsStandAndUsesItsSkillsOnThePlayer() {
        Game game = Game.start();
        // A sturdy player: the stand user starts with no stamina, and its first skill takes 90 to 350 ticks.
        game.player().getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
        game.player().setHealth(200);
        game.type("/summon manifestation_of_the_souls:stand_user ~ ~ ~3");
        StandUser user = Play.find(game, StandUser.class);
        // It rolls a random stand on joining; The World makes the run the same each time.
        game.type("/setentitystand " + user.getUUID() + " 4");
        assertTrue(standHits(game, user, game.player()));
        assertInstanceOf(TheWorld.class, user.getPassengers().get(0));
    }

    @Test
    void aStandUserRollingAStandFailsNoPayloadHandler() {
        Game game = Game.start();
        PrintStream err = System.err;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Autoflushing, so everything printed during the summon is in the buffer before the check
        // below; the finally block puts the real stream back even if the summon throws.
        System.setErr(new PrintStream(seen, true));
        try {
            game.type("/summon manifestation_of_the_souls:stand_user ~3 ~ ~3");
        } finally {
            System.setErr(err);
        }
        // The stand was rolled during the summon itself, which is why output is captured around
        // that command only.
        assertTrue(Play.find(game, StandUser.class).getData(Attachments.HAS_STAND));
        assertFalse(seen.toString().contains("failed in its handler"), seen.toString());
    }

    @Test
    void aVillagerWithAStandFightsTheMobThatTargetsIt() {
        Game game = Game.start();
        // In creative the stand user goes for the villager instead.
        game.player().getAbilities().instabuild = true;
        game.type("/summon minecraft:villager ~ ~ ~3");
        Villager villager = Play.find(game, Villager.class);
        // As the one-in-ten roll on joining does: a stand, and stamina filled to its max.
        game.type("/setentitystand " + villager.getUUID() + " 4");
        villager.setData(Attachments.STAMINA, villager.getData(Attachments.MAX_STAMINA));
        // A sturdy villager: the stand user's plain hits killed a plain one, now and then, before
        // the villager's randomly drawn skills landed a stand hit.
        villager.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
        villager.setHealth(200);
        game.type("/summon manifestation_of_the_souls:stand_user ~ ~ ~6");
        StandUser user = Play.find(game, StandUser.class);
        assertTrue(standHits(game, villager, user));
        assertInstanceOf(TheWorld.class, villager.getPassengers().get(0));
    }

    @Test
    void aStandSentOutWhileSneakingAttacksWhatItsUserHit() {
        Game game = Game.start();
        game.type("/setentitystand @s 4");
        game.type("key attack1");
        // 164 ticks pass before the creeper comes, for the 4 stamina points that the two Chops
        // below use.
        Play.ticks(game, 4 * 41);
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Creeper creeper = Play.find(game, Creeper.class);
        // Sneaking blocks, so no stamina comes back: the 4 points pay for two Chops. A strong stand, whose
        // Chop outdoes the stand's plain hit even in the creeper's invulnerable ticks after it, and a
        // sturdy creeper, which the plain hits don't kill before the first Chop.
        game.type("/gamerule motsStandPowerModifier 4");
        creeper.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
        creeper.setHealth(200);
        // The user's hit is what the stand, sent out afterwards, is expected to go after.
        game.server().attack(game.player(), creeper);
        // Piloting while sneaking sends the stand off on its own, its goals kept.
        game.type("sneak");
        game.type("key pilot");
        assertTrue(standHits(game, game.player(), creeper));
    }

    @Test
    void pilotingNextToAMobsStandTheClientFindsThePlayersOwnStand() {
        Game game = Game.start();
        game.type("/summon manifestation_of_the_souls:stand_user ~ ~ ~4");
        StandUser user = Play.find(game, StandUser.class);
        game.type("/setentitystand " + user.getUUID() + " 4");
        // Waits at most 1000 ticks, stopping once the mob's stand has come out, so both stands
        // exist when the player pilots.
        for (int i = 0; i < 1000 && user.getPassengers().isEmpty(); i++) game.tick();
        game.type("/setentitystand @s 4");
        game.type("key attack1");
        game.type("key pilot");
        // One tick for the pilot state to reach the client player.
        game.tick();
        assertInstanceOf(TheWorld.class, StandHandler.getStand(game.client().player).orElse(null));
        // The client must hold the same number of skills as the server for the player's stand.
        assertEquals(game.player().getData(Attachments.SKILLS).size(), game.client().player.getData(Attachments.SKILLS).size());
        assertInstanceOf(TheWorld.class, user.getPassengers().get(0), "the mob's stand is out beside it");
    }
}
