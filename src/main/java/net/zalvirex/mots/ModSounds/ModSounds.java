/*
 * Declares the mod's sound events as static fields, each queued on one NeoForge DeferredRegister
 * bound to the built-in sound event registry under the namespace manifestation_of_the_souls.
 * Loading the class runs every field initializer top to bottom. Each register call adds a pending
 * entry and returns a Supplier that resolves to the real SoundEvent once registration has run.
 * Callers keep that Supplier and call get() when they play the sound.
 */
package net.zalvirex.mots.ModSounds;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds no instance state and every member is static, so loading this class is what queues the
 * sounds. It has to load before the sound registry is filled, because a DeferredRegister refuses
 * new entries once its registration event has fired.
 */
public class ModSounds {
    /*
     * Each sound is registered by name through SoundEvent.createVariableRangeEvent.
     * 
     * To use a sound in another class simply do:
     * ModSounds.<sound name>.get() 
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = 
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "manifestation_of_the_souls");

    /**
     * The register must stay declared above every entry, because static fields initialize in
     * source order and each entry calls register on it. The string given to register is only the
     * path. Joined with the namespace it forms the full id, for example
     * manifestation_of_the_souls:d4c_summon, which is the key the sound needs in that namespace's
     * sounds.json. createVariableRangeEvent receives that id and builds an event whose hearing
     * range follows the volume it is played at.
     */
    public static final Supplier<SoundEvent> D4C_SUMMON = 
            SOUND_EVENTS.register("d4c_summon", SoundEvent::createVariableRangeEvent);
    /**
     * The path here is d4c_1 and is not derived from the field name. Only the string decides the
     * id, so renaming the field changes nothing outside Java, while changing the string changes
     * the id and its sounds.json key.
     */
    public static final Supplier<SoundEvent> D4C_DIMENSIONAL_TRAVEL = 
            SOUND_EVENTS.register("d4c_1", SoundEvent::createVariableRangeEvent);
    /**
     * Every path in this register must be distinct. Queuing the same path twice fails at the
     * register call instead of replacing the earlier entry.
     */
    public static final Supplier<SoundEvent> D4C_DIMENSIONAL_CLONES = 
            SOUND_EVENTS.register("d4c_clone", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> D4C_HORA = 
            SOUND_EVENTS.register("d4c_hora", SoundEvent::createVariableRangeEvent);
    /**
     * Calling get() on this or any entry before the registry has been populated throws, because
     * the holder is not yet bound to a value. Keep the Supplier and resolve it only when the sound
     * is played.
     */
    public static final Supplier<SoundEvent> D4C_OFF = 
            SOUND_EVENTS.register("d4c_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> D4C_TODOMEDA = 
            SOUND_EVENTS.register("d4c_todomeda", SoundEvent::createVariableRangeEvent);
            
    //The World
    public static final Supplier<SoundEvent> TW_SUMMON = SOUND_EVENTS.register("tw_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TW_OFF = SOUND_EVENTS.register("tw_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TW_FINISHER = SOUND_EVENTS.register("tw_finisher", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TW_CHOP = SOUND_EVENTS.register("tw_chop", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TW_BARRAGE = SOUND_EVENTS.register("tw_barrage", SoundEvent::createVariableRangeEvent);

    //Purple Haze
    public static final Supplier<SoundEvent> PURPLE_HAZE_SUMMON = SOUND_EVENTS.register("purple_haze_summon", SoundEvent::createVariableRangeEvent);
    /**
     * Purple Haze paths spell the name out in full, so each one matches its field name word for
     * word.
     */
    public static final Supplier<SoundEvent> PURPLE_HAZE_BARRAGE = SOUND_EVENTS.register("purple_haze_barrage", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> PURPLE_HAZE_DASH = SOUND_EVENTS.register("purple_haze_dash", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> PURPLE_HAZE_GROUND_SMASH = SOUND_EVENTS.register("purple_haze_ground_smash", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> PURPLE_HAZE_THROW = SOUND_EVENTS.register("purple_haze_throw", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> PURPLE_HAZE_UNSUMMON = SOUND_EVENTS.register("purple_haze_unsummon", SoundEvent::createVariableRangeEvent);
            
    /**
     * TIME_STOP and TIME_ERASE carry no group prefix, so their ids are
     * manifestation_of_the_souls:time_stop and manifestation_of_the_souls:time_erase.
     */
    public static final Supplier<SoundEvent> TIME_STOP = SOUND_EVENTS.register("time_stop", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TIME_ERASE = SOUND_EVENTS.register("time_erase", SoundEvent::createVariableRangeEvent);
            
    //King Crimson
    public static final Supplier<SoundEvent> KC_CHOP = SOUND_EVENTS.register("kc_chop", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KC_IMPALE = SOUND_EVENTS.register("kc_impale", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KC_OFF = SOUND_EVENTS.register("kc_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KC_SUMMON = SOUND_EVENTS.register("kc_summon", SoundEvent::createVariableRangeEvent);
    /**
     * The path is epitaph, without the kc_ prefix its field and neighbours use, so the full id is
     * manifestation_of_the_souls:epitaph.
     */
    public static final Supplier<SoundEvent> KC_EPITAPH = SOUND_EVENTS.register("epitaph", SoundEvent::createVariableRangeEvent);

    //Whitesnake
    public static final Supplier<SoundEvent> WS_SUMMON = SOUND_EVENTS.register("ws_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WS_OFF = SOUND_EVENTS.register("ws_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WS_CHOP = SOUND_EVENTS.register("ws_chop", SoundEvent::createVariableRangeEvent);
    /**
     * Paths may only contain lowercase letters, digits and the characters underscore, dot, hyphen
     * and slash. The id is checked when the entry is queued, so an invalid character fails here at
     * class load.
     */
    public static final Supplier<SoundEvent> WS_DISK_REMOVAL = SOUND_EVENTS.register("ws_disk_removal", SoundEvent::createVariableRangeEvent);

    //C-Moon
    public static final Supplier<SoundEvent> CMOON_ARM_CRUSHER = SOUND_EVENTS.register("cmoon_arm_crusher", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CMOON_INVERSION = SOUND_EVENTS.register("cmoon_inversion", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CMOON_REPULSION = SOUND_EVENTS.register("cmoon_repulsion", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CMOON_SUMMON = SOUND_EVENTS.register("cmoon_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CMOON_UPPERCUT = SOUND_EVENTS.register("cmoon_uppercut", SoundEvent::createVariableRangeEvent);

    //Made in Heaven
    public static final Supplier<SoundEvent> MIH_ACCEL = SOUND_EVENTS.register("mih_accel", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> MIH_CHOP = SOUND_EVENTS.register("mih_chop", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> MIH_IMPALE = SOUND_EVENTS.register("mih_impale", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> MIH_JUDGMENT = SOUND_EVENTS.register("mih_judgment", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> MIH_STAND_JUMP = SOUND_EVENTS.register("mih_stand_jump", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> MIH_SUMMON = SOUND_EVENTS.register("mih_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> MIH_THROAT_SLASH = SOUND_EVENTS.register("mih_throat_slash", SoundEvent::createVariableRangeEvent);

    //Wonder of U
    public static final Supplier<SoundEvent> WOU_COUNTER = SOUND_EVENTS.register("calamity_counter", SoundEvent::createVariableRangeEvent);
    /**
     * Registered as calamity_counter, so neither the field name nor the group prefix predicts this
     * id. Read it from here rather than guessing it from WOU_COUNTER.
     */
    public static final Supplier<SoundEvent> WOU_ARROW = SOUND_EVENTS.register("wou_arrow", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WOU_CREEPER = SOUND_EVENTS.register("wou_creeper", SoundEvent::createVariableRangeEvent);
    /**
     * The path string must stay exactly as written, hearth_failure included, since it is the id
     * that sounds.json and any stored reference to the sound are matched against.
     */
    public static final Supplier<SoundEvent> WOU_HEARTH_FAILURE = SOUND_EVENTS.register("wou_hearth_failure", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WOU_RAIN = SOUND_EVENTS.register("wou_rain", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WOU_SUMMON = SOUND_EVENTS.register("wou_summon", SoundEvent::createVariableRangeEvent);

    //Crazy Diamond
    public static final Supplier<SoundEvent> CRAZY_DIAMOND_SUMMON = SOUND_EVENTS.register("crazy_diamond_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CRAZY_DIAMOND_OFF = SOUND_EVENTS.register("crazy_diamond_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CRAZY_DIAMOND_CHOP = SOUND_EVENTS.register("crazy_diamond_chop", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CRAZY_DIAMOND_HEAL = SOUND_EVENTS.register("crazy_diamond_heal", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CRAZY_DIAMOND_FINISHER = SOUND_EVENTS.register("crazy_diamond_finisher", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> CRAZY_DIAMOND_BARRAGE = SOUND_EVENTS.register("crazy_diamond_barrage", SoundEvent::createVariableRangeEvent);

    //Diver Down
    public static final Supplier<SoundEvent> DIVER_DOWN_SUMMON = SOUND_EVENTS.register("diver_down_summon", SoundEvent::createVariableRangeEvent);
    /**
     * Diver Down paths repeat the field names in lowercase, so DIVER_DOWN_OFF maps to
     * manifestation_of_the_souls:diver_down_off.
     */
    public static final Supplier<SoundEvent> DIVER_DOWN_OFF = SOUND_EVENTS.register("diver_down_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> DIVER_DOWN_STRONG_PUNCH = SOUND_EVENTS.register("diver_down_strong_punch", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> DIVER_DOWN_CHOP = SOUND_EVENTS.register("diver_down_chop", SoundEvent::createVariableRangeEvent);

    //Weather
    public static final Supplier<SoundEvent> WEATHER_CHOP = SOUND_EVENTS.register("weather_chop", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WEATHER_FINISHER = SOUND_EVENTS.register("weather_finisher", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WEATHER_HEAVY_RAIN = SOUND_EVENTS.register("weather_heavy_rain", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WEATHER_WIND_GUST = SOUND_EVENTS.register("weather_wind_gust", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> WEATHER_OFF = SOUND_EVENTS.register("weather_off", SoundEvent::createVariableRangeEvent);
    /**
     * WEATHER_SUMMON resolves to the path weather_on, the counterpart of weather_off above, rather
     * than a name ending in summon.
     */
    public static final Supplier<SoundEvent> WEATHER_SUMMON = SOUND_EVENTS.register("weather_on", SoundEvent::createVariableRangeEvent);
            
    /**
     * KQ_BTD_2 uses a digit in its path, kq_btd_2, while KQ_BTD_1 below spells its number as
     * kq_btd_one. The two ids differ in form, so each has to be written exactly as shown when it
     * is added to sounds.json.
     */
    public static final Supplier<SoundEvent> KQ_BTD_2 = SOUND_EVENTS.register("kq_btd_2", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KQ_BTD_1 = SOUND_EVENTS.register("kq_btd_one", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KQ_OFF = SOUND_EVENTS.register("kq_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KQ_SUMMON = SOUND_EVENTS.register("kq_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KQ_SWITCH_ON = SOUND_EVENTS.register("kq_switch_on", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> KQ_TRIPLE_EXPLOSION = SOUND_EVENTS.register("kq_triple_explosion", SoundEvent::createVariableRangeEvent);
    /**
     * Listed among the KQ entries, but its path starts with the separate prefix sha_.
     */
    public static final Supplier<SoundEvent> SHA_EXPLODE = SOUND_EVENTS.register("sha_explode", SoundEvent::createVariableRangeEvent);

    //Seven Page Muda
    public static final Supplier<SoundEvent> SEVEN_PAGE_MUDA_PT1 = 
            SOUND_EVENTS.register("7pg1_pt1", SoundEvent::createVariableRangeEvent);
    /**
     * The four parts share the stem 7pg1 and differ only in the _ptN suffix. A path may start with
     * a digit, since resource paths allow digits anywhere.
     */
    public static final Supplier<SoundEvent> SEVEN_PAGE_MUDA_PT2 = 
            SOUND_EVENTS.register("7pg1_pt2", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> SEVEN_PAGE_MUDA_PT3 = 
            SOUND_EVENTS.register("7pg1_pt3", SoundEvent::createVariableRangeEvent);
    /**
     * Each part is its own SoundEvent. Nothing in this register links them, so playing them in
     * sequence is up to the code that fetches them.
     */
    public static final Supplier<SoundEvent> SEVEN_PAGE_MUDA_PT4 = 
            SOUND_EVENTS.register("7pg1_pt4", SoundEvent::createVariableRangeEvent);
            
    //Soft & Wet
    public static final Supplier<SoundEvent> SOFT_AND_WET_BARRAGE = 
            SOUND_EVENTS.register("soft_and_wet_barrage", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> SOFT_AND_WET_COUNTER = 
            SOUND_EVENTS.register("soft_and_wet_counter", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> SOFT_AND_WET_FINISHER = 
            SOUND_EVENTS.register("soft_and_wet_finisher", SoundEvent::createVariableRangeEvent);
    /**
     * The field is SOFT_AND_WET_CHOP, but the path inserts shovel, as in soft_and_wet_shovel_chop.
     * The summon and unsummon entries below do the same.
     */
    public static final Supplier<SoundEvent> SOFT_AND_WET_CHOP = 
            SOUND_EVENTS.register("soft_and_wet_shovel_chop", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> SOFT_AND_WET_SUMMON = 
            SOUND_EVENTS.register("soft_and_wet_shovel_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> SOFT_AND_WET_UNSUMMON = 
            SOUND_EVENTS.register("soft_and_wet_shovel_unsummon", SoundEvent::createVariableRangeEvent);

    /**
     * The path is just bubble_shot, with no soft_and_wet_ prefix, unlike SOFT_AND_WET_BUBBLE_POP
     * right after it.
     */
    public static final Supplier<SoundEvent> SOFT_AND_WET_BUBBLE_SHOT = 
            SOUND_EVENTS.register("bubble_shot", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> SOFT_AND_WET_BUBBLE_POP = 
            SOUND_EVENTS.register("soft_and_wet_bubble_pop", SoundEvent::createVariableRangeEvent);

    //Stand Hit
    public static final Supplier<SoundEvent> STAND_HIT = 
            SOUND_EVENTS.register("stand_hit", SoundEvent::createVariableRangeEvent);

    //Tusk
    public static final Supplier<SoundEvent> TUSK_ENTER_WORMHOLE = 
            SOUND_EVENTS.register("tusk_enter_wormhole", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TUSK_NAIL = 
            SOUND_EVENTS.register("tusk_nail", SoundEvent::createVariableRangeEvent);
    /**
     * The declaration breaks after the type, so the field name TUSK_OFF sits on the next line
     * together with its initializer, and the same holds for TUSK_ON.
     */
    public static final Supplier<SoundEvent> 
            TUSK_OFF = SOUND_EVENTS.register("tusk_off", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> 
            TUSK_ON = SOUND_EVENTS.register("tusk_on", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TUSK_SLASH = 
            SOUND_EVENTS.register("tusk_slash", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TUSK_UPPERCUT = 
            SOUND_EVENTS.register("tusk_uppercut", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> TUSK_WORMHOLE_UPPERCUT = 
            SOUND_EVENTS.register("tusk_wormhole_uppercut", SoundEvent::createVariableRangeEvent);

    //Golden Experience
    public static final Supplier<SoundEvent> GOLDEN_EXPERIENCE_BARRAGE = 
            SOUND_EVENTS.register("golden_experience_barrage", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> GOLDEN_EXPERIENCE_BEE = 
            SOUND_EVENTS.register("golden_experience_bee", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> GOLDEN_EXPERIENCE_HEAL = 
            SOUND_EVENTS.register("golden_experience_heal", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> GOLDEN_EXPERIENCE_SOUL_PUNCH = 
            SOUND_EVENTS.register("golden_experience_soul_punch", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> GOLDEN_EXPERIENCE_SUMMON = 
            SOUND_EVENTS.register("golden_experience_summon", SoundEvent::createVariableRangeEvent);
    public static final Supplier<SoundEvent> GOLDEN_EXPERIENCE_TREE = 
            SOUND_EVENTS.register("golden_experience_tree", SoundEvent::createVariableRangeEvent);
    /**
     * A new sound needs only another register call placed below the register's declaration, plus a
     * matching key in sounds.json under the same namespace and path.
     */
    public static final Supplier<SoundEvent> GOLDEN_EXPERIENCE_UNSUMMON = 
            SOUND_EVENTS.register("golden_experience_unsummon", SoundEvent::createVariableRangeEvent);

}
