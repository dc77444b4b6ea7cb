/*
 * Exercises Whitesnake's Remove stand disk skill. removeStandDisk gives a creeper stand 5, lowers
 * its health, can fill the player's inventory, then presses attack7 and waits 16 ticks. One test
 * expects the mob removed, its STAND_ID back to 0, and a STAND_DISK stack holding stand id 5 in
 * the inventory. The other test expects that disk as a dropped ItemEntity instead.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Game;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import org.junit.jupiter.api.Test;

/** Whitesnake (stand id 2), played through the skill keys. */
class WhitesnakeTest {
    /** Gives the player Whitesnake and kills a creeper holding King Crimson with Remove stand disk. */
    static Creeper removeStandDisk(Game game, boolean fullInventory) {
        game.type("/setentitystand @s 2");
        Play.rebirthFully(game);
        game.type("key execute");
        game.type("/summon minecraft:creeper ~ ~ ~2");
        Creeper mob = Play.find(game, Creeper.class);
        game.type("/setentitystand " + mob.getUUID() + " 5");
        // Low health lets the skill's hit kill the mob, which the first test checks with
        // isRemoved.
        mob.setHealth(3);
        Play.ticks(game, 6 * 41);
        // 2304 is 36 stacks of 64 sand, enough to fill every one of the 36 main inventory slots,
        // so the disk has no room and must drop.
        if (fullInventory) game.type("/give @s minecraft:sand 2304");
        game.type("key attack7");
        Play.ticks(game, 16);
        return mob;
    }

    @Test
    void removeStandDiskTakesTheStandOfTheMobItKillsAsADisk() {
        Game game = Game.start();
        Creeper mob = removeStandDisk(game, false);

        assertTrue(mob.isRemoved());
        assertEquals(0, mob.getData(Attachments.STAND_ID));
        ItemStack disk = game.player().getInventory().items.stream().filter(s -> s.is(ModItems.STAND_DISK.get())).findFirst().orElseThrow();
        assertEquals(5, disk.get(Components.STAND_DISK).standId());
    }

    @Test
    void withAFullInventoryTheDiskIsDroppedAtTheUsersFeet() {
        Game game = Game.start();
        removeStandDisk(game, true);

        ItemEntity dropped = Play.find(game, ItemEntity.class);
        assertEquals(5, dropped.getItem().get(Components.STAND_DISK).standId());
    }
}
