// Stand-in for Minecraft's DataProvider: a provider writes its files when the generator runs; JSON is saved with sorted keys.
package net.minecraft.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    Comparator<String> KEY_COMPARATOR = Comparator.<String>comparingInt(k -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2)
            .thenComparing(Comparator.naturalOrder());

    CompletableFuture<?> run(CachedOutput output);

    default String getName() { return getClass().getSimpleName(); }

    /**
     * Serializes and writes on the calling thread and returns an already completed future, unlike
     * the game, which does this work on a background executor.
     */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        try {
            StringWriter text = new StringWriter();
            JsonWriter writer = new JsonWriter(text);
            writer.setIndent("  ");
            write(writer, json);
            writer.close();
            output.writeIfNeeded(path, (text + "\n").getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(new UncheckedIOException("Failed to save " + path, e));
        }
    }

    private static void write(JsonWriter writer, JsonElement json) throws IOException {
        if (json instanceof JsonObject object) {
            writer.beginObject();
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(object.entrySet());
            entries.sort(Map.Entry.comparingByKey(KEY_COMPARATOR));
            for (Map.Entry<String, JsonElement> entry : entries) {
                writer.name(entry.getKey());
                write(writer, entry.getValue());
            }
            writer.endObject();
        } else if (json instanceof JsonArray array) {
            writer.beginArray();
            for (JsonElement element : array) write(writer, element);
            writer.endArray();
        } else if (json.isJsonNull()) {
            writer.nullValue();
        } else {
            writer.jsonValue(json.toString());
        }
    }
}
