// Stand-in for NeoForge's ExistingFileHelper: answers whether a resource exists among the mod's resources on the classpath.
package net.neoforged.neoforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    public boolean exists(ResourceLocation location, String packFolder, String prefix, String suffix) {
        String path = packFolder + "/" + location.getNamespace() + "/" + prefix + "/" + location.getPath() + suffix;
        // Only the classpath is searched, so files generated earlier in the run are never found
        // here, unlike NeoForge.
        return ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }
}
