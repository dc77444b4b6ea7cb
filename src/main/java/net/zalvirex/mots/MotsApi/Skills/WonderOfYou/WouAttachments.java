/*
 * Registers two data attachments under the manifestation_of_the_souls namespace through a deferred
 * register: COUNTER_TIME, a Double defaulting to 0, and UUID_ATTACKER, an Optional UUID defaulting
 * to empty. The Wonder of You events count the first down and store the last attacker in the
 * second.
 */
package net.zalvirex.mots.MotsApi.Skills.WonderOfYou;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class WouAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_WOU = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");


    public static final Supplier<AttachmentType<Double>> COUNTER_TIME = ATTACHMENT_TYPES_WOU.register(
            "counter_time", () -> AttachmentType.builder(() -> 0D).build());
    public static final Supplier<AttachmentType<Optional<UUID>>> UUID_ATTACKER = ATTACHMENT_TYPES_WOU.register(
            "uuid_attacker", () -> AttachmentType.builder(Optional::empty).build());



}
