/*
 * Builds the mod's advancement definitions for data generation: the provider passes one generator
 * to NeoForge's AdvancementProvider, and that generator's generate method writes three trees
 * through the supplied saver. The first root is earned by holding the stand arrow and is the
 * parent of a dio-bone advancement and most stand entries; the other two roots, learn_spin and
 * raid, each carry their own children. Stand entries and the two later roots use an impossible
 * criterion, so play never earns them and they must be granted by commands or other code. Each
 * save returns the holder that children take as their parent, so a parent must be saved before its
 * children are built.
 */
package net.zalvirex.mots.Datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.zalvirex.mots.ModItems.ModItems;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModAdvancementProvider extends AdvancementProvider {
    public ModAdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, ExistingFileHelper existingFileHelper) {
        // The list holds a single generator, so every advancement comes from
        // AdvancementGenerator.generate; the lookup provider and file helper go to the superclass,
        // which hands the saver and helper on to that method.
        super(output, lookupProvider, existingFileHelper, List.of(new AdvancementGenerator()));
    }

    private static final class AdvancementGenerator implements AdvancementProvider.AdvancementGenerator {
        /**
         * Builds, saves and returns one goal advancement under root, with item as its icon and
         * with the translation keys and the id derived from standName. For standName "the_world"
         * the title key is advancements.manifestation_of_the_souls.the_world.title and the id is
         * manifestation_of_the_souls:stand_advancement.the_world, so each standName must be unique
         * to keep ids distinct. The returned holder lets callers chain entries, as white_snake to
         * cmoon to made_in_heaven.
         */
        private AdvancementHolder createStandAdvancement(AdvancementHolder root, String standName, ItemLike item, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper) {
            Advancement.Builder builder = Advancement.Builder.advancement();

            builder.parent(root);

            // The background is null because only a root's background is drawn, as its tab; the
            // three flags show a toast, announce to chat and keep the entry visible rather than
            // hidden.
            builder.display(
                    new ItemStack(item),
                    Component.translatable("advancements.manifestation_of_the_souls." + standName + ".title"),
                    Component.translatable("advancements.manifestation_of_the_souls." + standName + ".description"),
                    null,
                    AdvancementType.GOAL,
                    true,
                    true, false
            );

            // No requirements are set, so the builder requires every added criterion, here only
            // the impossible one, which no game event fulfils.
            builder.addCriterion("impossible", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));

            return builder.save(saver, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","stand_advancement." + standName), existingFileHelper);
        }

        @Override
        public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper) {
            //Root
            Advancement.Builder root = Advancement.Builder.advancement();

            // A root needs a background texture, here vanilla's stone one, because it opens its
            // own tab in the advancements screen.
            root.display(
                    new ItemStack(ModItems.STAND_ARROW.get()),
                    Component.translatable("advancements.manifestation_of_the_souls.pickup_arrow.title"),
                    Component.translatable("advancements.manifestation_of_the_souls.pickup_arrow.description"),
                    ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/advancements/backgrounds/stone.png"),
                    AdvancementType.GOAL,
                    true,
                    true,
                    false
            );

            // Fulfilled once the player's inventory contains the stand arrow, checked whenever the
            // inventory changes.
            root.addCriterion("pickup_arrow", InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.STAND_ARROW.get()));

            // Requirements name criteria by key, so this string must match the one given to
            // addCriterion just above.
            root.requirements(AdvancementRequirements.allOf(List.of("pickup_arrow")));

            // The id pick_up_arrow differs from the criterion and translation name pickup_arrow;
            // rootHolder becomes the parent of the dio-bone entry and most stand entries.
            AdvancementHolder rootHolder = root.save(saver, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "pick_up_arrow"), existingFileHelper);

            //pick up dio Bone
            Advancement.Builder dio_bone = Advancement.Builder.advancement();

            dio_bone.display(
                    new ItemStack(ModItems.DIO_BONE.get()),
                    Component.translatable("advancements.manifestation_of_the_souls.get_dio_bone.title"),
                    Component.translatable("advancements.manifestation_of_the_souls.get_dio_bone.description"),
                    null,
                    AdvancementType.GOAL,
                    true,
                    true,
                    false
            );

            dio_bone.addCriterion("pickup_dio_bone", InventoryChangeTrigger.TriggerInstance.hasItems(ModItems.DIO_BONE.get()));

            dio_bone.requirements(AdvancementRequirements.allOf(List.of("pickup_dio_bone")));

            // Builder calls can come in any order before save; the parent only has to exist as a
            // holder, which is why the root was saved first.
            dio_bone.parent(rootHolder);

            // The holder is dropped because nothing hangs below this entry; its id pickup_dio_bone
            // differs from its translation prefix get_dio_bone.
            dio_bone.save(saver, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "pickup_dio_bone"), existingFileHelper);

            //The World
            createStandAdvancement(rootHolder, "the_world", ModItems.KNIFE.get(), saver, existingFileHelper);

            //Killer Queen
            createStandAdvancement(rootHolder, "killer_queen", Items.TNT, saver, existingFileHelper);

            //Crazy Diamond
            createStandAdvancement(rootHolder, "crazy_diamond", Items.DIAMOND, saver, existingFileHelper);

            //King Crimson
            createStandAdvancement(rootHolder, "king_crimson", Items.CRIMSON_STEM, saver, existingFileHelper);

            //White Snake
            AdvancementHolder whiteSnakeHolder = createStandAdvancement(rootHolder, "white_snake", Items.IRON_BLOCK, saver, existingFileHelper);

            //C-Moon
            AdvancementHolder c_moonHolder = createStandAdvancement(whiteSnakeHolder, "cmoon", Items.EMERALD_BLOCK, saver, existingFileHelper);

            //Made In Heaven
            createStandAdvancement(c_moonHolder, "made_in_heaven", Items.CLOCK, saver, existingFileHelper);

            //Diver Down
            createStandAdvancement(rootHolder, "diver_down", Items.DIAMOND_AXE, saver, existingFileHelper);

            //Weather Report
            createStandAdvancement(rootHolder, "weather_report", Items.WHITE_WOOL, saver, existingFileHelper);

            //D4C
            createStandAdvancement(rootHolder, "d4c", Items.END_PORTAL_FRAME, saver, existingFileHelper);

            //Wonder of You
            createStandAdvancement(rootHolder, "wonder_of_you", Items.LAVA_BUCKET, saver, existingFileHelper);

            //Soft&Wet
            createStandAdvancement(rootHolder, "soft_and_wet", Items.WATER_BUCKET, saver, existingFileHelper);

            //The Spin
            Advancement.Builder spinRoot = Advancement.Builder.advancement();

            spinRoot.display(
                    new ItemStack(ModItems.STEEL_BALL.get()),
                    Component.translatable("advancements.manifestation_of_the_souls.learn_spin.title"),
                    Component.translatable("advancements.manifestation_of_the_souls.learn_spin.description"),
                    ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/advancements/backgrounds/stone.png"),
                    AdvancementType.GOAL,
                    true,
                    true,
                    false
            );

            // Like the stand entries, this root can only be granted from code or commands, yet it
            // still opens a tab because of the background set above.
            spinRoot.addCriterion("learn_spin", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));

            // spinRootHolder is the parent of the golden_rectangle entry only.
            AdvancementHolder spinRootHolder = spinRoot.save(saver, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "learn_spin"), existingFileHelper);

            //Golden Rectangle
            createStandAdvancement(spinRootHolder, "golden_rectangle", Items.GOLD_INGOT, saver, existingFileHelper);

            //The Raid
            Advancement.Builder raidRoot = Advancement.Builder.advancement();

            raidRoot.display(
                    new ItemStack(ModItems.KNIFE.get()),
                    Component.translatable("advancements.manifestation_of_the_souls.raid.title"),
                    Component.translatable("advancements.manifestation_of_the_souls.raid.description"),
                    ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/advancements/backgrounds/stone.png"),
                    AdvancementType.GOAL,
                    true,
                    true,
                    false
            );

            // Same pattern as learn_spin: a third tab whose root and both children, raid_1 and
            // raid_2, are never earned by play.
            raidRoot.addCriterion("raid", CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));

            AdvancementHolder raidRootHolder = raidRoot.save(saver, ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "raid"), existingFileHelper);

            //Raid 1
            createStandAdvancement(raidRootHolder, "raid_1", Items.SAND, saver, existingFileHelper);
            //Raid 2
            createStandAdvancement(raidRootHolder, "raid_2", ModItems.STEEL_BALL.get(), saver, existingFileHelper);
        }
    }
}
