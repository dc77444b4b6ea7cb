// Stand-in for Minecraft's Gui: the HUD layers, the chat and the action-bar (overlay) message.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.minecraft.world.entity.player.Player;

public class Gui {
    private final Minecraft minecraft;
    public final List<RegisterGuiLayersEvent.NamedLayer> layers = new ArrayList<>();
    private final ChatComponent chat = new ChatComponent();
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    private Component overlayMessage;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        // The only layer is a hotbar that draws nothing.
        layers.add(new RegisterGuiLayersEvent.NamedLayer(VanillaGuiLayers.HOTBAR, (guiGraphics, deltaTracker) -> {}));
    }

    public Player getCameraPlayer() {
        return minecraft.getCameraEntity() instanceof Player player ? player : null;
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        for (RegisterGuiLayersEvent.NamedLayer layer : layers) layer.layer().render(guiGraphics, deltaTracker);
    }

    public ChatComponent getChat() {
        return chat;
    }

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }

    /**
     * animateColor is ignored and the message stays until replaced, while Minecraft's Gui shows it
     * for a limited time.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessage = message;
    }

    public Component getOverlayMessage() {
        return overlayMessage;
    }
}
