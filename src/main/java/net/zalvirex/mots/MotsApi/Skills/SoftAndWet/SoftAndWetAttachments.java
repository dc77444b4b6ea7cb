/*
 * Registers three NeoForge data attachments in the manifestation_of_the_souls namespace: an
 * integer bubble type and two boolean flags that read false by default.
 */
package net.zalvirex.mots.MotsApi.Skills.SoftAndWet;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class SoftAndWetAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_SOFT_AND_WET_SKILLS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    /**
     * Defaults to 0. It is the only one saved with the entity through Codec.INT and carried over
     * to the respawned player.
     */
    public static final Supplier<AttachmentType<Integer>> BUBBLE_TYPE = ATTACHMENT_TYPES_SOFT_AND_WET_SKILLS.register(
            "bubble_type", () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    /**
     * Has no serializer or copyOnDeath, so it falls back to false after a reload or death.
     */
    public static final Supplier<AttachmentType<Boolean>> NO_FRICTION = ATTACHMENT_TYPES_SOFT_AND_WET_SKILLS.register(
            "no_friction", () -> AttachmentType.builder(() -> false).build());

    /**
     * When true, SoftAndWetEvents turns incoming damage into a bubble instead of applying it. Like
     * NO_FRICTION, it is neither saved nor kept on death.
     */
    public static final Supplier<AttachmentType<Boolean>> COUNTER = ATTACHMENT_TYPES_SOFT_AND_WET_SKILLS.register(
            "counter_soft_and_wet", () -> AttachmentType.builder(() -> false).build());


}
