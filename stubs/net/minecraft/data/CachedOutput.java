// Stand-in for Minecraft's CachedOutput: writes a generated file when its content changed.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public interface CachedOutput {
    CachedOutput FILES = (path, data) -> {
        if (Files.isRegularFile(path) && Arrays.equals(Files.readAllBytes(path), data)) return;
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    /**
     * Minecraft's version also takes a hash of the content.
     */
    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
