/*
 * Checks client-side rendering setup. Every entity type the mod registers must have a renderer
 * provider that can build a renderer, and the sheer heart attack renderer may only take on its
 * entity once the viewing player has a stand.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.client.KqRenderer.ShaRenderer;
import net.zalvirex.mots.ModEntities.custom.SheerHearthAttack;
import org.junit.jupiter.api.Test;

class ClientSetupTest {
    @Test
    void clientSetupGivesEveryEntityTypeARendererThatCanBeMade() {
        Game.start();
        // Types with no provider are collected rather than failing at once, so a single run
        // reports all of them.
        List<String> without = new ArrayList<>();
        for (var entry : ModEntities.ENTITY_TYPES.getEntries()) {
            EntityRendererProvider<?> provider = EntityRenderers.providers().get(entry.get());
            if (provider == null) without.add(entry.getId().toString());
            else assertNotNull(provider.create(new EntityRendererProvider.Context()), entry.getId().toString());
        }
        assertEquals(List.of(), without);
    }

    @Test
    void aStandIsDrawnOnlyForAPlayerWhoCanSeeStands() {
        Game game = Game.start();
        SheerHearthAttack sha = ModEntities.SHEER_HEARTH_ATTACK.get().create(game.client().level);
        ShaRenderer renderer = (ShaRenderer) renderer(ModEntities.SHEER_HEARTH_ATTACK.get());

        // Before any stand is set, rendering leaves the renderer with no animatable. After
        // /setentitystand 3 the same call binds sha.
        renderer.render(sha, 0, 0, null, null, 0);
        assertNull(renderer.getAnimatable());
        game.type("/setentitystand @s 3");
        renderer.render(sha, 0, 0, null, null, 0);
        assertSame(sha, renderer.getAnimatable());
    }

    /**
     * Looks up the registered provider and builds a renderer with an empty Context. A type with no
     * provider throws on the null lookup.
     */
    private static Object renderer(EntityType<?> type) {
        return EntityRenderers.providers().get(type).create(new EntityRendererProvider.Context());
    }
}
