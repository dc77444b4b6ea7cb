/*
 * Registers two entity attachment types in a deferred register under the
 * manifestation_of_the_souls namespace: a heal-mode flag and a list of block positions paired with
 * block states. Both are returned as deferred suppliers, so get() only works once the register has
 * run its registration.
 */
package net.zalvirex.mots.MotsApi.Skills.CrazyDiamond;

import com.llamalad7.mixinextras.lib.apache.commons.tuple.Pair;

import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class CrazyDiamondsAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPE_CRAZY_DIAMOND =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    /**
     * Defaults to false, so getData on an entity where it was never set yields break mode.
     */
    public static final Supplier<AttachmentType<Boolean>> HEAL_MODE = ATTACHMENT_TYPE_CRAZY_DIAMOND.register(
            "heal_mode", () -> AttachmentType.builder(() -> false).build());

    // Blocks broken by the stand, kept so they can be restored later
    public static final Supplier<AttachmentType<ArrayList<Pair<BlockPos, BlockState>>>> BLOCKS = ATTACHMENT_TYPE_CRAZY_DIAMOND.register(
            "blocks_crazy_diamond", () -> AttachmentType.builder(() -> new ArrayList<Pair<BlockPos, BlockState>>()).build());

}
