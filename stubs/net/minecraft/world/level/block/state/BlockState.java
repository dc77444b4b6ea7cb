// Stand-in for Minecraft's BlockState: only what this mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    private BlockBehaviour.Properties props() { return block.properties(); }

    public Block getBlock() { return block; }

    public boolean is(Block block) { return this.block == block; }

    public boolean is(TagKey<Block> tag) { return block.builtInRegistryHolder().is(tag); }

    public boolean isAir() { return props().isAir; }

    public boolean canBeReplaced() { return props().replaceable; }

    public boolean liquid() { return props().liquid; }

    public boolean canOcclude() { return props().canOcclude; }

    public boolean blocksMotion() { return props().hasCollision && !isAir(); }

    public boolean isSolid() { return blocksMotion() && !liquid(); }

    /**
     * Ignores the level and position and judges only from properties; Minecraft tests whether the
     * block's occlusion shape is a full cube.
     */
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return canOcclude() && isSolid(); }

    public SoundType getSoundType() { return props().soundType; }

    public int getFlammability(BlockGetter level, BlockPos pos, Direction direction) {
        return ((FireBlock) Blocks.FIRE).getBurnOdds(this);
    }

    @Override
    public String toString() { return "Block{" + block + "}"; }
}
