/*
 * Registers the mod's per-entity data attachments with NeoForge under the
 * "manifestation_of_the_souls" namespace, one typed slot per field, each built with a factory for
 * its default value. Fields are suppliers that resolve only after the deferred register has been
 * attached to the mod event bus and registration has run. Types built with serialize(...) are
 * written to the holder's saved data and survive a reload. Those that also call copyOnDeath() are
 * carried over to the respawned player. The rest live only in memory and fall back to their
 * default on reload or respawn.
 */
package net.zalvirex.mots.MotsApi;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.player.Input;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Attachments {
    /**
     * Every ID below is registered inside this namespace, so "stand_id" is stored as
     * manifestation_of_the_souls:stand_id; renaming an ID string makes previously saved values
     * unreadable under the new key.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "manifestation_of_the_souls");

    /**
     * No serializer and no copyOnDeath, so the value exists only in memory and reads as false
     * again after a reload or respawn.
     */
    public static final Supplier<AttachmentType<Boolean>> STAND_MODIFIER_DOWN = ATTACHMENT_TYPES.register("stand_modifier_down",
            () -> AttachmentType.builder(() -> false).build());

    /**
     * Same transient rules as STAND_MODIFIER_DOWN: false by default, not saved and not copied on
     * death.
     */
    public static final Supplier<AttachmentType<Boolean>> STAND_MODIFIER_DOWN_OLD = ATTACHMENT_TYPES.register("stand_modifier_down_old",
            () -> AttachmentType.builder(() -> false).build());

    /**
     * Codec.INT writes the value into the holder's saved data, and copyOnDeath copies it to the
     * new player entity on respawn, so it survives both a reload and a death.
     */
    public static final Supplier<AttachmentType<Integer>> STAND_ID = ATTACHMENT_TYPES.register("stand_id",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Boolean>> HAS_STAND = ATTACHMENT_TYPES.register("has_stand",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());

    /**
     * Unlike the other boolean flags this defaults to true, so any holder that never had it set
     * reads true.
     */
    public static final Supplier<AttachmentType<Boolean>> BREAK_BLOCKS = ATTACHMENT_TYPES.register("break_blocks",
            () -> AttachmentType.builder(() -> true).serialize(Codec.BOOL).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> COOLDOWN_TIME_ATTACK = ATTACHMENT_TYPES.register("cd_attack",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    /**
     * The default is -1 rather than 0, so callers cannot treat 0 as the unset value here.
     */
    public static final Supplier<AttachmentType<Integer>> STAND_RAYS = ATTACHMENT_TYPES.register("stand_rays",
            () -> AttachmentType.builder(() -> -1).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> COOLDOWN_TIME_ATTACK_2 = ATTACHMENT_TYPES.register("cd_attack_2",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> COOLDOWN_TIME_ABILITY = ATTACHMENT_TYPES.register("cd_ability",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> MAX_STAMINA = ATTACHMENT_TYPES.register("stamina_max",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    /**
     * An empty string is the default, so a holder with nothing stored reads "" rather than null.
     */
    public static final Supplier<AttachmentType<String>> STAND_TRAIT = ATTACHMENT_TYPES.register("stand_trait",
            () -> AttachmentType.builder(() -> "").serialize(Codec.STRING).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> STAMINA = ATTACHMENT_TYPES.register("stamina",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    /**
     * Defaults to true and is not saved, so after a reload or respawn it reads true again whatever
     * it held before.
     */
    public static final Supplier<AttachmentType<Boolean>> STAND_MODE = ATTACHMENT_TYPES.register("stand_mode",
            () -> AttachmentType.builder(() -> true).build());

    public static final Supplier<AttachmentType<Boolean>> KNOWS_SPIN = ATTACHMENT_TYPES.register("knows_spin",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());

    public static final Supplier<AttachmentType<Double>> SPIN_AMOUNT = ATTACHMENT_TYPES.register("spin_amount",
            () -> AttachmentType.builder(() -> 0d).serialize(Codec.DOUBLE).copyOnDeath().build());

    /**
     * Persisted and copied on death with a default of false, so it only reads true after something
     * explicitly sets it.
     */
    public static final Supplier<AttachmentType<Boolean>> FIRST_TIME_JOINING = ATTACHMENT_TYPES.register("first_time_joining",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> SKILL = ATTACHMENT_TYPES.register("skill",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> STAMINA_CD_TICK = ATTACHMENT_TYPES.register("stamina_cd_tick",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    /**
     * Holds Skill objects, whose Consumer actions have no codec, so the list is never saved; the
     * ArrayList::new factory gives each holder its own list instead of one shared mutable
     * instance.
     */
    public static final Supplier<AttachmentType<ArrayList<Skill>>> SKILLS = ATTACHMENT_TYPES.register("skills",
            () -> AttachmentType.builder(ArrayList::new).build());

    public static final Supplier<AttachmentType<Integer>> OBTAINED_SKILL_POINTS = ATTACHMENT_TYPES.register("obtained_skill_points",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<String>> LAST_SKILL_NAME = ATTACHMENT_TYPES.register("last_skill_name",
            () -> AttachmentType.builder(() -> "").build());

    /**
     * Kept as text so Codec.STRING can save it, and the default "{}" is the text of an empty JSON
     * object rather than an empty string.
     */
    public static final Supplier<AttachmentType<String>> UNLOCKED_SKILLS = ATTACHMENT_TYPES.register("unlocked_skills",
            () -> AttachmentType.builder(() -> "{}").serialize(Codec.STRING).copyOnDeath().build());

    /**
     * The in-memory JsonObject form is not saved, so it starts as Optional.empty() on every load
     * and after death.
     */
    public static final Supplier<AttachmentType<Optional<JsonObject>>> JSON_SKILLS = ATTACHMENT_TYPES.register("json_skills",
            () -> AttachmentType.builder(Optional::empty).build());

    /**
     * Each pair couples a string with an integer; the list is never saved, and every holder starts
     * with its own empty list.
     */
    public static final Supplier<AttachmentType<ArrayList<Pair<String, Integer>>>> COOLDOWNS = ATTACHMENT_TYPES.register("cooldowns",
            () -> AttachmentType.builder(ArrayList::new).build());

    public static final Supplier<AttachmentType<ArrayList<Skill>>> SPIN_SKILLS = ATTACHMENT_TYPES.register("skills_spin",
            () -> AttachmentType.builder(ArrayList::new).build());

    /**
     * The registry ID "selected_entity" differs from the field name, and only the ID matters for
     * lookup; each holder that reads this before it is set gets a freshly generated random UUID,
     * which is very unlikely to match any real entity.
     */
    public static final Supplier<AttachmentType<UUID>> BOMB_UUID = ATTACHMENT_TYPES.register("selected_entity",
            () -> AttachmentType.builder(UUID::randomUUID).build());
    /**
     * Like BOMB_UUID, the default is a new random UUID per holder rather than a fixed sentinel, so
     * an unset value cannot be recognised by comparing it with a constant.
     */
    public static final Supplier<AttachmentType<UUID>> TW_OH_ALLY = ATTACHMENT_TYPES.register("tw_oh_owner_uuid_ally",
            () -> AttachmentType.builder(UUID::randomUUID).build());

    public static final Supplier<AttachmentType<Boolean>> BOMB_PRESENT = ATTACHMENT_TYPES.register("bomb_present",
            () -> AttachmentType.builder(() -> false).build());

    public static final Supplier<AttachmentType<Boolean>> BLOCKING = ATTACHMENT_TYPES.register("blocking",
            () -> AttachmentType.builder(() -> false).build());

    /**
     * Stored under the short ID "oh"; it is persisted and copied on death.
     */
    public static final Supplier<AttachmentType<Boolean>> OVER_HEAVEN = ATTACHMENT_TYPES.register("oh",
            () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).copyOnDeath().build());

    public static final Supplier<AttachmentType<Boolean>> BITE_THE_DUST = ATTACHMENT_TYPES.register("bite_the_dust",
            () -> AttachmentType.builder(() -> false).build());

    /**
     * Holds live Entity references paired with positions, which cannot be serialized, so the list
     * exists only in memory and starts empty on each load.
     */
    public static final Supplier<AttachmentType<ArrayList<Pair<Entity, Vec3>>>> BITE_THE_DUST_ENTITIES = ATTACHMENT_TYPES.register("bite_the_dust_entities",
            () -> AttachmentType.builder(ArrayList::new).build());


    public static final Supplier<AttachmentType<Float>> X_ROT = ATTACHMENT_TYPES.register("x_rot",
            () -> AttachmentType.builder(() -> 0f).build());

    public static final Supplier<AttachmentType<Float>> TIME_STOP_DAMAGE = ATTACHMENT_TYPES.register("time_stop_damage",
            () -> AttachmentType.builder(() -> 0f).build());

    public static final Supplier<AttachmentType<Float>> Y_ROT = ATTACHMENT_TYPES.register("y_rot",
            () -> AttachmentType.builder(() -> 0f).build());

    /**
     * Defaults to 100f, whereas every other float slot here defaults to 0f.
     */
    public static final Supplier<AttachmentType<Float>> SPEED = ATTACHMENT_TYPES.register("speed",
            () -> AttachmentType.builder(() -> 100f).build());

    public static final Supplier<AttachmentType<Float>> TICK = ATTACHMENT_TYPES.register("tick",
            () -> AttachmentType.builder(() -> 0f).build());
    public static final Supplier<AttachmentType<Float>> RAY_ANIMATION_TICK = ATTACHMENT_TYPES.register("ray_tick",
            () -> AttachmentType.builder(() -> 0f).build());

    public static final Supplier<AttachmentType<Integer>> AVG = ATTACHMENT_TYPES.register("avg",
            () -> AttachmentType.builder(() -> 0).build());

    /**
     * The default wraps a newly created Input, so a holder with nothing stored gets a present
     * Optional rather than an empty one.
     */
    public static final Supplier<AttachmentType<Optional<Input>>> INPUT = ATTACHMENT_TYPES.register("player_input",
            () -> AttachmentType.builder(() -> Optional.of(new Input())).build());

    /**
     * Stored under the ID "attack_power"; saved with Codec.DOUBLE and copied on death.
     */
    public static final Supplier<AttachmentType<Double>> STAND_ATTACK_POTENCY = ATTACHMENT_TYPES.register("attack_power",
            () -> AttachmentType.builder(() -> 0d).serialize(Codec.DOUBLE).copyOnDeath().build());

    public static final Supplier<AttachmentType<Integer>> STAND_REBIRTH = ATTACHMENT_TYPES.register("rebirth",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).copyOnDeath().build());

    public static final Supplier<AttachmentType<Double>> STAND_SPECIAL_POTENCY = ATTACHMENT_TYPES.register("special_power",
            () -> AttachmentType.builder(() -> 0d).serialize(Codec.DOUBLE).copyOnDeath().build());

    public static final Supplier<AttachmentType<Double>> DAMAGE_RESISTANCE = ATTACHMENT_TYPES.register("damage_resistance",
            () -> AttachmentType.builder(() -> 0d).serialize(Codec.DOUBLE).copyOnDeath().build());

    /**
     * Saved but without copyOnDeath, so the count survives a reload but a respawned player starts
     * again at 0.
     */
    public static final Supplier<AttachmentType<Integer>> TIME_STOP_TICKS_LEFT = ATTACHMENT_TYPES.register("ts_ticks_left",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    /**
     * Saved but not copied on death; a respawned player reads 0.
     */
    public static final Supplier<AttachmentType<Integer>> ENTITY_IDLE_TIMER = ATTACHMENT_TYPES.register("entity_idle_time",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    /**
     * Saved under "tw_oh_rw" without copyOnDeath, so it resets to 0 on respawn but not on reload.
     */
    public static final Supplier<AttachmentType<Integer>> THE_WORLD_REALITY_OVERWRITE = ATTACHMENT_TYPES.register("tw_oh_rw",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.INT).build());

    /**
     * Defaults to the origin (0, 0, 0) and is not saved, so after a reload it reads the origin
     * until it is set again.
     */
    public static final Supplier<AttachmentType<Vec3>> OLD_POS = ATTACHMENT_TYPES.register("old_pos",
            () -> AttachmentType.builder(() -> new Vec3(0, 0, 0)).build());

    public static final Supplier<AttachmentType<Vec3>> TARGET_POS = ATTACHMENT_TYPES.register("target_pos",
            () -> AttachmentType.builder(() -> new Vec3(0, 0, 0)).build());

    /**
     * Saved across reloads but not copied on death, so a respawned player's level is back to 0.
     */
    public static final Supplier<AttachmentType<Double>> RAGE_LEVEL = ATTACHMENT_TYPES.register("rage_level",
            () -> AttachmentType.builder(() -> 0d).serialize(Codec.DOUBLE).build());

    public static final Supplier<AttachmentType<Boolean>> IS_RAGE_ON = ATTACHMENT_TYPES.register("is_rage_on",
            () -> AttachmentType.builder(() -> false).build());

    public static final Supplier<AttachmentType<Boolean>> IS_JUMPING = ATTACHMENT_TYPES.register("is_jumping",
            () -> AttachmentType.builder(() -> false).build());

    /**
     * Holds a live Mob reference, which is never saved, so it is empty on every load.
     */
    public static final Supplier<AttachmentType<Optional<Mob>>> MORPH = ATTACHMENT_TYPES.register("morph",
            () -> AttachmentType.builder(Optional::empty).build());
}
