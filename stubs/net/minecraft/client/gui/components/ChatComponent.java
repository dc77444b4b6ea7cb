// Stand-in for Minecraft's ChatComponent: keeps the chat lines the client received.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) {
        // This list is unbounded, whereas Minecraft keeps only the newest 100.
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }

    public void clearMessages(boolean clearSentMsgHistory) {
        messages.clear();
    }
}
