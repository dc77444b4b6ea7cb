// Stand-in for NeoForge's ClientHooks: only what this mod calls.
package net.neoforged.neoforge.client;

import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientHooks {
    public static CalculatePlayerTurnEvent getTurnPlayerValues(double mouseSensitivity, boolean cinematicCameraEnabled) {
        return NeoForge.EVENT_BUS.post(new CalculatePlayerTurnEvent(mouseSensitivity, cinematicCameraEnabled));
    }
}
