/*
 * Checks that using a knife throws it: one of two knives leaves the hand, the creeper four blocks
 * ahead loses 4 health within three ticks, the player stays unhurt, and no knife entity is left
 * within 10 blocks of the player.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Creeper;
import net.zalvirex.mots.ModEntities.custom.Knife;
import org.junit.jupiter.api.Test;

class KnifeThrowTest {
    @Test
    void theThrownKnifeFliesAndHurtsWhatItHits() {
        Game game = Game.start();
        game.type("/summon minecraft:creeper ~ ~ ~4");
        Creeper creeper = Play.find(game, Creeper.class);
        game.type("/give @s manifestation_of_the_souls:knife 2");
        game.type("use");
        assertEquals(1, game.player().getItemInHand(InteractionHand.MAIN_HAND).getCount());
        Play.ticks(game, 3);
        assertEquals(creeper.getMaxHealth() - 4, creeper.getHealth());
        assertEquals(game.player().getMaxHealth(), game.player().getHealth());
        assertTrue(game.player().level().getEntitiesOfClass(Knife.class, game.player().getBoundingBox().inflate(10)).isEmpty());
    }
}
