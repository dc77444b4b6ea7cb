// Stand-in for Minecraft's PlayerAdvancements: one player's progress on each advancement.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> {
            AdvancementProgress p = new AdvancementProgress();
            p.update(a.value().requirements());
            return p;
        });
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        // This stub only grants the criterion, while Minecraft's award also gives the rewards and
        // announces a completed advancement.
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}
