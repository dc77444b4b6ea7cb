/*
 * Declares the vampire-related data attachment types in one deferred register under the
 * "manifestation_of_the_souls" namespace; each Supplier resolves only once that register has been
 * attached to the mod event bus and registration has run.
 */
package net.zalvirex.mots.MotsApi.Skills.Vampirism;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class VampirismAttachments {
    public static final DeferredRegister<AttachmentType<?>> VAMPIRES_ATTACHMENT =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    /**
     * Serialized with Codec.DOUBLE, so the value is saved with its holder; it starts at 0.0.
     */
    public static final Supplier<AttachmentType<Double>> BLOOD_COUNT =
            VAMPIRES_ATTACHMENT.register("blood_count", () -> AttachmentType.builder(() -> 0.0).serialize(Codec.DOUBLE).build());

    /**
     * Saved, and copyOnDeath carries it over to the new player entity on respawn.
     */
    public static final Supplier<AttachmentType<Boolean>> IS_VAMPIRE =
            VAMPIRES_ATTACHMENT.register("is_vampire", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());

    /**
     * No serializer is set, so the flag is not saved and comes back as false after a reload.
     */
    public static final Supplier<AttachmentType<Boolean>> IS_DOING_SPACE_RIPPER =
            VAMPIRES_ATTACHMENT.register("ripper_eyes", () -> AttachmentType.<Boolean>builder(() -> false).build());

    /**
     * Also unsaved; Space ripper eyes raises it on each use.
     */
    public static final Supplier<AttachmentType<Integer>> RIPPER_EYES_TC =
            VAMPIRES_ATTACHMENT.register("tc", () -> AttachmentType.<Integer>builder(() -> 0).build());
}
