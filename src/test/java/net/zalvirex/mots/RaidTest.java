/*
 * Holds a full raid test and helpers that other test classes reuse. A game gets a stone floor,
 * three rebirths give the player's raids their level, and the test then ticks up to the raid
 * timer. Each tick after the raid starts, every StandUser present is checked for glowing and
 * killed, until Mots.raids is empty. Rewards, advancements, loot on the floor and the client's
 * boss bars are checked last.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUser;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

/** Raids, each test class in its own JVM so that the raid timer (static in Mots) starts at 0. */
class RaidTest {
    /** A stone floor of radius 11 around the player, where the raid's fighters and loot land. */
    static Game onAFloor() {
        Game game = Game.start();
        // A 23 by 23 stone floor just below the player; flag 3 updates neighbours and sends the
        // change to clients.
        for (int x = -11; x <= 11; x++) for (int z = -11; z <= 11; z++) game.player().level().setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), 3);
        return game;
    }

    static List<String> bossBars(Game game) {
        // Reads the bar names from the client's boss overlay as plain strings, so an empty list
        // means no bar is shown.
        return game.client().gui.getBossOverlay().events.values().stream().map(BossEvent::getName).map(c -> c.getString()).toList();
    }

    static <T extends Entity> List<T> all(Game game, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Entity e : game.player().level().getAllEntities()) if (type.isInstance(e)) found.add(type.cast(e));
        return found;
    }

    /**
     * getOrStartProgress creates progress for an advancement never started, whose isDone is then
     * false.
     */
    private static boolean done(ServerPlayer player, String advancement) {
        return player.getAdvancements().getOrStartProgress(player.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath(Mots.MODID, advancement))).isDone();
    }

    /** Three rebirths, through the commands: the player's raids get 3 * 2 + 2 = 8 levels, so 7 waves and 8 loot items. */
    static void rebornThrice(Game game) {
        // Stand 4 is set so the rebirth commands have a stand to work with; this and the rebirths
        // type 1 + 3 * 2 = 7 commands.
        game.type("/setentitystand @s 4");
        Play.rebirths(game, 3);
    }

    @Test
    void aRaidStartsAfterTwelveThousandTicksAndItsGlowingWavesEndInRewardsAndLoot() {
        Game game = onAFloor();
        ServerPlayer player = game.player();
        rebornThrice(game);
        // Subtracting the 7 typed commands counts each as a tick already passed, so the raid is
        // due on the very next tick.
        Play.ticks(game, 12000 - 7 - 1);
        assertTrue(Mots.raids.isEmpty());
        game.tick();
        assertEquals(1, Mots.raids.size());
        // The raid shows its boss bar on the client as soon as it starts.
        assertEquals(List.of("DIO's goons"), bossBars(game));

        int fighters = 0;
        // At most 100 rounds; each kills every fighter present and ticks so the next wave can
        // arrive.
        for (int i = 0; i < 100 && !Mots.raids.isEmpty(); i++) {
            for (StandUser fighter : all(game, StandUser.class)) {
                assertTrue(fighter.hasEffect(MobEffects.GLOWING));
                fighter.kill();
                fighters++;
            }
            game.tick();
        }
        assertTrue(Mots.raids.isEmpty());
        assertTrue(fighters > 0);
        assertTrue(game.output().contains("RAID COMPLETED; Stats increased!"), game.output().toString());
        assertEquals(100.0, player.getData(Attachments.DAMAGE_RESISTANCE));
        assertTrue(done(player, "raid") && done(player, "stand_advancement.raid_1"));
        // Eight loot items, as three rebirths give 8 raid levels.
        assertEquals(8, all(game, ItemEntity.class).size());
        // The bar is gone once the raid has ended.
        assertEquals(List.of(), bossBars(game));
    }
}
