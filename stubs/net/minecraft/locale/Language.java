// Stand-in for Minecraft's Language: the English texts of assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.VanillaPackResources;

public class Language {
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    private Language() {
        VanillaPackResources.listJson("assets", "lang").forEach((id, json) -> {
            // Keeps en_us from every namespace; Minecraft's built-in default reads only its own
            // en_us file.
            if (!id.getPath().equals("en_us") || !json.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) texts.put(e.getKey(), e.getValue().getAsString());
            }
        });
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public boolean has(String key) { return texts.containsKey(key); }

    public String getOrDefault(String key, String fallback) { return texts.getOrDefault(key, fallback); }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
}
