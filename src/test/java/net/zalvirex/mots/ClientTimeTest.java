/*
 * Checks effects that only the client shows: DIO's time stop, King Crimson's time erasure and
 * stand piloting. Each test starts a game and acts through typed commands, keys and key bindings
 * held down with setDown. It then reads the LocalPlayer's input and rotation, the game renderer's
 * post effect, Frustum visibility, a renderer's shouldRender and the camera entities. settle runs
 * 60 more ticks after each test so the queued tasks finish.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.Cappy;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTimeTest {
    private Game game;

    /** Lets the queued tasks of this game run out, as the mod's queues are static and outlive it. */
    @AfterEach
    void settle() {
        if (game != null) Play.ticks(game, 60);
    }

    @Test
    void whileDioStopsTimeTheScreenInvertsAndThePlayerCanNeitherWalkNorTurnUntilTimeResumes() {
        game = Game.start();
        LocalPlayer me = game.client().player;
        game.type("/time set day");
        // The forward key is held and one tick runs, so forwardImpulse of 1 shows the input works
        // before time stops.
        game.client().options.keyUp.setDown(true);
        game.tick();
        assertEquals(1, me.input.forwardImpulse);

        me.turn(600, 0);
        game.type("/summon manifestation_of_the_souls:dio ~2 ~ ~2");
        // Summoning DIO alone starts the stop. The chat line, the invert shader and the zeroed
        // input are all checked in the same tick.
        assertTrue(game.output().contains("<DIO> WRYYYYYYYYYYYYYYYY THE WORLD!!! THE TIME IS FROZEN"));
        assertEquals(ResourceLocation.withDefaultNamespace("shaders/post/invert.json"), game.client().gameRenderer.currentEffect());
        assertEquals(0, me.input.forwardImpulse);
        assertEquals(0, me.getYRot(), "pinned where it looked when time stopped");

        // One more tick must end the effect and give back the held forward input.
        game.tick();
        assertNull(game.client().gameRenderer.currentEffect());
        assertEquals(1, me.input.forwardImpulse, "the real input is back");
    }

    @SuppressWarnings("unchecked")
    @Test
    void timeEraseHidesTheWorldAndItsEntitiesFromAllButKingCrimsonsUser() {
        game = Game.start();
        game.type("/cappy");
        game.type("/setentitystand @s 5");
        game.type("key execute");
        // Play.staminaAtLeast is called with 4 before the attack5 key is pressed.
        Play.staminaAtLeast(game, 4);
        // Cappy is looked up on the client level by id, since visibility and rendering are client
        // matters.
        Entity cappy = game.client().level.getEntity(Play.find(game, Cappy.class).getId());
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) EntityRenderers.providers().get(ModEntities.CAPPY.get())
                .create(new EntityRendererProvider.Context());
        assertTrue(new Frustum().isVisible(cappy.getBoundingBox()));

        game.type("key attack5");
        // Runs 23 ticks after attack5, then checks the client has time erase on.
        Play.ticks(game, 23);
        assertTrue(game.client().player.getData(KingCrimsonAttachments.TIME_ERASE));
        // A plain Frustum now rejects Cappy, but the renderer's shouldRender still returns true
        // for the stand-5 user.
        assertFalse(new Frustum().isVisible(cappy.getBoundingBox()));
        assertTrue(renderer.shouldRender(cappy, new Frustum(), 0, 0, 0), "King Crimson's user still sees Cappy");

        // Switching to stand 4 while time erase is still on makes shouldRender false, so it
        // depends on the viewer's current stand.
        game.type("/setentitystand @s 4");
        assertFalse(renderer.shouldRender(cappy, new Frustum(), 0, 0, 0));
    }

    @Test
    void pilotingTheStandKeepsTheHudOnThePlayerAndTheMovementKeysOffThePlayer() {
        game = Game.start();
        game.type("/setentitystand @s 4");
        game.type("key execute");
        game.type("key pilot");
        game.client().options.keyUp.setDown(true);
        game.tick();
        // With forward held, the camera is the stand, the HUD's camera player is still the client
        // player, and the player's own forward impulse stays 0.
        assertInstanceOf(StandEntity.class, game.client().getCameraEntity());
        assertSame(game.client().player, game.client().gui.getCameraPlayer());
        assertEquals(0, game.client().player.input.forwardImpulse);
    }
}
