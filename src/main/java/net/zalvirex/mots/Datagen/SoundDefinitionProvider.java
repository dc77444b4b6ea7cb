/*
 * Generates the mod's sounds.json during NeoForge data generation by pairing each sound event held
 * in ModSounds with one audio file in the manifestation_of_the_souls namespace. The data generator
 * builds this provider with the pack output and file helper, then calls registerSounds, where each
 * add call records one event-to-definition pair that the base class serializes after the method
 * returns. Each definition has a single SOUND entry whose path resolves to
 * assets/manifestation_of_the_souls/sounds/<path>.ogg, so the audio files must exist in that
 * folder under exactly these names. Entries differ only in volume, pitch, weight and hearing
 * distance, which are written straight into the JSON.
 */
package net.zalvirex.mots.Datagen;

import net.zalvirex.mots.ModSounds.ModSounds;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinition;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;

/**
 * Extends NeoForge's sound-definitions provider, so the base class handles the output location and
 * writing the JSON; this subclass only supplies the entries in registerSounds.
 */
public class SoundDefinitionProvider extends SoundDefinitionsProvider {
    /**
     * Both arguments come from the data-generation setup; the helper gives the base class a view
     * of resources that already exist in the project, such as the .ogg files that the definitions
     * below point to.
     */
    public SoundDefinitionProvider(PackOutput output, ExistingFileHelper helper) {
        // The mod id sets where the file is written,
        // assets/manifestation_of_the_souls/sounds.json. sounds.json keys are paths within the
        // namespace of the file that holds them, so this id has to match the namespace of the
        // ModSounds events. It is kept identical to the namespace used in each ResourceLocation
        // below so that events and audio files live under the same mod folder.
        super(output, "manifestation_of_the_souls", helper);
    }

    /**
     * The base class calls this once per generator run, and only events added here appear in the
     * output. An event registered in ModSounds but left out of this method gets no sounds.json
     * entry, so nothing plays for it.
     */
    @Override
    public void registerSounds()
    {

        // Every entry in this first group uses volume 1.0, so the hearing range is just
        // attenuationDistance: 8 blocks instead of the vanilla default of 16. Weight 2 only
        // matters when an event has several entries to pick from; with the single entry here, the
        // weighted pick always lands on it. stream true reads the file from disk in pieces instead
        // of decoding it whole, and preload true loads it when resources reload instead of on
        // first play.
        add(ModSounds.D4C_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // The event constant and the file name differ here: this event plays sounds/d4c_1.ogg.
        // Renaming the audio file means editing this path, not the ModSounds constant.
        add(ModSounds.D4C_DIMENSIONAL_TRAVEL, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_1"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/d4c_clone.ogg. It has the same 1.0 volume and 8-block range as the
        // rest of this group, so a caller playing it at volume 1 is heard up to 8 blocks away.
        add(ModSounds.D4C_DIMENSIONAL_CLONES, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_clone"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/d4c_hora.ogg. The settings match the other entries of this group, so
        // changing one of them changes only this event's JSON entry.
        add(ModSounds.D4C_HORA, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_hora"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/d4c_off.ogg. It keeps volume 1.0, so the range stays at
        // attenuationDistance, 8 blocks.
        add(ModSounds.D4C_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_off"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/d4c_todomeda.ogg, with the same single-entry setup: weight 2 has no
        // effect because there is nothing else to draw against.
        add(ModSounds.D4C_TODOMEDA, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_todomeda"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/tw_off.ogg. This is still at volume 1.0, unlike the later entries of
        // the same prefix, which jump to 5.
        add(ModSounds.TW_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tw_off"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/tw_summon.ogg at volume 1.0, so the range is 8 blocks when played at
        // volume 1.
        add(ModSounds.TW_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tw_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/tw_chop.ogg, the last entry at volume 1.0 before the louder entries
        // start.
        add(ModSounds.TW_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tw_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(1.0f)
                        .pitch(1.0f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Volume 5 from here on also widens the hearing range. The client takes max(volume, 1) ×
        // attenuationDistance, so 5 × 8 = 40 blocks when the caller plays at volume 1, or 80
        // blocks when it plays at 2. The gain sent to the sound channel is still clamped to at
        // most full volume, so the main effect of 5 is the larger range.
        add(ModSounds.TW_BARRAGE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tw_barrage"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/tw_finisher.ogg. At volume 5 it is audible up to 5 × 8 = 40 blocks
        // away.
        add(ModSounds.TW_FINISHER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tw_finisher"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/kc_chop.ogg. This group uses the same volume 5 and 8-block
        // attenuation, giving the 40-block range.
        add(ModSounds.KC_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kc_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/kc_impale.ogg with the 40-block range of volume 5.
        add(ModSounds.KC_IMPALE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kc_impale"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/kc_summon.ogg. Stream and preload are both set as everywhere else, so
        // the file is loaded at resource reload and read as a stream.
        add(ModSounds.KC_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kc_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/kc_off.ogg, again at volume 5 and a 40-block range.
        add(ModSounds.KC_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kc_off"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // The file name carries no kc_ prefix: this event plays sounds/epitaph.ogg. That file must
        // sit directly in the sounds folder under that bare name.
        add(ModSounds.KC_EPITAPH, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "epitaph"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/ws_chop.ogg. This group repeats the volume 5 settings, so it is heard
        // up to 40 blocks away.
        add(ModSounds.WS_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "ws_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/ws_disk_removal.ogg with the same 40-block range.
        add(ModSounds.WS_DISK_REMOVAL, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "ws_disk_removal"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/ws_off.ogg. Changing attenuationDistance here to 16 would double the
        // range to 5 × 16 = 80 blocks.
        add(ModSounds.WS_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "ws_off"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));


        // Resolves to sounds/ws_summon.ogg, again at volume 5.
        add(ModSounds.WS_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "ws_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/cmoon_arm_crusher.ogg. This group also uses volume 5, so the range is
        // 40 blocks.
        add(ModSounds.CMOON_ARM_CRUSHER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cmoon_arm_crusher"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/cmoon_inversion.ogg with the shared volume 5 settings.
        add(ModSounds.CMOON_INVERSION, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cmoon_inversion"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/cmoon_repulsion.ogg with the shared volume 5 settings.
        add(ModSounds.CMOON_REPULSION, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cmoon_repulsion"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/cmoon_summon.ogg, heard up to 40 blocks away at caller volume 1.
        add(ModSounds.CMOON_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cmoon_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // The path spells the word with an underscore: this event plays
        // sounds/cmoon_upper_cut.ogg, so the file must carry that exact name.
        add(ModSounds.CMOON_UPPERCUT, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cmoon_upper_cut"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));


        // Resolves to sounds/mih_accel.ogg. This group uses volume 5 and 8-block attenuation as
        // well, giving a 40-block range.
        add(ModSounds.MIH_ACCEL, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "mih_accel"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/mih_chop.ogg with the same 40-block range.
        add(ModSounds.MIH_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "mih_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/mih_impale.ogg with the same 40-block range.
        add(ModSounds.MIH_IMPALE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "mih_impale"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/mih_judgment.ogg. Its single entry means weight 2 has no effect on
        // which file plays.
        add(ModSounds.MIH_JUDGMENT, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "mih_judgment"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/mih_stand_jump.ogg, again at volume 5.
        add(ModSounds.MIH_STAND_JUMP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "mih_stand_jump"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/mih_summon.ogg, again at volume 5.
        add(ModSounds.MIH_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "mih_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/mih_throat_slash.ogg, the last entry of this group, still at a
        // 40-block range.
        add(ModSounds.MIH_THROAT_SLASH, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "mih_throat_slash"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/time_stop.ogg. At volume 5 it reaches 40 blocks, and preload keeps it
        // ready so its first play does not wait on loading.
        add(ModSounds.TIME_STOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "time_stop"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/time_erase.ogg with the same volume and range as the entry above.
        add(ModSounds.TIME_ERASE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "time_erase"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/wou_arrow.ogg. This group uses volume 5 and a 40-block range.
        add(ModSounds.WOU_ARROW, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "wou_arrow"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/wou_creeper.ogg with the shared settings.
        add(ModSounds.WOU_CREEPER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "wou_creeper"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/wou_hearth_failure.ogg. The path is matched character for character
        // against the file name, so it must be kept exactly as spelled.
        add(ModSounds.WOU_HEARTH_FAILURE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "wou_hearth_failure"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/wou_rain.ogg with the shared 40-block range.
        add(ModSounds.WOU_RAIN, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "wou_rain"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/wou_summon.ogg with the shared 40-block range.
        add(ModSounds.WOU_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "wou_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // The file does not follow the wou_ prefix: this event plays sounds/calamity_counter.ogg.
        add(ModSounds.WOU_COUNTER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "calamity_counter"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/crazy_diamond_off.ogg. This group uses volume 5 and a 40-block range.
        add(ModSounds.CRAZY_DIAMOND_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "crazy_diamond_off"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/crazy_diamond_summon.ogg with the same settings.
        add(ModSounds.CRAZY_DIAMOND_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "crazy_diamond_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/crazy_diamond_chop.ogg with the same settings.
        add(ModSounds.CRAZY_DIAMOND_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "crazy_diamond_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/crazy_diamond_heal.ogg, heard up to 40 blocks away.
        add(ModSounds.CRAZY_DIAMOND_HEAL, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "crazy_diamond_heal"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/crazy_diamond_finisher.ogg, heard up to 40 blocks away.
        add(ModSounds.CRAZY_DIAMOND_FINISHER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "crazy_diamond_finisher"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/crazy_diamond_barrage.ogg. Streaming suits a long clip because it is
        // read in chunks rather than held fully decoded.
        add(ModSounds.CRAZY_DIAMOND_BARRAGE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "crazy_diamond_barrage"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/diver_down_chop.ogg. This group uses volume 5 and a 40-block range.
        add(ModSounds.DIVER_DOWN_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "diver_down_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/diver_down_off.ogg with the same settings.
        add(ModSounds.DIVER_DOWN_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "diver_down_off"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/diver_down_strong_punch.ogg with the same settings.
        add(ModSounds.DIVER_DOWN_STRONG_PUNCH, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "diver_down_strong_punch"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/diver_down_summon.ogg with the same settings.
        add(ModSounds.DIVER_DOWN_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "diver_down_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/weather_chop.ogg. This group uses volume 5 and a 40-block range.
        add(ModSounds.WEATHER_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "weather_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/weather_finisher.ogg with the same settings.
        add(ModSounds.WEATHER_FINISHER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "weather_finisher"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/weather_heavy_rain.ogg with the same settings.
        add(ModSounds.WEATHER_HEAVY_RAIN, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "weather_heavy_rain"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/weather_off.ogg with the same settings.
        add(ModSounds.WEATHER_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "weather_off"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // The summon event plays sounds/weather_on.ogg, not a file named after the constant.
        add(ModSounds.WEATHER_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "weather_on"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/weather_wind_gust.ogg, the last entry of this group.
        add(ModSounds.WEATHER_WIND_GUST, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "weather_wind_gust"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // The two numbered events of this group name their files differently: this one plays
        // sounds/kq_btd_one.ogg with the number spelled out, while the next uses the digit.
        add(ModSounds.KQ_BTD_1, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kq_btd_one"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Plays sounds/kq_btd_2.ogg. It is a separate event from the one above, so the two never
        // stand in for each other at random.
        add(ModSounds.KQ_BTD_2, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kq_btd_2"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/kq_off.ogg at volume 5, giving a 40-block range.
        add(ModSounds.KQ_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kq_off"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/kq_summon.ogg with the same settings.
        add(ModSounds.KQ_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kq_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/kq_switch_on.ogg with the same settings.
        add(ModSounds.KQ_SWITCH_ON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kq_switch_on"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/kq_triple_explosion.ogg with the same settings.
        add(ModSounds.KQ_TRIPLE_EXPLOSION, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "kq_triple_explosion"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/sha_explode.ogg, the only entry with this prefix, at volume 5 and a
        // 40-block range.
        add(ModSounds.SHA_EXPLODE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "sha_explode"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // Resolves to sounds/soft_and_wet_barrage.ogg at volume 5, while most later entries of
        // this prefix drop to 4.
        add(ModSounds.SOFT_AND_WET_BARRAGE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_barrage"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // The file name adds a word not in the constant: this event plays
        // sounds/soft_and_wet_bubble_counter.ogg. Volume 4 gives 4 × 8 = 32 blocks of range.
        add(ModSounds.SOFT_AND_WET_COUNTER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_bubble_counter"), SoundDefinition.SoundType.SOUND)
                        .volume(4f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // The only entry with a lowered pitch and a longer distance. Pitch 0.9 plays the clip a
        // little slower and lower, and the range becomes 5 × 10 = 50 blocks, the widest in this
        // file.
        add(ModSounds.SOFT_AND_WET_FINISHER, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_finisher"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(0.9)
                        .weight(2)
                        .attenuationDistance(10)
                        .stream(true)
                        .preload(true)));
        // Plays sounds/soft_and_wet_shovel_chop.ogg, whose name has an extra word compared with
        // the constant. Volume 4 gives a 32-block range.
        add(ModSounds.SOFT_AND_WET_CHOP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_shovel_chop"), SoundDefinition.SoundType.SOUND)
                        .volume(4f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/soft_and_wet_summon.ogg at volume 4, giving a 32-block range.
        add(ModSounds.SOFT_AND_WET_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(4f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/soft_and_wet_unsummon.ogg at volume 4, giving a 32-block range.
        add(ModSounds.SOFT_AND_WET_UNSUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_unsummon"), SoundDefinition.SoundType.SOUND)
                        .volume(4f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // The file drops the soft_and_wet_ prefix: this event plays sounds/bubble_shot.ogg, at
        // volume 4 with a 32-block range.
        add(ModSounds.SOFT_AND_WET_BUBBLE_SHOT, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "bubble_shot"), SoundDefinition.SoundType.SOUND)
                        .volume(4f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/stand_hit.ogg. It has no group prefix but shares the volume 4
        // settings of its neighbours, so it is heard up to 32 blocks away.
        add(ModSounds.STAND_HIT, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_hit"), SoundDefinition.SoundType.SOUND)
                        .volume(4f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/soft_and_wet_bubble_pop.ogg at volume 4, giving a 32-block range.
        add(ModSounds.SOFT_AND_WET_BUBBLE_POP, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_bubble_pop"), SoundDefinition.SoundType.SOUND)
                        .volume(4f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/tusk_enter_wormhole.ogg. This group returns to volume 5, giving a
        // 40-block range.
        add(ModSounds.TUSK_ENTER_WORMHOLE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_enter_wormhole"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/tusk_nail.ogg with the same settings.
        add(ModSounds.TUSK_NAIL, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_nail"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/tusk_off.ogg with the same settings.
        add(ModSounds.TUSK_OFF, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_off"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/tusk_on.ogg with the same settings.
        add(ModSounds.TUSK_ON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_on"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/tusk_slash.ogg with the same settings.
        add(ModSounds.TUSK_SLASH, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_slash"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/tusk_uppercut.ogg; this path has no underscore inside the word,
        // unlike the cmoon one above.
        add(ModSounds.TUSK_UPPERCUT, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_uppercut"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/tusk_wormhole_uppercut.ogg, the last entry of this group.
        add(ModSounds.TUSK_WORMHOLE_UPPERCUT, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_wormhole_uppercut"), SoundDefinition.SoundType.SOUND)
                        .volume(5f)
                        .pitch(1f)
                        .weight(2)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

        // From here volume drops back to 1 and weight to 1, so the range is 1 × 8 = 8 blocks. The
        // weight change alone does not change playback, because a single entry is always the one
        // picked.
        add(ModSounds.GOLDEN_EXPERIENCE_BARRAGE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "golden_experience_barrage"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/golden_experience_bee.ogg, heard up to 8 blocks away at caller volume
        // 1.
        add(ModSounds.GOLDEN_EXPERIENCE_BEE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "golden_experience_bee"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/golden_experience_heal.ogg with the same settings.
        add(ModSounds.GOLDEN_EXPERIENCE_HEAL, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "golden_experience_heal"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/golden_experience_soul_punch.ogg with the same settings.
        add(ModSounds.GOLDEN_EXPERIENCE_SOUL_PUNCH, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "golden_experience_soul_punch"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/golden_experience_summon.ogg with the same settings.
        add(ModSounds.GOLDEN_EXPERIENCE_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "golden_experience_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/golden_experience_tree.ogg with the same settings.
        add(ModSounds.GOLDEN_EXPERIENCE_TREE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "golden_experience_tree"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/golden_experience_unsummon.ogg with the same settings.
        add(ModSounds.GOLDEN_EXPERIENCE_UNSUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "golden_experience_unsummon"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // The four parts are registered as four separate events with files 7pg1_pt1 to 7pg1_pt4,
        // not as four weighted entries of one event. Each event therefore always plays its own
        // part, and any sequencing has to come from whoever plays them.
        add(ModSounds.SEVEN_PAGE_MUDA_PT1, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "7pg1_pt1"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Plays sounds/7pg1_pt2.ogg. The file names keep the digit prefix exactly as written,
        // which is valid in a resource path.
        add(ModSounds.SEVEN_PAGE_MUDA_PT2, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "7pg1_pt2"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Plays sounds/7pg1_pt3.ogg at volume 1, giving an 8-block range.
        add(ModSounds.SEVEN_PAGE_MUDA_PT3, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "7pg1_pt3"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Plays sounds/7pg1_pt4.ogg, the last of the four parts.
        add(ModSounds.SEVEN_PAGE_MUDA_PT4, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "7pg1_pt4"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));


        // Resolves to sounds/purple_haze_barrage.ogg. This group also uses volume 1 and weight 1,
        // giving an 8-block range.
        add(ModSounds.PURPLE_HAZE_BARRAGE, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "purple_haze_barrage"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/purple_haze_dash.ogg with the same settings.
        add(ModSounds.PURPLE_HAZE_DASH, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "purple_haze_dash"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/purple_haze_ground_smash.ogg with the same settings.
        add(ModSounds.PURPLE_HAZE_GROUND_SMASH, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "purple_haze_ground_smash"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/purple_haze_summon.ogg with the same settings.
        add(ModSounds.PURPLE_HAZE_SUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "purple_haze_summon"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/purple_haze_throw.ogg with the same settings.
        add(ModSounds.PURPLE_HAZE_THROW, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "purple_haze_throw"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));
        // Resolves to sounds/purple_haze_unsummon.ogg. This is the final add; a new event needs
        // its own add call here, or it gets no sounds.json entry.
        add(ModSounds.PURPLE_HAZE_UNSUMMON, SoundDefinition.definition()
                .with(sound(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "purple_haze_unsummon"), SoundDefinition.SoundType.SOUND)
                        .volume(1f)
                        .pitch(1f)
                        .weight(1)
                        .attenuationDistance(8)
                        .stream(true)
                        .preload(true)));

    }


}
