package net.zalvirex.mots;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.Entity;

/** What the tests share: finding an entity in the player's level, and letting ticks pass. */
final class Play {
    private Play() {
    }

    static <T extends Entity> T find(Game game, Class<T> type) {
        for (Entity e : game.player().level().getAllEntities()) if (type.isInstance(e)) return type.cast(e);
        throw new AssertionError("no " + type.getSimpleName() + " in " + game.output());
    }

    static void ticks(Game game, int count) {
        for (int i = 0; i < count; i++) game.tick();
    }

    /** Unlocks every skill of the player's stand: the skill tree off, and the four rebirths, stats maxed before each. */
    static void rebirthFully(Game game) {
        game.type("/gamerule motsEnableSKillTree false");
        for (int i = 0; i < 4; i++) {
            game.type("/maxentitystat @s");
            game.type("/rebirth");
        }
    }
}
