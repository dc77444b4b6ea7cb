// Stand-in for Minecraft's Advancement: only what this mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Has no rewards or telemetry flag, both part of vanilla's record, so advancements built here
 * carry neither.
 */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements) {
    public JsonObject serializeToJson() {
        JsonObject json = new JsonObject();
        parent.ifPresent(p -> json.addProperty("parent", p.toString()));
        display.ifPresent(d -> json.add("display", d.serializeToJson()));
        JsonObject criteriaJson = new JsonObject();
        criteria.forEach((name, criterion) -> criteriaJson.add(name, criterion.serializeToJson()));
        json.add("criteria", criteriaJson);
        json.add("requirements", requirements.toJson());
        return json;
    }

    public static Advancement fromJson(JsonObject json) {
        Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), Criterion.fromJson(e.getValue().getAsJsonObject())));
        AdvancementRequirements requirements = json.has("requirements") ? AdvancementRequirements.fromJson(json.getAsJsonArray("requirements"))
                : AdvancementRequirements.allOf(criteria.keySet());
        return new Advancement(json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : Optional.empty(),
                json.has("display") ? Optional.of(DisplayInfo.fromJson(json.getAsJsonObject("display"))) : Optional.empty(),
                Collections.unmodifiableMap(criteria), requirements);
    }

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
            return new AdvancementHolder(id, new Advancement(parent, Optional.ofNullable(display), Collections.unmodifiableMap(new LinkedHashMap<>(criteria)), req));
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
