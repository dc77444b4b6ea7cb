// Stand-in for Minecraft's CriterionTrigger: only what this mod calls, and reading its conditions back from JSON.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T triggerInstance) { return new Criterion<>(this, triggerInstance); }

    T createInstance(JsonObject conditions);
}
