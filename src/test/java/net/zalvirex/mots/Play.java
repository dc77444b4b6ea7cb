package net.zalvirex.mots;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.Entity;
import net.zalvirex.mots.MotsApi.Attachments;

/** What the tests share: finding an entity, letting ticks pass, rebirths, stamina and The World's Chop. */
final class Play {
    /**
     * Only static helpers.
     */
    private Play() {
    }

    /**
     * Returns the first match in the level's iteration order; fails with the game's output when
     * there is none.
     */
    static <T extends Entity> T find(Game game, Class<T> type) {
        for (Entity e : game.player().level().getAllEntities()) if (type.isInstance(e)) return type.cast(e);
        throw new AssertionError("no " + type.getSimpleName() + " in " + game.output());
    }

    static void ticks(Game game, int count) {
        for (int i = 0; i < count; i++) game.tick();
    }

    /** Unlocks every skill of the player's stand: the skill tree off, and the four rebirths. */
    static void rebirthFully(Game game) {
        game.type("/gamerule motsEnableSKillTree false");
        rebirths(game, 4);
    }

    /** Rebirths through the commands, stats maxed before each. */
    static void rebirths(Game game, int count) {
        for (int i = 0; i < count; i++) {
            game.type("/maxentitystat @s");
            game.type("/rebirth");
        }
    }

    /** Lets ticks pass until the player has the stamina, failing after the 41 ticks a point of 30 points would take. */
    static void staminaAtLeast(Game game, int points) {
        // i counts the ticks waited.
        for (int i = 0; game.player().getData(Attachments.STAMINA) < points; i++) {
            if (i > 41 * 30) throw new AssertionError("stamina stays at " + game.player().getData(Attachments.STAMINA) + " of " + points);
            game.tick();
        }
    }

    /** Runs the first melee skill (The World's Chop) with attack2 and lets its hit land. */
    static void chop(Game game) {
        game.type("key attack2");
        ticks(game, 12);
    }
}
