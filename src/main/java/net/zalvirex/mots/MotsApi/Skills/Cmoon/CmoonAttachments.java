/*
 * Registers two entity data attachments in the mod namespace. Together they store a pending
 * delayed hit: its countdown and its damage.
 */
package net.zalvirex.mots.MotsApi.Skills.Cmoon;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class CmoonAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_CMOON = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    /**
     * Ticks left before the delayed hit. It fires at 0 and then rests at -1.
     */
    public static final Supplier<AttachmentType<Integer>> REVERSE_COUNTER = ATTACHMENT_TYPES_CMOON.register(
            "reveres_counter", ()-> AttachmentType.builder(() -> 0).build());

    public static final Supplier<AttachmentType<Float>> REVERSE_DAMAGE = ATTACHMENT_TYPES_CMOON.register(
            "reveres_dmg", ()-> AttachmentType.<Float>builder(() -> 0.0f).build());

}
