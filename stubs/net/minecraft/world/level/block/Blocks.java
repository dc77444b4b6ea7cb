// Stand-in for Minecraft's Blocks: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission().air().replaceable()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.GRASS).strength(0.6F)));
    public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(-1.0F, 3600000.0F)));
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.WATER).noCollission().replaceable().liquid().strength(100.0F)));
    public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).noCollission().replaceable().instabreak().lightLevel(state -> 15)));
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).strength(0.2F).noOcclusion()));

    static {
        // Tags are hard-coded at class load here; Minecraft fills block tags such as logs and
        // leaves from data pack files, and sets fire odds in FireBlock.bootStrap.
        BuiltInRegistries.BLOCK.addToTag(BlockTags.LOGS, OAK_LOG);
        BuiltInRegistries.BLOCK.addToTag(BlockTags.LEAVES, OAK_LEAVES);
        ((FireBlock) FIRE).setFlammable(OAK_LOG, 5, 5);
        ((FireBlock) FIRE).setFlammable(OAK_LEAVES, 30, 60);
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, name, block);
    }
}
