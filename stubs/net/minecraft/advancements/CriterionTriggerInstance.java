// Stand-in for Minecraft's CriterionTriggerInstance: only what this mod calls.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
