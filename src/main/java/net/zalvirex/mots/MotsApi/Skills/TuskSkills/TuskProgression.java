/*
 * Declares two integer entity attachments, tusk_act and current_act, on one deferred register in
 * the manifestation_of_the_souls namespace; both suppliers yield their attachment types only after
 * that register has been processed.
 */
package net.zalvirex.mots.MotsApi.Skills.TuskSkills;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class TuskProgression {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_TUSK = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    /**
     * Both attachments start at 1 for a new holder, save as plain ints and are copied over when
     * the holder dies.
     */
    public static final Supplier<AttachmentType<Integer>> TUSK_ACT = ATTACHMENT_TYPES_TUSK.register(
            "tusk_act", () -> AttachmentType.builder(() -> 1).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> CURRENT_ACT = ATTACHMENT_TYPES_TUSK.register(
            "current_act", () -> AttachmentType.builder(() -> 1).serialize(Codec.INT).copyOnDeath().build());
}
