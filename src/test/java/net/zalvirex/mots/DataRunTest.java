/*
 * Runs data generation into a temporary folder and reads back the written JSON. It checks that
 * sounds.json holds one entry per registered sound event, with one sound's name, pitch and
 * attenuation. It also checks two advancements: a root one with an item trigger and a child one
 * that can only be granted by code or command.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.fml.ModLoader;
import net.zalvirex.mots.ModSounds.ModSounds;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataRunTest {
    @Test
    void dataRunWritesSoundsAndAdvancements(@TempDir Path out) throws IOException {
        // Everything below reads files this call writes under out.
        ModLoader.runData(out);

        JsonObject sounds = read(out.resolve("assets/manifestation_of_the_souls/sounds.json"));
        // The top-level keys of sounds.json must match the number of registered sound events one
        // for one.
        assertEquals(ModSounds.SOUND_EVENTS.getEntries().size(), sounds.size());
        // Only the first sound of this event is checked.
        JsonObject finisher = sounds.getAsJsonObject("soft_and_wet_finisher").getAsJsonArray("sounds").get(0).getAsJsonObject();
        assertEquals("manifestation_of_the_souls:soft_and_wet_finisher", finisher.get("name").getAsString());
        assertEquals(0.9, finisher.get("pitch").getAsDouble());
        assertEquals(10, finisher.get("attenuation_distance").getAsInt());

        Path advancements = out.resolve("data/manifestation_of_the_souls/advancement");
        JsonObject root = read(advancements.resolve("pick_up_arrow.json"));
        // No parent means this advancement is a tree root.
        assertFalse(root.has("parent"));
        assertEquals("minecraft:inventory_changed", root.getAsJsonObject("criteria").getAsJsonObject("pickup_arrow").get("trigger").getAsString());
        // Gson's compact toString is compared, so this is one requirement group holding one
        // criterion.
        assertEquals("[[\"pickup_arrow\"]]", root.get("requirements").toString());

        JsonObject cmoon = read(advancements.resolve("stand_advancement.cmoon.json"));
        assertEquals("manifestation_of_the_souls:stand_advancement.white_snake", cmoon.get("parent").getAsString());
        // The impossible trigger is never met in play, so this advancement is only granted by code
        // or command.
        assertEquals("minecraft:impossible", cmoon.getAsJsonObject("criteria").getAsJsonObject("impossible").get("trigger").getAsString());
        assertEquals("minecraft:emerald_block", cmoon.getAsJsonObject("display").getAsJsonObject("icon").get("id").getAsString());
    }

    private static JsonObject read(Path file) throws IOException {
        // The whole file must be one JSON object; getAsJsonObject throws otherwise.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
