// Stand-in for Minecraft's InventoryChangeTrigger: only what this mod calls; conditions are the item predicates' items.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    @Override
    public TriggerInstance createInstance(JsonObject conditions) {
        List<Item> items = new ArrayList<>();
        if (conditions.has("items")) {
            for (JsonElement predicate : conditions.getAsJsonArray("items")) {
                // Only item ids are kept; vanilla also reads item tags, counts, components and the
                // trigger's slot conditions.
                JsonElement ids = predicate.getAsJsonObject().get("items");
                for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : List.of(ids)) {
                    items.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString())));
                }
            }
        }
        return new TriggerInstance(items);
    }

    public record TriggerInstance(List<Item> items) implements CriterionTriggerInstance {
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(Arrays.stream(items).map(ItemLike::asItem).toList()));
        }

        /**
         * True when the stack is any listed item; vanilla needs every listed predicate met across
         * the inventory.
         */
        public boolean matches(ItemStack stack) { return items.stream().anyMatch(stack::is); }

        @Override
        public JsonObject serializeToJson() {
            JsonObject json = new JsonObject();
            if (items.isEmpty()) return json;
            JsonArray predicates = new JsonArray();
            for (Item item : items) {
                JsonObject predicate = new JsonObject();
                predicate.addProperty("items", BuiltInRegistries.ITEM.getKey(item).toString());
                predicates.add(predicate);
            }
            json.add("items", predicates);
            return json;
        }
    }
}
