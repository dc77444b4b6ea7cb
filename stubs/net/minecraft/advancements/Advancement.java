// Stand-in for Minecraft's Advancement: only what this mod calls.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements) {
    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private DisplayInfo display;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRequirements requirements;

        public static Builder advancement() { return new Builder(); }

        public Builder parent(AdvancementHolder parent) { return parent(parent.id()); }

        public Builder parent(ResourceLocation parentId) {
            this.parent = Optional.of(parentId);
            return this;
        }

        public Builder display(ItemStack icon, Component title, Component description, ResourceLocation background,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            return display(new DisplayInfo(icon, title, description, Optional.ofNullable(background), type, showToast, announceChat, hidden));
        }

        public Builder display(DisplayInfo display) {
            this.display = display;
            return this;
        }

        public Builder addCriterion(String key, Criterion<?> criterion) {
            if (criteria.containsKey(key)) throw new IllegalArgumentException("Duplicate criterion " + key);
            criteria.put(key, criterion);
            return this;
        }

        public Builder requirements(AdvancementRequirements requirements) {
            this.requirements = requirements;
            return this;
        }

        public AdvancementHolder build(ResourceLocation id) {
            AdvancementRequirements req = requirements != null ? requirements : AdvancementRequirements.allOf(criteria.keySet());
            return new AdvancementHolder(id, new Advancement(parent, Optional.ofNullable(display), Map.copyOf(criteria), req));
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, ResourceLocation id, ExistingFileHelper existingFileHelper) {
            AdvancementHolder holder = build(id);
            output.accept(holder);
            return holder;
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, String id) {
            AdvancementHolder holder = build(ResourceLocation.parse(id));
            output.accept(holder);
            return holder;
        }
    }
}
