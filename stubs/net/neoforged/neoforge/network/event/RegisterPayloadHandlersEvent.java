// Stand-in for NeoForge's RegisterPayloadHandlersEvent: the registrars it hands out fill the network's table of payloads.
package net.neoforged.neoforge.network.event;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.NetworkHost;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version, NetworkHost.PAYLOADS);
    }

    public Map<ResourceLocation, PayloadRegistrar.Registration<?>> getPayloads() {
        return NetworkHost.PAYLOADS;
    }
}
