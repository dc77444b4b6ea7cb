// Stand-in for Minecraft's CriterionTrigger: only what this mod calls.
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T triggerInstance) { return new Criterion<>(this, triggerInstance); }
}
