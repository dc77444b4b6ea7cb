/*
 * Spawns or uses the mod's entities and items as a player would: stands are set by command,
 * summoned with "key execute" and driven by attack keys after enough stamina has returned. It
 * checks the resulting entities, vehicles, effects, attachments and client-side data. Two helpers
 * are shared: standUser unlocks every skill with four rebirths and the skill tree off, and restFor
 * waits out a skill's stamina cost.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.zalvirex.mots.ModEntities.custom.CustomAreaEffectCloud;
import net.zalvirex.mots.ModEntities.custom.SheerHearthAttack;
import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubbleGiant;
import net.zalvirex.mots.ModEntities.custom.SteelBallBullet;
import net.zalvirex.mots.ModEntities.custom.Tusk;
import net.zalvirex.mots.ModEntities.custom.TuskAct2;
import net.zalvirex.mots.ModEntities.custom.TuskAct3;
import net.zalvirex.mots.ModEntities.custom.WeatherReport;
import net.zalvirex.mots.ModEntities.custom.WormHole;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.TuskSkills.TuskProgression;
import net.zalvirex.mots.MotsApi.StandHandler;
import org.junit.jupiter.api.Test;

/**
 * The entities and items of the entities-and-items issue, spawned or used as a player would. Cappy's screen and the
 * thrown knife are played in CappyTutorialTest and KnifeThrowTest.
 */
class EntitiesAndItemsTest {
    /** A player with every skill of the stand unlocked: four rebirths and no skill tree. */
    private static Game standUser(int standId) {
        // With the skill tree rule off, skills come from rebirths alone.
        Game game = Game.start();
        game.type("/gamerule motsEnableSKillTree false");
        game.type("/setentitystand @s " + standId);
        // Each pass maxes the stats and then rebirths, four times in all.
        for (int i = 0; i < 4; i++) {
            game.type("/maxentitystat @s");
            game.type("/rebirth");
        }
        return game;
    }

    /** Lets the stamina that a skill costs come back, one point per 41 ticks. */
    private static void restFor(Game game, int stamina) {
        // For example, restFor(game, 3) waits 41 * 3 + 10 = 133 ticks, ten more than three points
        // need.
        Play.ticks(game, 41 * stamina + 10);
    }

    @Test
    void eachTuskActSummonsItsOwnStand() {
        Game game = standUser(15);
        Class<?>[] acts = {Tusk.class, TuskAct2.class, TuskAct3.class};
        for (int act = 1; act <= 3; act++) {
            // The act is set straight on the attachment rather than earned.
            game.player().setData(TuskProgression.TUSK_ACT, act);
            game.type("key execute");
            game.type("");
            // getClass must equal the act's class exactly, so a subclass would not pass.
            assertSame(acts[act - 1], StandHandler.getStand(game.player()).orElseThrow().getClass());
            // The second press ends this pass before the next act is set.
            game.type("key execute");
            game.type("");
        }
    }

    @Test
    void enterWormHoleCarriesItsOwnerInsideUntilTheyLeave() {
        Game game = standUser(15);
        game.player().setData(TuskProgression.TUSK_ACT, 3);
        game.type("key execute");
        // 51 ticks, one point of stamina.
        restFor(game, 1);
        game.type("key attack4");
        Play.ticks(game, 25);
        ServerPlayer player = game.player();
        WormHole wormHole = assertInstanceOf(WormHole.class, player.getVehicle());
        assertSame(player, wormHole.getOwner());
        assertTrue(StandHandler.getStand(player).isEmpty(), "act 3 went into the wormhole");
        game.type("sneak");
        // After sneaking, one tick is enough for the player to leave it and lose invulnerability.
        game.tick();
        assertNull(player.getVehicle());
        assertFalse(player.isInvulnerable());
    }

    @Test
    void toxineReleaseLeavesACloudThatWeakensOthersButNotItsOwner() {
        // Stand 2, with three points of stamina for attack5.
        Game game = standUser(2);
        game.type("key execute");
        restFor(game, 3);
        // The creeper stands two blocks ahead, inside the cloud's reach.
        game.type("/summon minecraft:creeper ~ ~ ~2");
        game.type("key attack5");
        Play.ticks(game, 20);
        Play.find(game, CustomAreaEffectCloud.class);
        // The creeper gets the slowness effect but the caster does not.
        assertTrue(Play.find(game, Creeper.class).hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertFalse(game.player().hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void bubbleEnclosureHoldsItsCasterAloftAndPopsWhenLeft() {
        Game game = standUser(14);
        game.type("key execute");
        // 5 * 41 + 10 = 215 ticks for attack8's cost.
        restFor(game, 5);
        game.type("key attack8");
        Play.ticks(game, 20);
        SoftAndWetBubbleGiant bubble = assertInstanceOf(SoftAndWetBubbleGiant.class, game.player().getVehicle());
        // The bubble's Y is compared with the player's eye height within 0.2.
        assertEquals(game.player().getEyeHeight(), bubble.getY(), 0.2);
        game.type("sneak");
        // One tick after sneaking, the bubble is removed.
        game.tick();
        assertTrue(bubble.isRemoved());
    }

    @Test
    void sheerHeartAttackIsSentOutAndExplodesOnIgnite() {
        Game game = standUser(3);
        game.type("key execute");
        restFor(game, 3);
        game.type("key attack6");
        Play.ticks(game, 25);
        SheerHearthAttack sha = Play.find(game, SheerHearthAttack.class);
        // The player's BOMB_UUID attachment points at the sent-out entity.
        assertEquals(sha.getUUID(), game.player().getData(Attachments.BOMB_UUID));
        game.type("/summon minecraft:creeper ~ ~ ~2");
        game.type("key attack5");
        Play.ticks(game, 25);
        // 20 is the creeper's full health, so any damage passes.
        assertTrue(Play.find(game, Creeper.class).getHealth() < 20.0f);
    }

    @Test
    void weatherReportsChopReachesItsClientCopy() {
        Game game = standUser(13);
        game.type("key execute");
        restFor(game, 2);
        game.type("key attack2");
        game.type("");
        WeatherReport stand = Play.find(game, WeatherReport.class);
        // The client's copy is found by the server entity's network id.
        Entity clientStand = game.client().level.getEntity(stand.getId());
        // Any synced data value equal to "chop" counts, whichever slot holds it.
        assertTrue(clientStand.getEntityData().getItems().values().stream().anyMatch(item -> "chop".equals(item.getValue())));
    }

    @Test
    void rocacacaIsEatenLikeLocacaca() {
        Game game = Game.start();
        game.type("/setentitystand @s 3");
        game.type("/give @s manifestation_of_the_souls:rocacaca");
        game.type("use");
        // Eating changes stand 3 to 14.
        assertEquals(14, game.player().getData(Attachments.STAND_ID), "Killer Queen becomes Soft & Wet");
        // None of the item is left in the inventory.
        assertTrue(game.player().getInventory().items.stream().noneMatch(stack -> stack.is(ModItems.ROCACACA.get())));
    }

    @Test
    void theSteelBallBuildsAndCarriesItsHoldersSpinAndSpinThrowsIt() {
        Game game = Game.start();
        game.type("/give @s manifestation_of_the_souls:steel_ball");
        game.type("use");
        // The first use, before /learnspin, must leave the spin amount at zero.
        assertEquals(0.0, game.player().getData(Attachments.SPIN_AMOUNT), "only who knows spin builds it");
        game.type("/learnspin");
        game.type("use");
        // The client must read about 4.0; the 0.1 slack allows for one tick of decay.
        assertEquals(4.0, game.client().player.getData(Attachments.SPIN_AMOUNT), 0.1 + 1e-9, "the client is told; a tick's decay may be in");
        game.tick();
        // After a tick the server's amount matches the ball item's speed field, within the same
        // slack.
        assertEquals(game.player().getData(Attachments.SPIN_AMOUNT), ModItems.STEEL_BALL.get().speed, 0.1 + 1e-9);
        game.type("key spec");
        game.type("key attack1");
        game.type("");
        // Throwing takes the ball out of the inventory and puts a bullet entity in the world.
        assertTrue(game.player().getInventory().items.stream().noneMatch(stack -> stack.is(ModItems.STEEL_BALL.get())));
        Play.find(game, SteelBallBullet.class);
    }
}
