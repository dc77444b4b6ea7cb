/*
 * Registers the mod's blocks under the manifestation_of_the_souls namespace. The only one is the
 * meteorite core, which emits light level 5, has hardness 5 and blast resistance 6, and uses metal
 * sound and map colour.
 */
package net.zalvirex.mots.ModBlocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class Blocks {


    public static final DeferredRegister.Blocks MOD_BLOCKS = DeferredRegister.createBlocks("manifestation_of_the_souls");

    /**
     * The supplier runs only when the block registry fires. The returned DeferredBlock resolves to
     * the built block after that point.
     */
    public static final DeferredBlock<Block> JOJO_METEORITE_CORE = MOD_BLOCKS.register("meteorite_core",() -> new Block(
            BlockBehaviour.Properties.of()
                    .lightLevel(state -> 5)
                    .strength(5f,6f)
                    .sound(SoundType.METAL)
                    .mapColor(MapColor.METAL)
    ));

}
