// Stand-in for Minecraft's built-in resources: reads the JSON files under assets/ and data/ of every classpath root.
package net.minecraft.server.packs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft's VanillaPackResources serves a pack through the PackResources interface and has no
 * listJson; here the first classpath root that holds an id wins.
 */
public class VanillaPackResources {
    // Every "<type>/<namespace>/<folder>/<path>.json" on the classpath, keyed by namespace:path.
    public static Map<ResourceLocation, JsonElement> listJson(String type, String folder) {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        for (String entry : listFiles(type)) {
            String[] parts = entry.split("/", 3);
            if (parts.length < 3 || !entry.endsWith(".json")) continue;
            String rest = parts[2];
            if (!rest.startsWith(folder + "/")) continue;
            String path = rest.substring(folder.length() + 1, rest.length() - ".json".length());
            try (InputStream in = VanillaPackResources.class.getClassLoader().getResourceAsStream(entry)) {
                if (in == null) continue;
                found.putIfAbsent(ResourceLocation.fromNamespaceAndPath(parts[1], path),
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Could not read " + entry, e);
            }
        }
        return found;
    }

    // Paths below "<type>/" of every classpath root, as "<type>/...".
    private static List<String> listFiles(String type) {
        List<String> files = new ArrayList<>();
        try {
            Enumeration<URL> roots = VanillaPackResources.class.getClassLoader().getResources(type);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (name.startsWith(type + "/") && !name.endsWith("/")) files.add(name);
                        }
                    }
                } else {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> walk = Files.walk(dir)) {
                        walk.filter(Files::isRegularFile).forEach(p -> files.add(type + "/" + dir.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not list " + type + "/ on the classpath", e);
        }
        return files;
    }
}
