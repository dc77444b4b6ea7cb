// Stand-in for Minecraft's TreeGrower: only what this mod calls.
package net.minecraft.world.level.block.grower;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower("oak", Blocks.OAK_LOG, Blocks.OAK_LEAVES);
    private final String name;
    private final Block log;
    private final Block leaves;

    public TreeGrower(String name, Block log, Block leaves) {
        this.name = name;
        this.log = log;
        this.leaves = leaves;
    }

    public String name() { return name; }

    /**
     * Builds one fixed shape, a trunk of 4 to 6 logs capped by square leaf layers, and ignores the
     * generator; Minecraft places the tree's configured features instead.
     */
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        int height = 4 + random.nextInt(3);
        for (int y = 0; y <= height + 1; y++) {
            if (!level.getBlockState(pos.above(y)).canBeReplaced()) return false;
        }
        for (int dy = height - 2; dy <= height + 1; dy++) {
            int radius = dy > height - 1 ? 1 : 2;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos leafPos = pos.offset(dx, dy, dz);
                    if (level.getBlockState(leafPos).canBeReplaced()) level.setBlock(leafPos, leaves.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
        for (int y = 0; y < height; y++) level.setBlock(pos.above(y), log.defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }
}
