// Stand-in for NeoForge's RegisterGuiLayersEvent: inserts the mod's layers into the GUI's ordered layer list.
package net.neoforged.neoforge.client.event;

import java.util.List;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<NamedLayer> layers;

    public RegisterGuiLayersEvent(List<NamedLayer> layers) {
        this.layers = layers;
    }

    /**
     * An unknown other appends the layer at the end and a repeated id is added again; NeoForge
     * throws for both.
     */
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = indexOf(other);
        layers.add(index < 0 ? layers.size() : index + 1, new NamedLayer(id, layer));
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).name().equals(id)) return i;
        return -1;
    }

    public record NamedLayer(ResourceLocation name, LayeredDraw.Layer layer) {
    }
}
