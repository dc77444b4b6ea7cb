// Stand-in for NeoForge's SoundDefinitionsProvider: collects the definitions that registerSounds() adds.
package net.neoforged.neoforge.common.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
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

    public PackOutput getOutput() {
        return output;
    }

    @Override
    public String getName() {
        return "Sound Definitions";
    }
}
