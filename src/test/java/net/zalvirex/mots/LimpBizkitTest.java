package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.effect.MobEffects;
import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.zalvirex.mots.MotsApi.Skills.LimpBizkit.LimpBizkitAttachments;
import org.junit.jupiter.api.Test;

/** Limp Bizkit (stand id 6): what its user kills rises again. */
class LimpBizkitTest {
    @Test
    void aTamableAnimalKilledByTheUserRisesAsItsInvisibleMinion() {
        Game game = Game.start();
        game.type("/setentitystand @s 6");
        game.type("/summon manifestation_of_the_souls:dinosaur ~ ~ ~1");
        Dinosaur dinosaur = Play.find(game, Dinosaur.class);
        dinosaur.setHealth(1);
        game.type("");
        game.server().attack(game.player(), dinosaur);
        game.tick();

        assertFalse(dinosaur.isRemoved());
        assertTrue(dinosaur.isAlive());
        assertSame(game.player(), dinosaur.getOwner());
        assertTrue(dinosaur.getData(LimpBizkitAttachments.IS_MINION));
        assertTrue(dinosaur.hasEffect(MobEffects.INVISIBILITY));
    }
}
