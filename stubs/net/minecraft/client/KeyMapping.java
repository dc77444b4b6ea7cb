// Stand-in for Minecraft's KeyMapping: only what this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
        // A repeated name keeps both here and get finds the first; vanilla's name map keeps the
        // latest.
        ALL.add(this);
    }

    public static List<KeyMapping> getAll() {
        return Collections.unmodifiableList(ALL);
    }

    public static KeyMapping get(String name) {
        for (KeyMapping mapping : ALL) if (mapping.name.equals(name)) return mapping;
        return null;
    }

    public static Supplier<Component> createNameSupplier(String name) {
        KeyMapping mapping = get(name);
        return mapping == null ? () -> Component.translatable(name) : mapping::getTranslatedKeyMessage;
    }

    public Component getTranslatedKeyMessage() {
        // Non-printable keys give the mapping's name; vanilla always shows the bound key's name.
        if (type == InputConstants.Type.KEYSYM && keyCode > GLFW.GLFW_KEY_SPACE && keyCode <= GLFW.GLFW_KEY_GRAVE_ACCENT) return Component.literal(String.valueOf((char) keyCode));
        return Component.translatable(name);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Type getType() {
        return type;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
