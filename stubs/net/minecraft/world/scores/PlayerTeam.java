// Stand-in for Minecraft's PlayerTeam: only what this mod calls.
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public class PlayerTeam {
    private final String name;
    /**
     * Always true here; Minecraft can change it with a setter.
     */
    private final boolean allowFriendlyFire = true;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public boolean isAlliedTo(@Nullable PlayerTeam other) { return this == other; }

    public boolean isAllowFriendlyFire() { return allowFriendlyFire; }
}
