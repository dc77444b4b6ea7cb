// Stand-in for NeoForge's RegisterPayloadHandlersEvent: the registrars it hands out fill one shared table of payloads.
package net.neoforged.neoforge.network.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = new LinkedHashMap<>();

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version, payloads);
    }

    public Map<ResourceLocation, PayloadRegistrar.Registration<?>> getPayloads() {
        return payloads;
    }
}
