// Stand-in for Minecraft's SkullBlockEntity: only what this mod calls.
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockEntity extends BlockEntity {
    /**
     * Without setup, every fetch completes at once with no profile; Minecraft queries a profile
     * cache.
     */
    private static Function<UUID, Optional<GameProfile>> profileLookup = uuid -> Optional.empty();

    public SkullBlockEntity(BlockPos pos, BlockState blockState) { super(pos, blockState); }

    public static void setup(Function<UUID, Optional<GameProfile>> lookup) { profileLookup = lookup; }

    public static CompletableFuture<Optional<GameProfile>> fetchGameProfile(UUID id) {
        return CompletableFuture.completedFuture(profileLookup.apply(id));
    }
}
