// Stand-in for Minecraft's AdvancementRequirements: only what this mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public record AdvancementRequirements(List<List<String>> requirements) {
    public static final AdvancementRequirements EMPTY = new AdvancementRequirements(List.of());

    public static AdvancementRequirements allOf(Collection<String> criteria) {
        return new AdvancementRequirements(criteria.stream().map(List::of).toList());
    }

    public int size() { return requirements.size(); }

    public boolean test(Predicate<String> isDone) {
        if (requirements.isEmpty()) return false;
        for (List<String> group : requirements) if (group.stream().noneMatch(isDone)) return false;
        return true;
    }

    public boolean isEmpty() { return requirements.isEmpty(); }

    public JsonArray toJson() {
        JsonArray json = new JsonArray();
        for (List<String> group : requirements) {
            JsonArray names = new JsonArray();
            group.forEach(names::add);
            json.add(names);
        }
        return json;
    }

    public static AdvancementRequirements fromJson(JsonArray json) {
        List<List<String>> groups = new ArrayList<>();
        for (JsonElement group : json) {
            List<String> names = new ArrayList<>();
            group.getAsJsonArray().forEach(n -> names.add(n.getAsString()));
            groups.add(List.copyOf(names));
        }
        return new AdvancementRequirements(List.copyOf(groups));
    }

    public Set<String> names() {
        Set<String> names = new LinkedHashSet<>();
        requirements.forEach(names::addAll);
        return names;
    }
}
