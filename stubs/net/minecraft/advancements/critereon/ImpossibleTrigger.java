// Stand-in for Minecraft's ImpossibleTrigger: only what this mod calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class ImpossibleTrigger implements CriterionTrigger<ImpossibleTrigger.TriggerInstance> {
    @Override
    public TriggerInstance createInstance(JsonObject conditions) { return new TriggerInstance(); }

    public record TriggerInstance() implements CriterionTriggerInstance {
    }
}
