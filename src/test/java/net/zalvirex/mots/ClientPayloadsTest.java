/*
 * Checks that payloads sent from the server reach the client player and change its attachments,
 * its swinging arm, its level time, its morph and its player-animation layer. send delivers any
 * number of payloads to the server player and then flushes the server's NetworkHost before the
 * assertions read the client's LocalPlayer. The server player and the client player are separate
 * objects, so each assertion names which side it reads. settle runs 60 extra ticks after each test
 * that started a game.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.util.Optional;
import net.minecraft.client.main.Game;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.frog.Frog;
import net.neoforged.neoforge.network.NetworkHost;
import net.neoforged.neoforge.network.PacketDistributor;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetAttachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.PayLoads.ChangeFriction;
import net.zalvirex.mots.PayLoads.ChangeSpaceRipperEyes;
import net.zalvirex.mots.PayLoads.ChangeStandTimeStopTicks;
import net.zalvirex.mots.PayLoads.ChangeTimeErasureState;
import net.zalvirex.mots.PayLoads.SetMorphPayload;
import net.zalvirex.mots.PayLoads.SetStandRAys;
import net.zalvirex.mots.PayLoads.SwingArm;
import net.zalvirex.mots.PayLoads.SyncCoolDowns;
import net.zalvirex.mots.PayLoads.SyncRebirths;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.PayLoads.SyncStandRage;
import net.zalvirex.mots.PayLoads.SyncVampireData;
import net.zalvirex.mots.PayLoads.UpdatePlayerSpin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientPayloadsTest {
    private Game game;

    /** Lets the queued tasks of this game run out, as the mod's queues are static and outlive it. */
    @AfterEach
    void settle() {
        if (game != null) Play.ticks(game, 60);
    }

    void send(CustomPacketPayload... payloads) {
        // All payloads go out first and are flushed together in one step.
        for (CustomPacketPayload payload : payloads) PacketDistributor.sendToPlayer(game.player(), payload);
        NetworkHost.flush(game.server());
    }

    @Test
    void eachPayloadTheServerSendsChangesTheClientAsItsHandlerSays() {
        game = Game.start();
        // me is the client-side copy of the player, and most assertions read it rather than
        // game.player().
        LocalPlayer me = game.client().player;
        // The server player's UUID is passed to the payloads that name a player, so they act on
        // this player.
        String uuid = game.player().getStringUUID();
        // Eight payloads go in a single send, so their effects must not overwrite one another.
        send(new SyncRebirths(3), new SyncStandRage(true, 42.0), new ChangeFriction(true), new ChangeStandTimeStopTicks(30),
                new ChangeSpaceRipperEyes(true, uuid), new SetStandRAys(7, uuid), new SwingArm(false, uuid), new SyncVampireData(true, 12.0));
        assertEquals(3, me.getData(Attachments.STAND_REBIRTH));
        assertEquals(42.0, me.getData(Attachments.RAGE_LEVEL));
        assertTrue(me.getData(Attachments.IS_RAGE_ON));
        assertTrue(me.getData(SoftAndWetAttachments.NO_FRICTION));
        assertEquals(30, me.getData(Attachments.TIME_STOP_TICKS_LEFT));
        assertTrue(me.getData(VampirismAttachments.IS_DOING_SPACE_RIPPER));
        assertEquals(7, me.getData(Attachments.STAND_RAYS));
        // SwingArm with false gives the off hand.
        assertEquals(InteractionHand.OFF_HAND, me.swingingArm);
        assertTrue(me.getData(VampirismAttachments.IS_VAMPIRE));
        assertEquals(12.0, me.getData(Attachments.SPIN_AMOUNT), "the blood rides in the spin amount");

        // The stand id 4 sets HAS_STAND as well as STAND_ID, and the fifth value, 2, comes back as
        // SKILL. SyncCoolDowns takes two JSON texts. The first becomes a list of name/tick pairs,
        // here ("Chop", 40), and the second is read back through parseOrGetSkillsFromDataTree.
        send(new SyncStandData(4, 0, 0, 3, 2, 10), new SyncCoolDowns("{\"Chop\":40}", "{\"skill_points\":5}"));
        assertEquals(4, me.getData(Attachments.STAND_ID));
        assertTrue(me.getData(Attachments.HAS_STAND));
        assertEquals(2, me.getData(Attachments.SKILL));
        assertEquals("Chop", me.getData(Attachments.COOLDOWNS).get(0).getFirst());
        assertEquals(40, me.getData(Attachments.COOLDOWNS).get(0).getSecond());
        assertEquals(5, StandHandler.parseOrGetSkillsFromDataTree(me).get("skill_points").getAsInt());
        // A stand id of 0 clears HAS_STAND. Sending -1 as the skill leaves the server's value of 2
        // in place, as the next line checks.
        send(new SyncStandData(0, 0, 0, 3, -1, 10));
        assertFalse(me.getData(Attachments.HAS_STAND));
        assertEquals(2, game.player().getData(Attachments.SKILL), "with no skill from the server the client sends its own back");

        send(new UpdatePlayerSpin(3.5, uuid), new ChangeTimeErasureState(true));
        assertEquals(3.5, me.getData(Attachments.SPIN_AMOUNT));
        assertTrue(me.getData(KingCrimsonAttachments.TIME_ERASE));
        // The time-erasure payload also sets the client level's day time, not just the attachment.
        assertEquals(18000L, game.client().level.getDayTime());
    }

    @Test
    void aMorphTakesTheNamedMobOfTheClientLevelAndNoneDropsIt() {
        game = Game.start();
        // The frog is summoned at a fixed spot, and Play.find locates the server's instance of it.
        game.type("/summon minecraft:frog 2 0 2");
        String frog = Play.find(game, Frog.class).getStringUUID();
        send(new SetMorphPayload("dino", game.player().getStringUUID(), frog));
        Optional<?> morph = game.client().player.getData(Attachments.MORPH);
        assertTrue(morph.isPresent());
        // The morph must be the very object the client level holds for the frog's entity id, not a
        // second copy.
        assertSame(game.client().level.getEntity(Play.find(game, Frog.class).getId()), morph.get(), "the client's own copy of the frog");

        // "none" with an empty UUID must clear the morph to an empty Optional.
        send(new SetMorphPayload("none", game.player().getStringUUID(), ""));
        assertTrue(game.client().player.getData(Attachments.MORPH).isEmpty());
    }

    @Test
    void theArrowsAnimationPlaysOnPlayerAnimatorsLayerUntilSneakingEndsSendsNone() {
        game = Game.start();
        // Player Animator's data for the client player is read under the key
        // manifestation_of_the_souls:player_animation and cast to a ModifierLayer.
        ModifierLayer<?> layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(game.client().player)
                .get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "player_animation"));
        game.type("/give @s manifestation_of_the_souls:arrow");
        game.type("use");
        // Using the arrow item puts an animation on the layer.
        assertNotNull(layer.getAnimation());

        game.type("sneak");
        game.type("sneak");
        // The check comes only after two sneak inputs, when the layer must hold no animation.
        assertNull(layer.getAnimation());
    }
}
