// Stand-in for the game's host: one single-player session (integrated server plus client) that a player drives line by line.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.NetworkHost;

public class Game {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<String> output = new ArrayList<>();
    private int chatSeen;
    private Component overlaySeen;
    private Screen screenSeen;

    private Game(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public static Game start() {
        ModLoader.load();
        MinecraftServer server = MinecraftServer.startIntegrated();
        ServerPlayer player = server.joinPlayer("Player");
        Minecraft.getInstance().join(player);
        Game game = new Game(server, player);
        NetworkHost.flush(server);
        game.collect();
        return game;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return player;
    }

    public Minecraft client() {
        return minecraft;
    }

    public List<String> output() {
        return Collections.unmodifiableList(output);
    }

    public void tick() {
        server.tickServer();
        NetworkHost.flush(server);
        minecraft.tick();
        NetworkHost.flush(server);
        collect();
    }

    public void type(String line) {
        line = line.strip();
        if (line.isEmpty()) {
            for (int i = 0; i < 20; i++) tick();
            return;
        }
        if (line.startsWith("/")) {
            server.runCommand(player, line);
        } else if (line.startsWith("key ")) {
            KeyMapping key = key(line.substring(4).strip());
            if (key == null) {
                output.add("No key mapping named " + line.substring(4).strip());
                return;
            }
            key.setDown(true);
            key.click();
            tick();
            key.setDown(false);
            return;
        } else if (line.equals("use")) {
            server.useItem(player);
        } else if (line.equals("sneak")) {
            minecraft.options.keyShift.setDown(!minecraft.options.keyShift.isDown());
            server.toggleSneak(player);
        } else {
            server.chat(player, line);
        }
        tick();
    }

    private static KeyMapping key(String name) {
        for (KeyMapping key : KeyMapping.getAll()) {
            if (key.getName().equals(name) || key.getName().endsWith("." + name)) return key;
        }
        return null;
    }

    private void collect() {
        List<Component> chat = minecraft.gui.getChat().getMessages();
        for (; chatSeen < chat.size(); chatSeen++) output.add(chat.get(chatSeen).getString());
        Component overlay = minecraft.gui.getOverlayMessage();
        if (overlay != null && overlay != overlaySeen) output.add("[action bar] " + overlay.getString());
        overlaySeen = overlay;
        Screen screen = minecraft.screen;
        if (screen != null && screen != screenSeen) {
            GuiGraphics graphics = new GuiGraphics(minecraft);
            screen.render(graphics, 0, 0, 0);
            output.add("[screen " + screen.getTitle().getString() + "] " + String.join(" | ", graphics.strings()));
        }
        screenSeen = screen;
    }
}
