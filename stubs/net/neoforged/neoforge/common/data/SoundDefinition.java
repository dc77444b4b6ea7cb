// Stand-in for NeoForge's SoundDefinition: keeps the sounds and settings given and writes them in sounds.json's format.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class SoundDefinition {
    private final List<Sound> sounds = new ArrayList<>();

    private SoundDefinition() {
    }

    public static SoundDefinition definition() {
        return new SoundDefinition();
    }

    public SoundDefinition with(Sound... sounds) {
        Collections.addAll(this.sounds, sounds);
        return this;
    }

    public List<Sound> soundList() {
        return sounds;
    }

    /**
     * Writes only the sounds list, because this stub has no fields for replace or subtitle, which
     * NeoForge's definition can also write.
     */
    public JsonObject serialize() {
        JsonArray list = new JsonArray();
        sounds.forEach(sound -> list.add(sound.serialize()));
        JsonObject json = new JsonObject();
        json.add("sounds", list);
        return json;
    }

    public enum SoundType {
        SOUND,
        EVENT
    }

    public static final class Sound {
        private final ResourceLocation name;
        private final SoundType type;
        private double volume = 1.0;
        private double pitch = 1.0;
        private int weight = 1;
        private int attenuationDistance = 16;
        private boolean stream;
        private boolean preload;

        Sound(ResourceLocation name, SoundType type) {
            this.name = name;
            this.type = type;
        }

        public Sound volume(double volume) {
            this.volume = volume;
            return this;
        }

        public Sound pitch(double pitch) {
            this.pitch = pitch;
            return this;
        }

        public Sound weight(int weight) {
            this.weight = weight;
            return this;
        }

        public Sound attenuationDistance(int attenuationDistance) {
            this.attenuationDistance = attenuationDistance;
            return this;
        }

        public Sound stream(boolean stream) {
            this.stream = stream;
            return this;
        }

        public Sound preload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public ResourceLocation name() {
            return name;
        }

        public SoundType type() {
            return type;
        }

        public double volume() {
            return volume;
        }

        public double pitch() {
            return pitch;
        }

        public int weight() {
            return weight;
        }

        public int attenuationDistance() {
            return attenuationDistance;
        }

        public boolean stream() {
            return stream;
        }

        public boolean preload() {
            return preload;
        }

        JsonElement serialize() {
            JsonObject json = new JsonObject();
            json.addProperty("name", name.toString());
            if (type == SoundType.EVENT) json.addProperty("type", "event");
            if (volume != 1.0) json.addProperty("volume", volume);
            if (pitch != 1.0) json.addProperty("pitch", pitch);
            if (weight != 1) json.addProperty("weight", weight);
            if (stream) json.addProperty("stream", true);
            if (attenuationDistance != 16) json.addProperty("attenuation_distance", attenuationDistance);
            if (preload) json.addProperty("preload", true);
            return json.size() == 1 ? new JsonPrimitive(name.toString()) : json;
        }
    }
}
