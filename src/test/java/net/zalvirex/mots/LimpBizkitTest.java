package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
        // At 1 health, a single attack kills it.
        dinosaur.setHealth(1);
        // It picked up a diamond: a mob drops what it picked up when it dies.
        dinosaur.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND));
        // A guaranteed drop means a real death would surely have dropped the diamond, so its
        // absence below shows the dinosaur never died.
        dinosaur.setGuaranteedDrop(EquipmentSlot.MAINHAND);
        game.type("");
        // The user's own attack is what makes the kill count for Limp Bizkit.
        game.server().attack(game.player(), dinosaur);
        game.tick();

        // Not removed and alive: it rose instead of dying.
        assertFalse(dinosaur.isRemoved());
        assertTrue(dinosaur.isAlive());
        // The user owns the risen animal.
        assertSame(game.player(), dinosaur.getOwner());
        assertTrue(dinosaur.getData(LimpBizkitAttachments.IS_MINION));
        assertTrue(dinosaur.hasEffect(MobEffects.INVISIBILITY));
        // It did not die: it keeps the diamond, and nothing was dropped.
        assertTrue(dinosaur.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.DIAMOND));
        // No item entity anywhere in the level.
        for (Entity e : game.player().level().getAllEntities()) assertFalse(e instanceof ItemEntity, "dropped " + e);
    }
}
