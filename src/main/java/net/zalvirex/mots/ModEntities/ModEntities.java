/*
 * Declares every entity type of the mod in one deferred register under the namespace
 * manifestation_of_the_souls, so the game builds them when its entity-type registry is filled, not
 * when this class loads. Each static field registers a path with a lambda. The lambda passes the
 * entity's constructor reference, a mob category and a hitbox width and height to
 * EntityType.Builder, then builds under the same namespaced id. The rest of the mod reaches each
 * type through the returned holders. These resolve only after register has attached the register
 * to the mod event bus and the registry event has run.
 */
package net.zalvirex.mots.ModEntities;

import java.util.function.Supplier;

import net.zalvirex.mots.ModEntities.custom.Cappy;
import net.zalvirex.mots.ModEntities.custom.Cmoon;
import net.zalvirex.mots.ModEntities.custom.CrazyDiamond;
import net.zalvirex.mots.ModEntities.custom.CustomAreaEffectCloud;
import net.zalvirex.mots.ModEntities.custom.D4c;
import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.zalvirex.mots.ModEntities.custom.DioBrandoBoss.DioBoss;
import net.zalvirex.mots.ModEntities.custom.DiverDown;
import net.zalvirex.mots.ModEntities.custom.GoldenExperience;
import net.zalvirex.mots.ModEntities.custom.GreenBaby;
import net.zalvirex.mots.ModEntities.custom.Gyro;
import net.zalvirex.mots.ModEntities.custom.HazeCapsule;
import net.zalvirex.mots.ModEntities.custom.KillerQueen;
import net.zalvirex.mots.ModEntities.custom.KingCrimson;
import net.zalvirex.mots.ModEntities.custom.Knife;
import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.zalvirex.mots.ModEntities.custom.PlayerClone.D4cPlayerClone;
import net.zalvirex.mots.ModEntities.custom.PurpleHaze;
import net.zalvirex.mots.ModEntities.custom.PurpleHazeVirus;
import net.zalvirex.mots.ModEntities.custom.SheerHearthAttack;
import net.zalvirex.mots.ModEntities.custom.SoftAndWet;
import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubble;
import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubbleGiant;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUser;
import net.zalvirex.mots.ModEntities.custom.SteelBallBullet;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModEntities.custom.TheWorldOverHeaven;
import net.zalvirex.mots.ModEntities.custom.Tusk;
import net.zalvirex.mots.ModEntities.custom.TuskAct2;
import net.zalvirex.mots.ModEntities.custom.TuskAct3;
import net.zalvirex.mots.ModEntities.custom.TuskAct4;
import net.zalvirex.mots.ModEntities.custom.TuskNail;
import net.zalvirex.mots.ModEntities.custom.WeatherReport;
import net.zalvirex.mots.ModEntities.custom.WhiteSnake;
import net.zalvirex.mots.ModEntities.custom.WonderOfYou;
import net.zalvirex.mots.ModEntities.custom.WormHole;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static fields initialise in declaration order when the class is first touched, so every
 * ENTITY_TYPES.register call below runs before register(eventBus) can be called; this only queues
 * entries, it does not create any EntityType yet.
 */
public class ModEntities {
    /**
     * Every path registered here ends up as manifestation_of_the_souls:path in the entity-type
     * registry, and registering the same path twice on this register fails when the class loads.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "manifestation_of_the_souls");

    /**
     * Registry path is ws, and the build id below repeats it, so the full id is
     * manifestation_of_the_souls:ws. Each entry in this class must keep the register path and the
     * path inside build identical. Width 0.6 and height 1.8 match the player's hitbox, so the box
     * reaches 0.3 blocks either side of the entity's position.
     */
    public static final Supplier<EntityType<WhiteSnake>> WHITE_SNAKE =
            ENTITY_TYPES.register("ws", () -> EntityType.Builder.of(WhiteSnake::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "ws").toString()));

    /**
     * Same pattern as the entry above: constructor reference, CREATURE category, 0.6 by 1.8
     * hitbox, id manifestation_of_the_souls:purple_haze.
     */
    public static final Supplier<EntityType<PurpleHaze>> PURPLE_HAZE =
            ENTITY_TYPES.register("purple_haze", () -> EntityType.Builder.of(PurpleHaze::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "purple_haze").toString()));

    /**
     * The field name DINO differs from the registry path dinosaur; code elsewhere uses the field,
     * while saved worlds and commands use the path.
     */
    public static final Supplier<EntityType<Dinosaur>> DINO =
            ENTITY_TYPES.register("dinosaur", () -> EntityType.Builder.of(Dinosaur::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "dinosaur").toString()));

    public static final Supplier<EntityType<D4c>> D4C =
            ENTITY_TYPES.register("d4c", () -> EntityType.Builder.of(D4c::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c").toString()));

    /**
     * Act 3 keeps the standing 0.6 by 1.8 hitbox, while the other Tusk acts registered further
     * down use a 0.6 cube.
     */
    public static final Supplier<EntityType<TuskAct3>> TUSK_3 =
            ENTITY_TYPES.register("tusk_3", () -> EntityType.Builder.of(TuskAct3::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_3").toString()));

    /**
     * Registry path tw_oh is short and differs from the field name THE_WORLD_OH; renaming the path
     * would break entities already saved under the old id.
     */
    public static final Supplier<EntityType<TheWorldOverHeaven>> THE_WORLD_OH =
            ENTITY_TYPES.register("tw_oh", () -> EntityType.Builder.of(TheWorldOverHeaven::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tw_oh").toString()));

    public static final Supplier<EntityType<GoldenExperience>> GOLDEN_EXPERIENCE =
            ENTITY_TYPES.register("ge", () -> EntityType.Builder.of(GoldenExperience::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "ge").toString()));

    /**
     * Unlike most fields, this one is typed as DeferredHolder with EntityType<Entity> rather than
     * the concrete class. Callers therefore get a plain Entity from create and must cast to
     * CustomAreaEffectCloud themselves. MISC is the category the game uses for non-living entities
     * such as clouds and projectiles.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Entity>> AREA_EFFECT =
            ENTITY_TYPES.register("cloud", () -> EntityType.Builder.of(CustomAreaEffectCloud::new, MobCategory.MISC)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cloud").toString()));

    /**
     * Also kept as a DeferredHolder, which exposes the registry id as well as the value; the
     * hitbox is a 1 by 1 cube instead of the humanoid 0.6 by 1.8.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PurpleHazeVirus>> PURPLE_HAZE_VIRUS = ENTITY_TYPES.register("haze_virus", () ->
            EntityType.Builder.of(PurpleHazeVirus::new, MobCategory.CREATURE)
                    .sized(1f, 1f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "haze_virus").toString()));

    public static final Supplier<EntityType<KillerQueen>> KILLER_QUEEN =
            ENTITY_TYPES.register("killer_queen", () -> EntityType.Builder.of(KillerQueen::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "killer_queen").toString()));

    /**
     * Clone entity registered with the standing 0.6 by 1.8 hitbox under path d4c_clone.
     */
    public static final Supplier<EntityType<D4cPlayerClone>> CLONE =
            ENTITY_TYPES.register("d4c_clone", () -> EntityType.Builder.of(D4cPlayerClone::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "d4c_clone").toString()));

    public static final Supplier<EntityType<SheerHearthAttack>> SHEER_HEARTH_ATTACK =
            ENTITY_TYPES.register("sha", () -> EntityType.Builder.of(SheerHearthAttack::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "sha").toString()));

    public static final Supplier<EntityType<DiverDown>> DIVER_DOWN =
            ENTITY_TYPES.register("diver_down", () -> EntityType.Builder.of(DiverDown::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "diver_down").toString()));

    /**
     * Tusk, act 4 and act 2 all use a 0.6 by 0.6 cube, which is one third of the usual 1.8 height.
     */
    public static final Supplier<EntityType<Tusk>> TUSK =
            ENTITY_TYPES.register("tusk", () -> EntityType.Builder.of(Tusk::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.6f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk").toString()));

    public static final Supplier<EntityType<TuskAct4>> TUSK_4 =
            ENTITY_TYPES.register("tusk_4", () -> EntityType.Builder.of(TuskAct4::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.6f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_4").toString()));

    public static final Supplier<EntityType<TuskAct2>> TUSK_ACT_2 =
            ENTITY_TYPES.register("tusk_2", () -> EntityType.Builder.of(TuskAct2::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.6f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_2").toString()));

    public static final Supplier<EntityType<TheWorld>> THE_WORLD =
            ENTITY_TYPES.register("the_world", () -> EntityType.Builder.of(TheWorld::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "the_world").toString()));

    public static final Supplier<EntityType<KingCrimson>> KING_CRIMSON =
            ENTITY_TYPES.register("king_crimson", () -> EntityType.Builder.of(KingCrimson::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "king_crimson").toString()));

    public static final Supplier<EntityType<MadeInHeaven>> MADE_IN_HEAVEN =
            ENTITY_TYPES.register("made_in_heaven", () -> EntityType.Builder.of(MadeInHeaven::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "made_in_heaven").toString()));

    /**
     * Worm hole uses the same 0.6 cube as the small Tusk acts, and its path worm_hole has an
     * underscore that the field name WORMHOLE lacks.
     */
    public static final Supplier<EntityType<WormHole>> WORMHOLE =
            ENTITY_TYPES.register("worm_hole", () -> EntityType.Builder.of(WormHole::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.6f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "worm_hole").toString()));

    public static final Supplier<EntityType<CrazyDiamond>> CRAZY_DIAMOND =
            ENTITY_TYPES.register("crazy_diamond", () -> EntityType.Builder.of(CrazyDiamond::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "crazy_diamond").toString()));

    public static final Supplier<EntityType<SoftAndWet>> SOFT_AND_WET =
            ENTITY_TYPES.register("soft_and_wet", () -> EntityType.Builder.of(SoftAndWet::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet").toString()));

    /**
     * The bubble, nail and capsule entries use a 0.3 by 0.3 cube, which extends only 0.15 blocks
     * either side of the position, and the MISC category.
     */
    public static final Supplier<EntityType<SoftAndWetBubble>> SOFT_AND_WET_BUBBLE =
            ENTITY_TYPES.register("soft_and_wet_bubble", () -> EntityType.Builder.of(SoftAndWetBubble::new, MobCategory.MISC)
                    .sized(0.3f, 0.3f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_bubble").toString()));

    public static final Supplier<EntityType<TuskNail>> TUSK_NAIL =
            ENTITY_TYPES.register("tusk_nail", () -> EntityType.Builder.of(TuskNail::new, MobCategory.MISC)
                    .sized(0.3f, 0.3f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "tusk_nail").toString()));

    public static final Supplier<EntityType<HazeCapsule>> HAZE_CAPSULE =
            ENTITY_TYPES.register("haze_capsule", () -> EntityType.Builder.of(HazeCapsule::new, MobCategory.MISC)
                    .sized(0.3f, 0.3f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "haze_capsule").toString()));

    /**
     * The giant bubble has the same 0.3 cube as the small bubble; only its category, CREATURE
     * instead of MISC, differs in this registration.
     */
    public static final Supplier<EntityType<SoftAndWetBubbleGiant>> SOFT_AND_WET_BUBBLE_GIANT =
            ENTITY_TYPES.register("soft_and_wet_bubble_giant", () -> EntityType.Builder.of(SoftAndWetBubbleGiant::new, MobCategory.CREATURE)
                    .sized(0.3f, 0.3f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "soft_and_wet_bubble_giant").toString()));

    public static final Supplier<EntityType<Cmoon>> CMOON =
            ENTITY_TYPES.register("cmoon", () -> EntityType.Builder.of(Cmoon::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cmoon").toString()));

    /**
     * Knife and steel ball bullet are MISC entries with a 0.6 cube hitbox.
     */
    public static final Supplier<EntityType<Knife>> KNIFE =
            ENTITY_TYPES.register("knife", () -> EntityType.Builder.of(Knife::new, MobCategory.MISC)
                    .sized(0.6f, 0.6f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "knife").toString()));

    public static final Supplier<EntityType<SteelBallBullet>> STEEL_BALL_BULLET =
            ENTITY_TYPES.register("steel_ball_bullet", () -> EntityType.Builder.of(SteelBallBullet::new, MobCategory.MISC)
                    .sized(0.6f, 0.6f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "steel_ball_bullet").toString()));

    /**
     * The boss and the two humanoid entries after it use height 2 instead of 1.8, so their hitbox
     * is 0.2 blocks taller than the player's.
     */
    public static final Supplier<EntityType<DioBoss>> DIO_BOSS =
            ENTITY_TYPES.register("dio", () -> EntityType.Builder.of(DioBoss::new, MobCategory.CREATURE)
                    .sized(0.6f, 2f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "dio").toString()));

    public static final Supplier<EntityType<Gyro>> GYRO =
            ENTITY_TYPES.register("gyro", () -> EntityType.Builder.of(Gyro::new, MobCategory.CREATURE)
                    .sized(0.6f, 2f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "gyro").toString()));

    public static final Supplier<EntityType<StandUser>> STAND_USER =
            ENTITY_TYPES.register("stand_user", () -> EntityType.Builder.of(StandUser::new, MobCategory.CREATURE)
                    .sized(0.6f, 2f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_user").toString()));

    /**
     * Height 0.9 is half of the standard 1.8, giving a child-sized box. The two entries after this
     * one reuse the same 0.6 by 0.9 size.
     */
    public static final Supplier<EntityType<GreenBaby>> GREEN_BABY =
            ENTITY_TYPES.register("green_baby", () -> EntityType.Builder.of(GreenBaby::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.9f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "green_baby").toString()));

    public static final Supplier<EntityType<WonderOfYou>> WONDER_OF_YOU =
            ENTITY_TYPES.register("wonder_of_you", () -> EntityType.Builder.of(WonderOfYou::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.9f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "wonder_of_you").toString()));

    public static final Supplier<EntityType<WeatherReport>> WEATHER_REPORT =
            ENTITY_TYPES.register("weather_report", () -> EntityType.Builder.of(WeatherReport::new, MobCategory.CREATURE)
                    .sized(0.6f, 0.9f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "weather_report").toString()));

    /**
     * Cappy is the last entry and uses a 1 by 1 cube. New entity types are added in this same form
     * above the register method, with matching paths in both places.
     */
    public static final Supplier<EntityType<Cappy>> CAPPY =
            ENTITY_TYPES.register("cappy", () -> EntityType.Builder.of(Cappy::new, MobCategory.CREATURE)
                    .sized(1.0f, 1.0f).build(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "cappy").toString()));

    /**
     * Attaches the queued entries to the mod event bus so they are built during the entity-type
     * registry event. It must be called during mod construction; calling get on any holder before
     * that event has run fails because the value is not yet bound.
     */
    public static void register(IEventBus eventBus){
        // Hands the whole register to the bus at once; entries are not attached one by one, so
        // every field above is covered by this single call.
        ENTITY_TYPES.register(eventBus);
    }
}
