/*
 * Registers two per-entity data attachments in the mod namespace: a time-erase flag that defaults
 * to false and an Epitaph counter that defaults to 0.0. The register has to be added to the mod
 * event bus for these suppliers to resolve.
 */
package net.zalvirex.mots.MotsApi.Skills.KingCrimson;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class KingCrimsonAttachments 
{
  public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES_KC = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");


  public static final Supplier<AttachmentType<Boolean>> TIME_ERASE = ATTACHMENT_TYPES_KC.register("kc_te", () -> AttachmentType.builder(() -> false).build());
  /**
   * Holds the Epitaph ticks still left to run; KingCrimsonEvents lowers it by one on each player
   * tick.
   */
  public static final Supplier<AttachmentType<Double>> EPITAPH = ATTACHMENT_TYPES_KC.register("kc_epitaph", () -> AttachmentType.builder(() -> 0.0).build());
}
