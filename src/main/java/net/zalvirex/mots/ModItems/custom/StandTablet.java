package net.zalvirex.mots.ModItems.custom;

import net.minecraft.world.item.Item;

/**
 * The stand tablet, found in the creative tab and as raid loot. No code gives it a use, so it is
 * a plain item.
 */
public class StandTablet extends Item {

    /**
     * The properties set stack size and rarity. No behaviour is added.
     */
    public StandTablet(Properties pProperties) {
        super(pProperties);
    }
}
