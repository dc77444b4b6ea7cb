/*
 * Builds one creative tab whose icon is a LOCACACA stack and whose contents are a fixed list of
 * mod items. The tab exists only once TABS has been attached to an event bus.
 */
package net.zalvirex.mots.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB, "manifestation_of_the_souls");

    /**
     * The icon and display lambdas run later, when the tab is built for display, so the item
     * suppliers are resolved only after the items have been registered.
     */
    public static final Supplier<CreativeModeTab> MOTS_TAB = TABS.register("mots", () -> CreativeModeTab.builder()
            .title(Component.literal("JoJo stuff"))
            .icon(() -> new ItemStack(ModItems.LOCACACA.get()))
            .displayItems((parameters, output) -> {
                // Items appear in the order they are accepted. ROCACACA, DIO_BONE and
                // ACTIVE_STONE_MASK are registered in ModItems but are not listed in this tab.
                output.accept(ModItems.LOCACACA.get());
                output.accept(ModItems.STAND_ARROW.get());
                output.accept(ModItems.SAINT_CORPSE_HEARTH.get());
                output.accept(ModItems.SAINT_CORPSE_LEFT_ARM.get());
                output.accept(ModItems.SAINT_CORPSE_EYE.get());
                output.accept(ModItems.STAND_DISK.get());
                output.accept(ModItems.KNIFE.get());
                output.accept(ModItems.METEORITE_CORE.get());
                output.accept(ModItems.METEORITE_CORE_RAW.get());
                output.accept(ModItems.STEEL_BALL.get());
                output.accept(ModItems.STAND_TABLET.get());
                output.accept(ModItems.STONE_MASK.get());
            }).build());
}
