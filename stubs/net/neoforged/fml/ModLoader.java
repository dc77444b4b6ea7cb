// Stand-in for NeoForge's mod loader: finds the mod on the classpath, builds its bus, constructs it and fires the mod-bus events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static ModContainer container;
    private static IEventBus modBus;
    private static final Map<net.minecraft.world.entity.EntityType<?>, RegisterSpawnPlacementsEvent.Placement<?>> spawnPlacements = new LinkedHashMap<>();
    private static Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = Map.of();

    public static synchronized ModContainer load() {
        if (container != null) return container;
        // The side is always set to client here, so dedicated-server-only subscribers are never
        // registered, whereas NeoForge sets it from how the game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        construct();
        fireRegistration();
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent(spawnPlacements));
        modBus.post(new FMLCommonSetupEvent());
        RegisterPayloadHandlersEvent payloadEvent = modBus.post(new RegisterPayloadHandlersEvent());
        payloads = payloadEvent.getPayloads();
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft mc = Minecraft.getInstance();
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterKeyMappingsEvent(mc.options));
            modBus.post(new RegisterGuiLayersEvent(mc.gui.layers));
            modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
        }
        return container;
    }

    public static synchronized void runData(Path output) {
        if (container == null) {
            construct();
            fireRegistration();
        }
        DataGenerator generator = new DataGenerator(output);
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(RegistryAccess.builtin());
        // Client and server data are both always requested, whereas NeoForge takes these two flags
        // from the data run's command-line options.
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), lookup, true, true));
        generator.run();
    }

    public static IEventBus modBus() {
        return modBus;
    }

    public static ModContainer container() {
        return container;
    }

    public static Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads() {
        return payloads;
    }

    public static Map<net.minecraft.world.entity.EntityType<?>, RegisterSpawnPlacementsEvent.Placement<?>> spawnPlacements() {
        return spawnPlacements;
    }

    private static void construct() {
        BuiltInRegistries.bootStrap();
        URL toml = ModLoader.class.getClassLoader().getResource(MODS_TOML);
        if (toml == null) throw new IllegalStateException("No " + MODS_TOML + " on the classpath");
        // Only one mod is loaded, the one whose modId comes first after [[mods]], while NeoForge
        // constructs every mod entry the file declares.
        String modId = readModId(toml);
        List<String> classNames = listClasses(toml);
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classNames) {
            byte[] bytes = readClass(name);
            if (bytes == null) continue;
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            boolean mod = text.contains("Lnet/neoforged/fml/common/Mod;");
            boolean subscriber = text.contains("Lnet/neoforged/fml/common/EventBusSubscriber;");
            if (!mod && !subscriber) continue;
            Class<?> c = loadClass(name);
            Mod annotation = c.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) modClass = c;
            if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        String packagePrefix = modClass.getPackageName() + ".";
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer(modId, modBus);
        try {
            // Only a public constructor taking exactly (IEventBus, ModContainer) is accepted,
            // whereas NeoForge's mod container also accepts other combinations of these and Dist,
            // including no arguments.
            Constructor<?> constructor = modClass.getConstructor(IEventBus.class, ModContainer.class);
            constructor.newInstance(modBus, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct mod " + modId, e.getCause() != null ? e.getCause() : e);
        }
        for (Class<?> c : subscribers) {
            // Subscribers outside the @Mod class's package are skipped here, while NeoForge
            // registers each annotated class found in the mod's file, whatever its package.
            if (!c.getName().startsWith(packagePrefix)) continue;
            EventBusSubscriber annotation = c.getAnnotation(EventBusSubscriber.class);
            if (!annotation.modid().isEmpty() && !annotation.modid().equals(modId)) continue;
            if (!List.of(annotation.value()).contains(FMLEnvironment.dist)) continue;
            (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
    }

    private static void fireRegistration() {
        Object touch = NeoForgeRegistries.ATTACHMENT_TYPES;
        for (Registry<?> registry : new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList())) {
            modBus.post(new RegisterEvent(registryKey(registry), registry));
        }
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<? extends Registry<?>> registryKey(Registry<?> registry) {
        return (ResourceKey<? extends Registry<?>>) registry.key();
    }

    private static String readModId(URL toml) {
        try (InputStream in = toml.openStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int mods = text.indexOf("[[mods]]");
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (mods >= 0 && m.find(mods) || m.find(0)) return m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No modId in " + toml);
    }

    private static List<String> listClasses(URL toml) {
        List<String> names = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) toml.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.endsWith(".class")) names.add(entry);
                    }
                }
            } else {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not list the mod's classes", e);
        }
        names.removeIf(n -> n.endsWith("module-info.class") || n.startsWith("META-INF/"));
        return names;
    }

    private static byte[] readClass(String entry) {
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream(entry)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static Class<?> loadClass(String entry) {
        String name = entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
