// Stand-in for the game's host: one single-player session (integrated server plus client) that a player drives line by line.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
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
        KeyMapping.getAll().forEach(key -> key.setDown(false));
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
            minecraft.startUseItem();
            NetworkHost.flush(server);
            server.useItem(player);
        } else if (line.equals("sneak")) {
            minecraft.options.keyShift.setDown(!minecraft.options.keyShift.isDown());
            server.toggleSneak(player);
        } else if (line.startsWith("click ")) {
            Button button = button(line.substring(6).strip());
            if (button == null) {
                output.add("No button " + line.substring(6).strip());
                return;
            }
            button.onPress();
        } else if (line.equals("interact")) {
            Entity target = target();
            if (target == null) {
                output.add("Nothing to interact with");
                return;
            }
            Entity local = minecraft.level.getEntity(target.getId());
            if (local != null) minecraft.player.interactOn(local, InteractionHand.MAIN_HAND);
            server.interact(player, target);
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

    private Button button(String text) {
        Button prefixed = null;
        if (minecraft.screen != null) for (GuiEventListener child : minecraft.screen.children()) {
            if (!(child instanceof Button button)) continue;
            String message = button.getMessage().getString();
            if (message.equals(text)) return button;
            if (prefixed == null && message.startsWith(text)) prefixed = button;
        }
        return prefixed;
    }

    private Entity target() {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(5));
        Entity looked = null;
        Entity nearest = null;
        for (Entity e : player.level().getAllEntities()) {
            if (e.getRootVehicle() == player.getRootVehicle()) continue;
            if (e.getBoundingBox().clip(eye, end).isPresent() && (looked == null || player.distanceToSqr(e) < player.distanceToSqr(looked))) looked = e;
            if (nearest == null || player.distanceToSqr(e) < player.distanceToSqr(nearest)) nearest = e;
        }
        return looked != null ? looked : nearest;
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
