/*
 * Checks that resources the mod names exist on the classpath under assets/<namespace>/: item and
 * block models with their parents and textures, the steel ball's GeckoLib files, animations and
 * bones, HUD icons, sound and particle files, player animations, translation keys, and the
 * server's stand damage type and dimensions. Problems are collected in missing instead of failing
 * at once, so the one assertion ending each test reports them all. check decides whether a path
 * may be read: it records a null or absent path and returns false, and json parses what it allows.
 */
package net.zalvirex.mots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.Util;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Game;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.network.PacketDistributor;
import net.zalvirex.mots.ModBlocks.Blocks;
import net.zalvirex.mots.ModDimensions.ModDimensions;
import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.ModItems.custom.SteelBall;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.MotsEffects.ModEffects;
import net.zalvirex.mots.PayLoads.SetPlayerAnimation;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/** Every resource that the renderers, models, HUD, items and payloads name is shipped on the classpath. */
class ShippedResourcesTest {
    /**
     * Only paths in this namespace are looked up; vanilla and other namespaces are taken as
     * present.
     */
    private static final String MOD = Mots.MODID;
    /**
     * JUnit makes a new instance for each test method by default, so each test starts with an
     * empty list.
     */
    private final List<String> missing = new ArrayList<>();

    @Test
    void everyItemAndTheBlockHaveModelsAndTextures() throws Exception {
        // Game.start is called so the mod's registers are filled before their entries are read;
        // the game itself is not needed.
        Game.start();
        // An item id is turned into its model path, models/item/<path>.json in the item's
        // namespace.
        for (var item : ModItems.ITEMS.getEntries()) checkModel(item.getId().withPath("models/item/" + item.getId().getPath() + ".json"));
        for (var block : Blocks.MOD_BLOCKS.getEntries()) {
            JsonObject state = json(block.getId().withPath("blockstates/" + block.getId().getPath() + ".json"));
            // Every variant of the blockstate names a model, whose file is found through
            // modelFile.
            for (var variant : state.getAsJsonObject("variants").entrySet())
                checkModel(modelFile(variant.getValue().getAsJsonObject().get("model").getAsString()));
        }
        // createGeoRenderer hands its provider to a callback; the one-cell array carries it out of
        // the lambda, which can only capture effectively final locals.
        GeoRenderProvider[] provider = new GeoRenderProvider[1];
        ((SteelBall) ModItems.STEEL_BALL.get()).createGeoRenderer(p -> provider[0] = p);
        // Checks the steel ball's item renderer with animatable instance id 0.
        checkGeo((GeoRenderer<?>) provider[0].getGeoItemRenderer(), (SteelBall) ModItems.STEEL_BALL.get(), 0);
        // Comparing with an empty list prints every missing entry on failure.
        assertEquals(List.of(), missing);
    }

    @Test
    void theHudDrawsOnlyShippedIcons() {
        Game game = Game.start();
        // A TreeSet drops duplicates across stands and keeps the failure message sorted.
        Set<ResourceLocation> drawn = new TreeSet<>();
        // Each of stands 1 to 18 is set and summoned, then the GUI is rendered once into a fresh
        // GuiGraphics whose drawn textures are collected.
        for (int id = 1; id <= 18; id++) {
            game.type("/setentitystand @s " + id);
            game.type("key execute");
            GuiGraphics graphics = new GuiGraphics(game.client());
            game.client().gui.render(graphics, DeltaTracker.ZERO);
            drawn.addAll(graphics.textures());
        }
        drawn.forEach(this::check);
        // Makes sure something was drawn, so an empty missing list is not passing on nothing.
        assertFalse(drawn.isEmpty());
        assertEquals(List.of(), missing, "drawn: " + drawn);
    }

    @Test
    void soundsAndParticlesHaveTheirFiles() throws Exception {
        Game.start();
        JsonObject sounds = json(ResourceLocation.fromNamespaceAndPath(MOD, "sounds.json"));
        for (var sound : ModSounds.SOUND_EVENTS.getEntries()) {
            JsonObject definition = sounds.getAsJsonObject(sound.getId().getPath());
            // A registered sound with no entry in sounds.json is recorded by id.
            if (definition == null) missing.add("sounds.json: " + sound.getId());
            else for (JsonElement s : definition.getAsJsonArray("sounds")) {
                // An entry is either a plain name or an object with a name field; a name with no
                // namespace parses as minecraft and is then skipped by check.
                ResourceLocation name = ResourceLocation.parse(s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString());
                // A name ns:foo becomes sounds/foo.ogg under its namespace.
                check(name.withPath("sounds/" + name.getPath() + ".ogg"));
            }
        }
        for (var particle : ModParticleTypes.PARTICLE_TYPES.getEntries()) {
            // json is called here without check, so a missing particle file ends the test with an
            // exception rather than an entry in missing.
            JsonObject definition = json(particle.getId().withPath("particles/" + particle.getId().getPath() + ".json"));
            for (JsonElement t : definition.getAsJsonArray("textures")) {
                ResourceLocation texture = ResourceLocation.parse(t.getAsString());
                // A texture ns:foo becomes textures/particle/foo.png.
                check(texture.withPath("textures/particle/" + texture.getPath() + ".png"));
            }
        }
        assertEquals(List.of(), missing);
    }

    @Test
    @SuppressWarnings("unchecked")
    void eachPlayerAnimationThatTheServerSendsIsFoundByTheClient() {
        Game game = Game.start();
        // The animation layer the client keeps for its player under player_animation.
        ModifierLayer<?> layer = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(game.client().player)
                .get(ResourceLocation.fromNamespaceAndPath(MOD, "player_animation"));
        for (String name : List.of("standarrow", "wormhole", "wormhole_idle", "blood_suck", "freezing")) {
            // Each name is sent from the server as a SetPlayerAnimation and a tick lets it be
            // handled; a name the client cannot find leaves the animation player's data null.
            PacketDistributor.sendToPlayer(game.player(), new SetPlayerAnimation(game.player().getStringUUID(), name));
            game.tick();
            if (((KeyframeAnimationPlayer) layer.getAnimation()).getData() == null) missing.add(name);
        }
        assertEquals(List.of(), missing);
    }

    @Test
    void everyNameAndTooltipThatTheGameShowsIsInTheLanguageFile() {
        Game game = Game.start();
        List<Component> shown = new ArrayList<>();
        for (var item : ModItems.ITEMS.getEntries()) {
            // The item's name, and its tooltip collected twice with the last TooltipFlag argument
            // off and on, so both versions of the text are checked.
            shown.add(item.get().getName(new ItemStack(item.get())));
            for (boolean alt : new boolean[]{false, true})
                item.get().appendHoverText(new ItemStack(item.get()), Item.TooltipContext.EMPTY, shown, new TooltipFlag.Default(false, false, false, false, alt));
        }
        // Title and description of every advancement that has a display.
        game.server().getAdvancements().getAllAdvancements().forEach(a -> a.value().display().ifPresent(d -> shown.addAll(List.of(d.getTitle(), d.getDescription()))));
        Set<String> keys = new TreeSet<>();
        // Only translatable text gives keys; literal components are skipped.
        for (Component line : shown) if (line.getContents() instanceof TranslatableContents t) keys.add(t.getKey());
        ModEntities.ENTITY_TYPES.getEntries().forEach(type -> keys.add(type.get().getDescriptionId()));
        ModEffects.MOB_EFFECTS.getEntries().forEach(effect -> keys.add(Util.makeDescriptionId("effect", effect.getId())));
        // Key mappings whose name contains the mod id add both their name and their category key.
        for (KeyMapping key : KeyMapping.getAll()) if (key.getName().contains(MOD)) keys.addAll(List.of(key.getName(), key.getCategory()));
        String death = "death.attack." + Mots.standDamage(game.player()).type().msgId();
        // The stand damage death message, in its plain form and its .player form.
        keys.addAll(List.of(death, death + ".player"));
        // Drops every key the loaded language has; whatever is left has no translation.
        keys.removeIf(Language.getInstance()::has);
        assertEquals(Set.of(), keys);
    }

    @Test
    void theServerLoadsTheStandDamageTypeAndBothModDimensions() {
        Game game = Game.start();
        // The damage type, and both dimensions below, come from data loaded by the server, so a
        // null or a wrong msgId means the data was not found.
        assertEquals("stand_dmg", Mots.standDamage(game.player()).type().msgId());
        assertNotNull(game.server().getLevel(ModDimensions.D4C_LEVEL_KEY));
        assertNotNull(game.server().getLevel(ModDimensions.OH_DIM));
    }

    // The model's three files; the animations its controllers play; the bones its per-frame code then looks up.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void checkGeo(GeoRenderer renderer, GeoAnimatable animatable, long id) throws Exception {
        // The texture is only recorded if missing, but the model and animation files must exist to
        // go on, as both are parsed below.
        GeoModel model = renderer.getGeoModel();
        ResourceLocation geo = model.getModelResource(animatable), animations = model.getAnimationResource(animatable);
        check(model.getTextureResource(animatable));
        if (!check(geo) || !check(animations)) return;
        Set<String> names = json(animations).getAsJsonObject("animations").keySet();
        // A state for the animatable with zeroed timing values and not moving.
        AnimationState state = new AnimationState<>(animatable, 0, 0, 0, false);
        // Each controller of instance id picks its current animation from the state; every stage
        // must name an animation in the animation file.
        for (Object c : animatable.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().values()) {
            AnimationController controller = (AnimationController) c;
            controller.handleAnimationState(state);
            RawAnimation raw = controller.getCurrentRawAnimation();
            if (raw != null)
                for (RawAnimation.Stage stage : raw.getAnimationStages())
                    if (!names.contains(stage.animationName())) missing.add(animations + " has no animation " + stage.animationName());
        }
        // Collects every bone name from each geometry in the model file.
        Set<String> bones = new HashSet<>();
        for (JsonElement g : json(geo).getAsJsonArray("minecraft:geometry"))
            for (JsonElement b : g.getAsJsonObject().getAsJsonArray("bones")) bones.add(b.getAsJsonObject().get("name").getAsString());
        // setCustomAnimations runs the model's per-frame code; every bone the processor has
        // registered must be a bone of the model file.
        model.setCustomAnimations(animatable, id, state);
        for (GeoBone bone : (Iterable<GeoBone>) model.getAnimationProcessor().getRegisteredBones())
            if (!bones.contains(bone.getName())) missing.add(geo + " has no bone " + bone.getName());
    }

    // An item or block model, its mod-side parent and its textures.
    private void checkModel(ResourceLocation file) throws Exception {
        // A missing file ends the check here, as it cannot be parsed.
        if (!check(file)) return;
        JsonObject model = json(file);
        // Only parents in this namespace are followed, so vanilla parents are never read.
        if (model.has("parent") && model.get("parent").getAsString().startsWith(MOD + ":")) checkModel(modelFile(model.get("parent").getAsString()));
        if (model.has("textures")) for (var texture : model.getAsJsonObject("textures").entrySet()) {
            ResourceLocation t = ResourceLocation.parse(texture.getValue().getAsString());
            // A texture ns:item/x becomes textures/item/x.png, checked only in this namespace.
            if (t.getNamespace().equals(MOD)) check(t.withPath("textures/" + t.getPath() + ".png"));
        }
    }

    /**
     * A model id ns:block/x becomes ns:models/block/x.json.
     */
    private static ResourceLocation modelFile(String model) {
        ResourceLocation id = ResourceLocation.parse(model);
        return id.withPath("models/" + id.getPath() + ".json");
    }

    /**
     * Returns true when the path is outside this namespace or found, and false after recording it
     * otherwise.
     */
    private boolean check(ResourceLocation location) {
        if (location == null) missing.add("null location");
        else if (location.getNamespace().equals(MOD) && stream(location) == null) missing.add(location.toString());
        else return true;
        return false;
    }

    private static InputStream stream(ResourceLocation location) {
        // Looks the file up through the class loader as assets/<namespace>/<path>, giving null
        // when absent.
        return ShippedResourcesTest.class.getClassLoader().getResourceAsStream("assets/" + location.getNamespace() + "/" + location.getPath());
    }

    private static JsonObject json(ResourceLocation location) throws Exception {
        // try-with-resources closes the stream after parsing; the file's top level must be a JSON
        // object.
        try (InputStream in = stream(location)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
