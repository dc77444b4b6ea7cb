// Stand-in for Minecraft's CriterionTriggerInstance: a trigger's conditions, written as the criterion's "conditions".
package net.minecraft.advancements;

import com.google.gson.JsonObject;

public interface CriterionTriggerInstance {
    default JsonObject serializeToJson() { return new JsonObject(); }
}
