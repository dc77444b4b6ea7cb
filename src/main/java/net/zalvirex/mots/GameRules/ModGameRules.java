/*
 * Registers ten world game rules in the MISC category during common setup and keeps their keys in
 * public static fields for other code to query. The fields stay null until register runs, so
 * reading a rule before then fails. Six rules are integers with the defaults given in each call,
 * and four are booleans defaulting to true.
 */
package net.zalvirex.mots.GameRules;

import net.minecraft.world.level.GameRules;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

public class ModGameRules {
    public static GameRules.Key MOTS_STAND_COOL_DOWN_MODIFIER_ATTACK;
    public static GameRules.Key MOTS_STAND_COOL_DOWN_MODIFIER_ABILITY;
    public static GameRules.Key MOTS_STAND_POWER_MODIFIER;
    public static GameRules.Key MOTS_STAND_ABILITY_MODIFIER;
    public static GameRules.Key MOTS_MAX_SKILL_POINTS;
    public static GameRules.Key MOTS_TIME_STOP_LIMIT;
    public static GameRules.Key MOTS_STAND_BLOCK_BREAKING;
    public static GameRules.Key MOTS_STAND_INDIVIDUAL_ABILITY_CD;
    public static GameRules.Key MOTS_ENABLE_SKILL_TREE;
    public static GameRules.Key MOTS_ENABLE_RAIDS;

    /**
     * Must run only once: vanilla GameRules.register throws when the same name is registered
     * twice. Each string is the name players type after /gamerule, matched case-sensitively as
     * written.
     */
    public static void register(final FMLCommonSetupEvent event) {
        // Integer defaults may be negative, as -1 here; values are stored as given and get their
        // meaning only where the keys are read.
        MOTS_STAND_COOL_DOWN_MODIFIER_ATTACK = GameRules.register("motsStandCoolDownModifierAttack", GameRules.Category.MISC, GameRules.IntegerValue.create(-1));
        MOTS_STAND_COOL_DOWN_MODIFIER_ABILITY = GameRules.register("motsStandCoolDownModifierAbility", GameRules.Category.MISC, GameRules.IntegerValue.create(0));
        MOTS_MAX_SKILL_POINTS = GameRules.register("motsMaxSkillPoints", GameRules.Category.MISC, GameRules.IntegerValue.create(26));
        MOTS_STAND_POWER_MODIFIER = GameRules.register("motsStandPowerModifier", GameRules.Category.MISC, GameRules.IntegerValue.create(-2));
        MOTS_STAND_ABILITY_MODIFIER = GameRules.register("motsStandAbilityModifier", GameRules.Category.MISC, GameRules.IntegerValue.create(-2));
        MOTS_TIME_STOP_LIMIT = GameRules.register("motsTimeStopLimit", GameRules.Category.MISC, GameRules.IntegerValue.create(100));
        MOTS_STAND_BLOCK_BREAKING = GameRules.register("motsAllowStandBlockBreak", GameRules.Category.MISC, GameRules.BooleanValue.create(true));
        MOTS_STAND_INDIVIDUAL_ABILITY_CD = GameRules.register("motsIndividualAbilityCoolDown", GameRules.Category.MISC, GameRules.BooleanValue.create(true));
        MOTS_ENABLE_SKILL_TREE = GameRules.register("motsEnableSKillTree", GameRules.Category.MISC, GameRules.BooleanValue.create(true));
        MOTS_ENABLE_RAIDS = GameRules.register("motsEnableRaids", GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    }
}
