// Stand-in for Minecraft's CriteriaTriggers: the triggers by id.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.resources.ResourceLocation;

public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> TRIGGERS = new LinkedHashMap<>();
    public static final ImpossibleTrigger IMPOSSIBLE = register("impossible", new ImpossibleTrigger());
    public static final InventoryChangeTrigger INVENTORY_CHANGED = register("inventory_changed", new InventoryChangeTrigger());

    public static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        // A name registered twice silently replaces the earlier trigger here; vanilla's registry
        // throws on a duplicate id.
        TRIGGERS.put(ResourceLocation.withDefaultNamespace(name), trigger);
        return trigger;
    }

    public static ResourceLocation getId(CriterionTrigger<?> trigger) {
        return TRIGGERS.entrySet().stream().filter(e -> e.getValue() == trigger).map(Map.Entry::getKey).findFirst()
                .orElseThrow(() -> new IllegalStateException("Unregistered trigger " + trigger));
    }

    public static CriterionTrigger<?> get(ResourceLocation id) { return TRIGGERS.get(id); }
}
