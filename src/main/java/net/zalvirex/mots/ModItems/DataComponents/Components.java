/*
 * Registers three persisted item data component types, each pairing a record with a codec from
 * ModItems. The persisted codecs let the record values be saved and loaded with item stacks. Item
 * properties and item code use these holders to get or set the component on a stack.
 */
package net.zalvirex.mots.ModItems.DataComponents;

import net.zalvirex.mots.ModItems.ModItems;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class Components {

    /**
     * This namespace string must match the one used by the item and tab registers so the ids line
     * up.
     */
    public static final DeferredRegister.DataComponents REGISTRAR =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "manifestation_of_the_souls");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CmoonRecord>> CMOON_COMPONENT = REGISTRAR.registerComponentType(
            "cmoon_component",
            builder -> builder
                    .persistent(ModItems.CMOON_CODEC)
    );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<StandDiskRecord>> STAND_DISK = REGISTRAR.registerComponentType(
            "stand_disk_component",
            builder -> builder
                    .persistent(ModItems.STAND_DISK_RECORD_CODEC)
    );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<KillerQueenItemBombRecord>> KILLER_QUEEN_ITEM_BOMB_COMPONENT = REGISTRAR.registerComponentType(
            "killer_queen_item_bomb_component",
            builder -> builder
                    .persistent(ModItems.KILLER_QUEEN_BOMB_ITEM_CODEC)
    );
}
