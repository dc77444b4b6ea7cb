/*
 * Registers a per-entity boolean attachment "tw_time_stop" that defaults to false, is saved with
 * Codec.BOOL and is copied on death, so an unlocked time stop survives respawn. TheWorldEvents
 * sets it once and never clears it.
 */
package net.zalvirex.mots.MotsApi.Skills.TheWorld;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class TheWorldProgressionAttachments
{
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_TW = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    public static final Supplier<AttachmentType<Boolean>> HAS_TIME_STOP = ATTACHMENT_TYPES_TW.register(
            "tw_time_stop", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());
}
