// Stand-in for Minecraft's AdvancementType: only what this mod calls.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK("task"), CHALLENGE("challenge"), GOAL("goal");

    private final String name;

    AdvancementType(String name) { this.name = name; }

    public String getSerializedName() { return name; }
}
