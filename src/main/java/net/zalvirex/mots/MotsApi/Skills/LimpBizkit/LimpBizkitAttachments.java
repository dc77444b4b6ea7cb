/*
 * Registers a boolean entity attachment, limp_bizkit_minion in the manifestation_of_the_souls
 * namespace, which the death handler sets to true on animals it tames. It defaults to false, is
 * saved with Codec.BOOL and is kept through death via copyOnDeath.
 */
package net.zalvirex.mots.MotsApi.Skills.LimpBizkit;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LimpBizkitAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_LIMP_BIZKIT =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    public static final Supplier<AttachmentType<Boolean>> IS_MINION = ATTACHMENT_TYPES_LIMP_BIZKIT.register("limp_bizkit_minion",
            () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL)
                    .copyOnDeath()
                    .build()
    );
}
