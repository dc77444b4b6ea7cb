/*
 * Starts one game and checks what loading and joining set up: a default attribute registered for
 * the TheWorld entity, two network payload types registered, the welcome chat message, and the
 * stand data synced to a client player that is a separate object.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.neoforge.network.NetworkHost;
import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.PayLoads.StartTheAwk;
import net.zalvirex.mots.PayLoads.SyncStandData;
import org.junit.jupiter.api.Test;

class GameStartTest {
    @Test
    void theLoaderRegistersTheModAndAJoiningPlayerIsSynced() {
        Game game = Game.start();

        // The TheWorld entity type must have default attributes with 16 base max health.
        assertEquals(16.0, DefaultAttributes.getSupplier(ModEntities.THE_WORLD.get()).createInstance(Attributes.MAX_HEALTH).getBaseValue());
        assertTrue(NetworkHost.PAYLOADS.containsKey(SyncStandData.TYPE.id()));
        assertTrue(NetworkHost.PAYLOADS.containsKey(StartTheAwk.TYPE.id()));

        assertTrue(game.output().contains("Welcome! Click here to summon Cappy, your guide."), game.output().toString());
        LocalPlayer client = game.client().player;
        assertEquals(game.player().getUUID(), client.getUUID());
        // Same UUID but a different object, so the client checks below are not reading the
        // server's player.
        assertNotSame(game.player(), client);
        // Having HAS_STAND on the client shows the sync payload arrived.
        assertTrue(client.hasData(Attachments.HAS_STAND), "SyncStandData reached the client");
        assertEquals(game.player().getData(Attachments.MAX_STAMINA), client.getData(Attachments.MAX_STAMINA));
    }
}
