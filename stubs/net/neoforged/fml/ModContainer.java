// Stand-in for NeoForge's ModContainer: only what this mod calls.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

/**
 * Keeps the id and bus but exposes neither, unlike the real container's getModId().
 */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }
}
