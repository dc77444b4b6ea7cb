// Stand-in for Minecraft's Minecraft: the client, joined to a player of the integrated server; tick() is one client tick.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.network.chat.contents.KeybindContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike Minecraft's client, which builds its level and player from network packets and renders
 * each frame, this one draws nothing and copies the integrated server's state in join and mirror.
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public Entity cameraEntity;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final MouseHandler mouseHandler;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final Window window = new Window(427, 240);
    private final TextureManager textureManager = new TextureManager();
    private final SkinManager skinManager = new SkinManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Tutorial tutorial = new Tutorial();

    public Minecraft() {
        this.gui = new Gui(this);
        this.mouseHandler = new MouseHandler(this);
        KeybindContents.keyResolver = KeyMapping::createNameSupplier;
    }

    public static Minecraft getInstance() {
        // Creates the client on first call, while Minecraft's getInstance only returns the
        // instance its constructor stored.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void join(ServerPlayer serverPlayer) {
        setScreen(null);
        gui.getChat().clearMessages(true);
        gui.setOverlayMessage(null, false);
        gui.getBossOverlay().reset();
        level = new ClientLevel(serverPlayer.level().dimension(), serverPlayer.level().registryAccess());
        level.setGameTime(serverPlayer.level().getGameTime());
        level.setDayTime(serverPlayer.level().getDayTime());
        player = new LocalPlayer(level, serverPlayer.getGameProfile(), new ClientPacketListener(this));
        player.input = new KeyboardInput(options);
        player.setId(serverPlayer.getId());
        player.moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
        cameraEntity = player;
        level.addEntity(player);
        mirror(serverPlayer);
    }

    public void mirror(ServerPlayer serverPlayer) {
        if (serverPlayer.level().dimension() != level.dimension()) {
            level.removeEntity(player);
            level = new ClientLevel(serverPlayer.level().dimension(), serverPlayer.level().registryAccess());
            level.setGameTime(serverPlayer.level().getGameTime());
            level.setDayTime(serverPlayer.level().getDayTime());
            player.setLevel(level);
            player.clientLevel = level;
            level.addEntity(player);
        }
        level.mirror(serverPlayer.level(), player);
        Inventory inventory = serverPlayer.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) player.getInventory().setItem(i, inventory.getItem(i).copy());
        player.getInventory().selected = inventory.selected;
        player.setLastSentPos(player.position());
        if (cameraEntity == null || cameraEntity.isRemoved()) cameraEntity = player;
    }

    /**
     * Only input, the level clock, the open screen and item cooldowns advance here, while
     * Minecraft's tick also ticks entities, the HUD and key bindings.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) mouseHandler.handleAccumulatedMovement();
        if (player != null) {
            player.input.tick(player.isCrouching(), 0.3F);
            NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, player.input));
        }
        if (level != null && level.tickRateManager().runsNormally()) {
            level.setGameTime(level.getGameTime() + 1);
            level.setDayTime(level.getDayTime() + 1);
        }
        if (screen != null) screen.tick();
        if (player != null) player.getCooldowns().tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // As the host does, the off hand is used when the main hand's use does not take the action.
    public void startUseItem() {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (!stack.isEmpty() && !player.getCooldowns().isOnCooldown(stack.getItem()) && stack.use(level, player, hand).getResult().consumesAction()) return;
        }
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity entity) {
        this.cameraEntity = entity;
    }

    /**
     * A null screen just closes the current one, while Minecraft's setScreen may show the title or
     * death screen instead.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public Tutorial getTutorial() {
        return tutorial;
    }
}
