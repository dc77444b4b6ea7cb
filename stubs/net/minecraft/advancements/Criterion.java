// Stand-in for Minecraft's Criterion: a trigger and its conditions, in the advancement JSON format.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
    public JsonObject serializeToJson() {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", CriteriaTriggers.getId(trigger).toString());
        JsonObject conditions = triggerInstance.serializeToJson();
        if (conditions.size() > 0) json.add("conditions", conditions);
        return json;
    }

    public static Criterion<?> fromJson(JsonObject json) {
        ResourceLocation id = ResourceLocation.parse(json.get("trigger").getAsString());
        CriterionTrigger<?> trigger = CriteriaTriggers.get(id);
        if (trigger == null) throw new IllegalArgumentException("Unknown trigger " + id);
        return create(trigger, json.has("conditions") ? json.getAsJsonObject("conditions") : new JsonObject());
    }

    private static <T extends CriterionTriggerInstance> Criterion<T> create(CriterionTrigger<T> trigger, JsonObject conditions) {
        return trigger.createCriterion(trigger.createInstance(conditions));
    }
}
