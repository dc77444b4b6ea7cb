/*
 * Registers two per-entity data attachments under the mod namespace: a flag saying whether kinetic
 * energy is being stored, and a list that pairs struck entities with stored damage amounts. The
 * Diver Down skills read and change both through the holder's getData, setData and hasData calls.
 */
package net.zalvirex.mots.MotsApi.Skills.DiverDownSkills;

import com.llamalad7.mixinextras.lib.apache.commons.tuple.Pair;

import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class DiverDownAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPE_DD = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");


    public static final Supplier<AttachmentType<Boolean>> STORING_KINETIC = ATTACHMENT_TYPE_DD.register("storing_kinetic", () -> AttachmentType.builder(() -> false).build());

    /**
     * Each pair holds a target and its stored integer damage. A holder that has never set this
     * attachment gets a new empty list by default.
     */
    public static final Supplier<AttachmentType<ArrayList<Pair<LivingEntity,Integer>>>> KINETIC_ENERGY = ATTACHMENT_TYPE_DD.register("kinetic_energy", () -> AttachmentType.builder(() -> new ArrayList<Pair<LivingEntity,Integer>>()).build());




}
