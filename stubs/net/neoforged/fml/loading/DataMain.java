// Stand-in for NeoForge's data-run entry point: loads the mod and runs its data generators into args[0].
package net.neoforged.fml.loading;

import java.nio.file.Path;
import net.neoforged.fml.ModLoader;

public class DataMain {
    public static void main(String[] args) {
        ModLoader.runData(Path.of(args.length > 0 ? args[0] : "src/generated/resources"));
    }
}
