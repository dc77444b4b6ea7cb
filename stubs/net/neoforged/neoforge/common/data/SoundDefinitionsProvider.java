// Stand-in for NeoForge's SoundDefinitionsProvider: collects the definitions that registerSounds() adds and writes them as sounds.json.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public abstract class SoundDefinitionsProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;
    private final ExistingFileHelper helper;
    private final Map<String, SoundDefinition> sounds = new LinkedHashMap<>();

    protected SoundDefinitionsProvider(PackOutput output, String modId, ExistingFileHelper helper) {
        this.output = output;
        this.modId = modId;
        this.helper = helper;
    }

    public abstract void registerSounds();

    protected static SoundDefinition.Sound sound(ResourceLocation name, SoundDefinition.SoundType type) {
        return new SoundDefinition.Sound(name, type);
    }

    protected void add(Supplier<SoundEvent> soundEvent, SoundDefinition definition) {
        ResourceLocation location = soundEvent.get().getLocation();
        if (!location.getNamespace().equals(modId)) {
            throw new IllegalArgumentException("Sound " + location + " is not in namespace " + modId);
        }
        if (sounds.put(location.getPath(), definition) != null) {
            throw new IllegalStateException("Sound event " + location + " already exists");
        }
    }

    public Map<String, SoundDefinition> collectSounds() {
        sounds.clear();
        registerSounds();
        return sounds;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        JsonObject json = new JsonObject();
        collectSounds().forEach((name, definition) -> {
            for (SoundDefinition.Sound sound : definition.soundList()) {
                // Throws at the first missing file, whereas NeoForge's provider logs every invalid
                // entry before it fails.
                if (sound.type() == SoundDefinition.SoundType.SOUND && !helper.exists(sound.name(), "assets", "sounds", ".ogg")) {
                    throw new IllegalStateException("Sound event " + name + " names missing file " + sound.name());
                }
            }
            json.add(name, definition.serialize());
        });
        // Writes sounds.json even when no definitions were added, while NeoForge's provider skips
        // the file when the map is empty.
        return DataProvider.saveStable(cache, json, output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(modId).resolve("sounds.json"));
    }

    @Override
    public String getName() {
        return "Sound Definitions";
    }
}
