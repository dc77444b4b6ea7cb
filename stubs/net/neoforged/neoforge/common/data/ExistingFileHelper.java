// Stand-in for NeoForge's ExistingFileHelper: only what this mod calls.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
