/*
 * Registers OXYGEN_LEVEL, an integer attachment that defaults to 0 in the
 * "manifestation_of_the_souls" namespace; WeatherReportEvent reads it to pick its area effect.
 */
package net.zalvirex.mots.MotsApi.Skills.WeatherReport;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class WeatherReportAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_WEATHER_REPORT =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    /**
     * No serializer is set, so the chosen level is not saved and returns to 0 when the holder is
     * loaded again.
     */
    public static final Supplier<AttachmentType<Integer>> OXYGEN_LEVEL = ATTACHMENT_TYPES_WEATHER_REPORT.register(
            "oxygen_level", () -> AttachmentType.builder(() -> 0).build()
            );
}
