// Stand-in for Minecraft's DisplayInfo: only what this mod calls.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.KeybindContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record DisplayInfo(ItemStack icon, Component title, Component description, Optional<ResourceLocation> background,
                          AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
    public Component getTitle() { return title; }

    public Component getDescription() { return description; }

    public AdvancementType getType() { return type; }

    public JsonObject serializeToJson() {
        JsonObject json = new JsonObject();
        JsonObject iconJson = new JsonObject();
        // Only id and count are written, so item components on the icon are lost; vanilla's item
        // codec keeps them.
        iconJson.addProperty("id", BuiltInRegistries.ITEM.getKey(icon.getItem()).toString());
        iconJson.addProperty("count", icon.getCount());
        json.add("icon", iconJson);
        json.add("title", componentToJson(title));
        json.add("description", componentToJson(description));
        background.ifPresent(b -> json.addProperty("background", b.toString()));
        if (type != AdvancementType.TASK) json.addProperty("frame", type.getSerializedName());
        if (!showToast) json.addProperty("show_toast", false);
        if (!announceChat) json.addProperty("announce_to_chat", false);
        if (hidden) json.addProperty("hidden", true);
        return json;
    }

    public static DisplayInfo fromJson(JsonObject json) {
        JsonObject iconJson = json.getAsJsonObject("icon");
        ItemStack icon = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(iconJson.get("id").getAsString())),
                iconJson.has("count") ? iconJson.get("count").getAsInt() : 1);
        AdvancementType type = AdvancementType.TASK;
        // An unknown frame name leaves TASK here; vanilla's codec rejects it.
        for (AdvancementType t : AdvancementType.values()) if (json.has("frame") && t.getSerializedName().equals(json.get("frame").getAsString())) type = t;
        return new DisplayInfo(icon, componentFromJson(json.get("title")), componentFromJson(json.get("description")),
                json.has("background") ? Optional.of(ResourceLocation.parse(json.get("background").getAsString())) : Optional.empty(), type,
                !json.has("show_toast") || json.get("show_toast").getAsBoolean(), !json.has("announce_to_chat") || json.get("announce_to_chat").getAsBoolean(),
                json.has("hidden") && json.get("hidden").getAsBoolean());
    }

    /**
     * Style such as color or bold is never written, and contents other than translatable or
     * keybind become plain text; vanilla's component codec keeps both.
     */
    private static JsonElement componentToJson(Component component) {
        JsonObject json = new JsonObject();
        if (component.getContents() instanceof TranslatableContents t) {
            json.addProperty("translate", t.getKey());
            if (t.getFallback() != null) json.addProperty("fallback", t.getFallback());
            if (t.getArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : t.getArgs()) {
                    if (arg instanceof Component c) with.add(componentToJson(c));
                    else with.add(String.valueOf(arg));
                }
                json.add("with", with);
            }
        } else if (component.getContents() instanceof KeybindContents k) {
            json.addProperty("keybind", k.getName());
        } else {
            json.addProperty("text", component.getContents().asString());
        }
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            component.getSiblings().forEach(c -> extra.add(componentToJson(c)));
            json.add("extra", extra);
        }
        return json;
    }

    private static Component componentFromJson(JsonElement element) {
        if (element.isJsonPrimitive()) return Component.literal(element.getAsString());
        // A JSON array throws here; vanilla reads it as the first component with the rest
        // appended.
        JsonObject json = element.getAsJsonObject();
        MutableComponent component;
        if (json.has("translate")) {
            Object[] args = new Object[0];
            if (json.has("with")) {
                JsonArray with = json.getAsJsonArray("with");
                args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = componentFromJson(with.get(i));
            }
            component = Component.translatableWithFallback(json.get("translate").getAsString(), json.has("fallback") ? json.get("fallback").getAsString() : null, args);
        } else if (json.has("keybind")) {
            component = Component.keybind(json.get("keybind").getAsString());
        } else {
            component = Component.literal(json.has("text") ? json.get("text").getAsString() : "");
        }
        if (json.has("extra")) json.getAsJsonArray("extra").forEach(e -> component.append(componentFromJson(e)));
        return component;
    }
}
