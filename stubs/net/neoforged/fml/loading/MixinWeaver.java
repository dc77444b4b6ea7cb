// Stand-in for the NeoForge loader's mixin step: at build time it weaves the mixin configs that
// neoforge.mods.toml names into the compiled classes, with the real Mixin library.
package net.neoforged.fml.loading;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Mixins are written once into the class files on disk, whereas NeoForge's loader applies them at
 * runtime as each game class is loaded.
 */
public class MixinWeaver {
    static Path classes;

    /** args[0]: the compiled classes folder, which also holds META-INF/neoforge.mods.toml. */
    public static void main(String[] args) throws Exception {
        classes = Path.of(args[0]);
        MixinBootstrap.init();
        String toml = Files.readString(classes.resolve("META-INF/neoforge.mods.toml"));
        Matcher m = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        List<String> packages = new ArrayList<>();
        while (m.find()) {
            Mixins.addConfiguration(m.group(1));
            Matcher p = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]+)\"").matcher(Files.readString(classes.resolve(m.group(1))));
            if (p.find()) packages.add(p.group(1).replace('.', '/') + "/");
        }
        IMixinTransformer transformer = ((Service) MixinService.getService()).transformer();
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        List<Path> files;
        try (Stream<Path> s = Files.walk(classes)) {
            files = s.filter(f -> f.toString().endsWith(".class")).toList();
        }
        int woven = 0;
        for (Path f : files) {
            String name = classes.relativize(f).toString().replace('\\', '/');
            name = name.substring(0, name.length() - 6);
            String internal = name;
            if (packages.stream().anyMatch(internal::startsWith)) continue;
            byte[] bytes = Files.readAllBytes(f);
            if (isWoven(bytes)) continue;
            byte[] out = transformer.transformClass(env, name.replace('/', '.'), bytes);
            if (out != null && !Arrays.equals(out, bytes)) {
                Files.write(f, out);
                woven++;
                writeSynthetic(transformer, env, out);
            }
        }
        System.out.println("[mixin] woven classes: " + woven);
    }

    /** Writes the synthetic classes that Mixin generated for a woven class beside it. */
    static void writeSynthetic(IMixinTransformer transformer, MixinEnvironment env, byte[] woven) throws IOException {
        Set<String> referenced = new HashSet<>();
        new ClassReader(woven).accept(new ClassRemapper(new ClassNode(), new Remapper() {
            @Override public String map(String internalName) { referenced.add(internalName); return internalName; }
        }), 0);
        for (String name : referenced) {
            if (Service.synthetic == null || Service.synthetic.findSyntheticClass(name) == null) continue;
            byte[] out = transformer.generateClass(env, name.replace('/', '.'));
            if (out != null) Files.write(classes.resolve(name + ".class"), out);
        }
    }

    static boolean isWoven(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        for (MethodNode method : node.methods) {
            for (List<AnnotationNode> list : Arrays.asList(method.visibleAnnotations, method.invisibleAnnotations)) {
                if (list != null && list.stream().anyMatch(a -> a.desc.endsWith("MixinMerged;"))) return true;
            }
        }
        return false;
    }

    /** The Mixin service: class bytes come from the build output (or the classpath) as ASM nodes and are never loaded. */
    public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        IMixinTransformer transformer() {
            return getInternal(IMixinTransformerFactory.class).createTransformer();
        }

        @Override public String getName() { return "MixinWeaver"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(SideAgent.class.getName()); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

        @Override
        public void offer(IMixinInternal internal) {
            super.offer(internal);
            if (internal instanceof ISyntheticClassRegistry) synthetic = (ISyntheticClassRegistry) internal;
        }
        static ISyntheticClassRegistry synthetic;

        @Override
        public InputStream getResourceAsStream(String name) {
            try {
                Path local = classes == null ? null : classes.resolve(name);
                if (local != null && Files.exists(local)) return Files.newInputStream(local);
            } catch (IOException ignored) {
            }
            return Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
        }

        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, false); }
        @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, Thread.currentThread().getContextClassLoader());
        }
        @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
        @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }
        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, readerFlags);
                return node;
            }
        }
    }

    /** Tells Mixin the side: the game here is a physical client, so both the common and the client mixins apply. */
    public static class SideAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override public void init() {}
        @Override public String getSideName() { return "CLIENT"; }
        @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
    }

    /** Mixin's global properties, kept in a map. */
    public static class Properties implements IGlobalPropertyService {
        private final Map<String, Object> values = new HashMap<>();
        record Key(String name) implements IPropertyKey {}

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name()); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name(), value); }
        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(((Key) key).name(), defaultValue); }
        @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(values.getOrDefault(((Key) key).name(), defaultValue)); }
    }
}
