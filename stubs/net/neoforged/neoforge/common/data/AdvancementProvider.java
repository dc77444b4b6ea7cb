// Stand-in for NeoForge's AdvancementProvider: runs its generators and writes each saved advancement as data/<ns>/advancement/<path>.json.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class AdvancementProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> subProviders;

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper,
            List<AdvancementGenerator> subProviders) {
        this.output = output;
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.subProviders = subProviders;
    }

    public List<AdvancementHolder> collectAdvancements() {
        List<AdvancementHolder> saved = new ArrayList<>();
        // Blocks on the registry lookup with join(), while the real provider chains its work onto
        // that future instead of waiting for it.
        HolderLookup.Provider lookup = registries.join();
        for (AdvancementGenerator generator : subProviders) {
            generator.generate(lookup, saved::add, existingFileHelper);
        }
        return saved;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        Set<ResourceLocation> ids = new HashSet<>();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (AdvancementHolder holder : collectAdvancements()) {
            if (!ids.add(holder.id())) throw new IllegalStateException("Duplicate advancement " + holder.id());
            writes.add(DataProvider.saveStable(cache, holder.value().serializeToJson(), paths.json(holder.id())));
        }
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper);
    }
}
