/*
 * Sets up the mod and runs most of its per-tick game logic. The constructor registers deferred
 * registers and attachment types on the mod bus and adds static handler methods to the game bus.
 * The nested subscribers add data generation, renderers, entity attributes and network payloads.
 * Each server tick runs two task queues, the universe reset countdown and stand-user raids, while
 * each entity tick decrements the cooldown, stamina, rage, spin and time-stop counters kept in
 * entity attachments and syncs them to clients. Client handlers turn key presses into movement for
 * a piloted stand and freeze the player's input during a time stop.
 */
package net.zalvirex.mots;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.zalvirex.mots.Commands.AddSkillPoints;
import net.zalvirex.mots.Commands.Cappy;
import net.zalvirex.mots.Commands.LearnSpin;
import net.zalvirex.mots.Commands.MaxEntityStat;
import net.zalvirex.mots.Commands.Rebirth;
import net.zalvirex.mots.Commands.SetEntityStand;
import net.zalvirex.mots.Commands.TeleportPlayerToDimension;
import net.zalvirex.mots.Datagen.ModAdvancementProvider;
import net.zalvirex.mots.Datagen.SoundDefinitionProvider;
import net.zalvirex.mots.GameRules.ModGameRules;
import net.zalvirex.mots.KeyBinds.KeyBinding;
import net.zalvirex.mots.ModBlocks.Blocks;
import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.client.Cappy.CappyRenderer;
import net.zalvirex.mots.ModEntities.client.CapsuleRenderer.CapsuleRenderer;
import net.zalvirex.mots.ModEntities.client.CmoonRenderer.CmoonRenderer;
import net.zalvirex.mots.ModEntities.client.CrazyDiamondRenderer.CrazyDiamondRenderer;
import net.zalvirex.mots.ModEntities.client.D4cRenderer.D4cRenderer;
import net.zalvirex.mots.ModEntities.client.Dino.DinoRenderer;
import net.zalvirex.mots.ModEntities.client.DiverDownRednerer.DiverDownRenderer;
import net.zalvirex.mots.ModEntities.client.DummyRenderer;
import net.zalvirex.mots.ModEntities.client.GoldenExperienceRenderer.GeRenderer;
import net.zalvirex.mots.ModEntities.client.GreenBaby.GreenBabyRenderer;
import net.zalvirex.mots.ModEntities.client.GyroRenderer.GyroRenderer;
import net.zalvirex.mots.ModEntities.client.KcRenderer.KcRenderer;
import net.zalvirex.mots.ModEntities.client.Knife.KnifeRenderer;
import net.zalvirex.mots.ModEntities.client.KqRenderer.ShaRenderer;
import net.zalvirex.mots.ModEntities.client.MadeInHeaven.MadeInHeavenRenderer;
import net.zalvirex.mots.ModEntities.client.NailRenderer.NailRenderer;
import net.zalvirex.mots.ModEntities.client.PurpleHazeRenderer.PurpleHazeRenderer;
import net.zalvirex.mots.ModEntities.client.ShaRenderer.KqRenderer.KillerQueenRenderer;
import net.zalvirex.mots.ModEntities.client.SoftAndWetBubble.BubbleRenderer;
import net.zalvirex.mots.ModEntities.client.SoftAndWetBubbleGiant.BubbleGiantRenderer;
import net.zalvirex.mots.ModEntities.client.SoftAndWetRenderer.SoftAndWetRenderer;
import net.zalvirex.mots.ModEntities.client.SteelBallBullet.SteelBallBulletRenderer;
import net.zalvirex.mots.ModEntities.client.TheWorldRenderer.TwRenderer;
import net.zalvirex.mots.ModEntities.client.Tusk4.Tusk4Renderer;
import net.zalvirex.mots.ModEntities.client.TuskAct2Renderer.Tusk2Renderer;
import net.zalvirex.mots.ModEntities.client.TuskAct3.Tusk3Renderer;
import net.zalvirex.mots.ModEntities.client.TuskRenderer.TuskRenderer;
import net.zalvirex.mots.ModEntities.client.WeatherReportRenderer.WeatherRenderer;
import net.zalvirex.mots.ModEntities.client.WhiteSnakeRenderer.WhiteSnakeRenderer;
import net.zalvirex.mots.ModEntities.client.WormHoleRenderer.WormHoleRenderer;
import net.zalvirex.mots.ModEntities.client.WouRenderer.WouRenderer;
import net.zalvirex.mots.ModEntities.custom.Dinosaur;
import net.zalvirex.mots.ModEntities.custom.DioBrandoBoss.DioBoss;
import net.zalvirex.mots.ModEntities.custom.DioBrandoBoss.DioBossRenderer;
import net.zalvirex.mots.ModEntities.custom.GreenBaby;
import net.zalvirex.mots.ModEntities.custom.Gyro;
import net.zalvirex.mots.ModEntities.custom.MadeInHeaven;
import net.zalvirex.mots.ModEntities.custom.PlayerClone.D4cPlayerClone;
import net.zalvirex.mots.ModEntities.custom.PlayerClone.D4cPlayerCloneRenderer;
import net.zalvirex.mots.ModEntities.custom.PurpleHazeVirus;
import net.zalvirex.mots.ModEntities.custom.SoftAndWetBubbleGiant;
import net.zalvirex.mots.ModEntities.custom.StandEntity;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUser;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUserRenderer;
import net.zalvirex.mots.ModEntities.custom.TheWorld;
import net.zalvirex.mots.ModEntities.custom.WonderOfYou;
import net.zalvirex.mots.ModEntities.custom.WormHole;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.ModCreativeModeTabs;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.ModItems.custom.ArrowHead;
import net.zalvirex.mots.ModItems.custom.StandDiskOnRightClickEntity;
import net.zalvirex.mots.ModItems.custom.SteelBall;
import net.zalvirex.mots.ModParticles.BloodParticleProvider;
import net.zalvirex.mots.ModParticles.MenacingParticleProvider;
import net.zalvirex.mots.ModParticles.ModParticleTypes;
import net.zalvirex.mots.ModSounds.ModSounds;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.OnAbilityUsage;
import net.zalvirex.mots.MotsApi.Events.OnCoolDownApplyAbility;
import net.zalvirex.mots.MotsApi.Events.OnCoolDownApplyAttack;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.Events.RegisterSkills;
import net.zalvirex.mots.MotsApi.Events.RegisterTraits;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.Skills.Cmoon.CmoonAttachments;
import net.zalvirex.mots.MotsApi.Skills.Cmoon.CmoonEvents;
import net.zalvirex.mots.MotsApi.Skills.CrazyDiamond.CrazyDiamondOnTick;
import net.zalvirex.mots.MotsApi.Skills.CrazyDiamond.CrazyDiamondsAttachments;
import net.zalvirex.mots.MotsApi.Skills.DiverDownSkills.DiverDownAttachments;
import net.zalvirex.mots.MotsApi.Skills.KillerQueenSkill;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonAttachments;
import net.zalvirex.mots.MotsApi.Skills.KingCrimson.KingCrimsonEvents;
import net.zalvirex.mots.MotsApi.Skills.LimpBizkit.LimbBizkitEvents;
import net.zalvirex.mots.MotsApi.Skills.LimpBizkit.LimpBizkitAttachments;
import net.zalvirex.mots.MotsApi.Skills.MadeInHeavenSkills.MadeInHeavenEvents;
import net.zalvirex.mots.MotsApi.Skills.PurpleHaze.PurpleHazeSkills;
import net.zalvirex.mots.MotsApi.Skills.ScarryMonster.ScarryMonster;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetAttachments;
import net.zalvirex.mots.MotsApi.Skills.SoftAndWet.SoftAndWetEvents;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TheWorldEvents;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TheWorldProgressionAttachments;
import net.zalvirex.mots.MotsApi.Skills.TuskSkills.TuskProgression;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.Skills.WeatherReport.WeatherReportAttachments;
import net.zalvirex.mots.MotsApi.Skills.WeatherReport.WeatherReportEvent;
import net.zalvirex.mots.MotsApi.Skills.WonderOfYou.WouAttachments;
import net.zalvirex.mots.MotsApi.Skills.WonderOfYou.WouEvents;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.MotsApi.StandTimeHandler;
import net.zalvirex.mots.MotsApi.Trait;
import net.zalvirex.mots.MotsEffects.ModEffects;
import net.zalvirex.mots.PayLoads.BuySkill;
import net.zalvirex.mots.PayLoads.ChangeBlockBreak;
import net.zalvirex.mots.PayLoads.ChangeFriction;
import net.zalvirex.mots.PayLoads.ChangeSpaceRipperEyes;
import net.zalvirex.mots.PayLoads.ChangeStandTimeStopTicks;
import net.zalvirex.mots.PayLoads.ChangeStandVelocity;
import net.zalvirex.mots.PayLoads.ChangeTimeErasureState;
import net.zalvirex.mots.PayLoads.ClientPayloadHandler;
import net.zalvirex.mots.PayLoads.EnableTimesStop;
import net.zalvirex.mots.PayLoads.ExecuteSkill;
import net.zalvirex.mots.PayLoads.GetStandPower;
import net.zalvirex.mots.PayLoads.MoveStand;
import net.zalvirex.mots.PayLoads.ServerPayloadHandler;
import net.zalvirex.mots.PayLoads.SetMorphPayload;
import net.zalvirex.mots.PayLoads.SetPlayerAnimation;
import net.zalvirex.mots.PayLoads.SetStandMode;
import net.zalvirex.mots.PayLoads.SetStandRAys;
import net.zalvirex.mots.PayLoads.StartTheAwk;
import net.zalvirex.mots.PayLoads.SwingArm;
import net.zalvirex.mots.PayLoads.SyncCoolDowns;
import net.zalvirex.mots.PayLoads.SyncRebirths;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.PayLoads.SyncStandRage;
import net.zalvirex.mots.PayLoads.SyncVampireData;
import net.zalvirex.mots.PayLoads.UpdatePlayerPos;
import net.zalvirex.mots.PayLoads.UpdatePlayerSpin;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.ChatFormatting;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.DirectionalPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(Mots.MODID)
public class Mots {
    /**
     * Task queue ticked once per server tick by onServerTick. Tasks are added across this class
     * with a number (0, 5 or 60 here) and a callback.
     */
    public static Queue serverTaskExecutioner;
    /**
     * Second task queue, ticked right after the first one on each server tick.
     */
    public static Queue serverTaskExecutioner2;

    /**
     * Universe reset counter. -1 means idle; any value of 0 or more is the tick count of a running
     * reset, which onServerTick advances by one per tick and ends at 2400.
     */
    public static AtomicInteger universe_reset = new AtomicInteger(-1);
    /**
     * Entity that drives a running reset. Its level's day time is pushed forward, it receives the
     * time erasure at tick 2100, and it is cleared when the reset ends.
     */
    public static AtomicReference<LivingEntity> universeResetOwner = new AtomicReference<>();
    /**
     * Profiles that are removed from the server ban list when a reset reaches 2400.
     */
    public static ArrayList<GameProfile> bannedProfiles = new ArrayList<>();
    /**
     * Bar shown to its player list during a reset. Its progress is counter/2400, capped at 1, and
     * all players are removed from it when the reset ends.
     */
    public static ServerBossEvent universeResetBar = new ServerBossEvent(Component.literal("Universe reset"), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS);
    public static final String MODID = "manifestation_of_the_souls";
    /**
     * Shared trait list. It is filled lazily: the entity tick posts RegisterTraits with this list
     * while it is still empty.
     */
    public final static ArrayList<Trait> traits = new ArrayList<>();
    /**
     * Active raids. onServerTick appends new ones and ticks every one each server tick in the
     * level of its stored dimension.
     */
    public static final ArrayList<StandUserRaid> raids = new ArrayList<>();
    /**
     * Builds a stand damage source with the attacker as its cause. The STAND_DAMAGE holder is
     * looked up through the attacker's level registry with the OrThrow lookups, so this throws if
     * that damage type is missing from the loaded data.
     */
    public static DamageSource standDamage(LivingEntity attacker) {
        return new DamageSource(attacker.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(STAND_DAMAGE), attacker);
    }
    public static UUID extraHealth = UUID.fromString("b17fd98f-8f0e-422f-80f4-4ea2f1a139ac");

    // Create the custom DamageType key
    public static final ResourceKey<DamageType> STAND_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath(MODID, "stand_dmg"));


    /**
     * Called once by the loader with the mod event bus. Both task queues are built before anything
     * can tick them. Every attachment type and deferred register is registered on the mod bus, and
     * static handlers are added to the game bus. Client-only handlers are added only on the
     * physical client, so classes such as Minecraft and LocalPlayer are never reached on a
     * dedicated server.
     */
    public Mots(IEventBus modEventBus, ModContainer modContainer) {
        serverTaskExecutioner = new Queue();
        serverTaskExecutioner2 = new Queue();
        Attachments.ATTACHMENT_TYPES.register(modEventBus);
        VampirismAttachments.VAMPIRES_ATTACHMENT.register(modEventBus);
        TheWorldProgressionAttachments.ATTACHMENT_TYPES_TW.register(modEventBus);
        CmoonAttachments.ATTACHMENT_TYPES_CMOON.register(modEventBus);
        WouAttachments.ATTACHMENT_TYPES_WOU.register(modEventBus);
        LimpBizkitAttachments.ATTACHMENT_TYPES_LIMP_BIZKIT.register(modEventBus);
        KingCrimsonAttachments.ATTACHMENT_TYPES_KC.register(modEventBus);
        TuskProgression.ATTACHMENT_TYPES_TUSK.register(modEventBus);
        SoftAndWetAttachments.ATTACHMENT_TYPES_SOFT_AND_WET_SKILLS.register(modEventBus);
        DiverDownAttachments.ATTACHMENT_TYPE_DD.register(modEventBus);
        CrazyDiamondsAttachments.ATTACHMENT_TYPE_CRAZY_DIAMOND.register(modEventBus);
        WeatherReportAttachments.ATTACHMENT_TYPES_WEATHER_REPORT.register(modEventBus);
        ModEffects.register(modEventBus);
        // On the game bus, each method reference's parameter type selects the event it receives.
        // For example, onTick gets EntityTickEvent.Post and onServerTick gets
        // ServerTickEvent.Post.
        NeoForge.EVENT_BUS.addListener(Mots::onTick);
        NeoForge.EVENT_BUS.addListener(Mots::addCustomTrades);
        NeoForge.EVENT_BUS.addListener(Mots::onServerTick);
        NeoForge.EVENT_BUS.addListener(Mots::onMobJoin);
        NeoForge.EVENT_BUS.addListener(Mots::chatEvent);
        NeoForge.EVENT_BUS.addListener(Mots::cancelSummonWhenPilot);
        NeoForge.EVENT_BUS.addListener(PurpleHazeSkills::registerSkills);
        NeoForge.EVENT_BUS.addListener(PurpleHazeSkills::onSkillUse);
        NeoForge.EVENT_BUS.addListener(ScarryMonster::registerSkills);
        NeoForge.EVENT_BUS.addListener(Mots::removeNotLearntSkills);
        NeoForge.EVENT_BUS.addListener(Mots::registerTraits);
        NeoForge.EVENT_BUS.addListener(Mots::summonParticlesWhenSummonStand);
        NeoForge.EVENT_BUS.addListener(Mots::changeCoolDownModifierAbility);
        NeoForge.EVENT_BUS.addListener(Mots::changeTimeStopDuration);
        NeoForge.EVENT_BUS.addListener(Mots::changeCoolDownModifierAttack);
        NeoForge.EVENT_BUS.addListener(TheWorldEvents::onLivingDamage);
        NeoForge.EVENT_BUS.addListener(ScarryMonster::onLivingDamage);
        NeoForge.EVENT_BUS.addListener(LimbBizkitEvents::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(KingCrimsonEvents::onTick);
        NeoForge.EVENT_BUS.addListener(KingCrimsonEvents::livingHurtEvent);
        NeoForge.EVENT_BUS.addListener(SoftAndWetEvents::livingHurtEvent);
        NeoForge.EVENT_BUS.addListener(KillerQueenSkill::livingHurtEvent);
        NeoForge.EVENT_BUS.addListener(WouEvents::livingHurtEvent);
        NeoForge.EVENT_BUS.addListener(WouEvents::onTick);
        NeoForge.EVENT_BUS.addListener(CrazyDiamondOnTick::onTick);
        NeoForge.EVENT_BUS.addListener(CmoonEvents::onTick);
        NeoForge.EVENT_BUS.addListener(MadeInHeavenEvents::onTick);
        NeoForge.EVENT_BUS.addListener(MadeInHeavenEvents::standTimeAbilitiesModifier);
        NeoForge.EVENT_BUS.addListener(WeatherReportEvent::onTick);
        NeoForge.EVENT_BUS.addListener(Mots::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(CmoonEvents::livingHurtEvent);
        NeoForge.EVENT_BUS.addListener(StandDiskOnRightClickEntity::onRightClickEntity);
        // Registration-time events, such as game rules and spawn placements, go on the mod bus and
        // not the game bus.
        modEventBus.addListener(ModGameRules::register);
        modEventBus.addListener(Mots::safeSpawnEvent);

        if(FMLEnvironment.dist == Dist.CLIENT){
            NeoForge.EVENT_BUS.addListener(Mots::onTickClient);
            NeoForge.EVENT_BUS.addListener(Mots::onInputUpdate);
            modEventBus.addListener(Mots::registerParticleProviders);
            NeoForge.EVENT_BUS.addListener(KeyBinding::onClientTick);
        }

        // Items, blocks, entities, sounds and particles attach to the mod bus here. The handlers
        // read their entries with get() only after registration has run.
        Components.REGISTRAR.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeModeTabs.TABS.register(modEventBus);
        Blocks.MOD_BLOCKS.register(modEventBus);
        ModEntities.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModParticleTypes.register(modEventBus);
    }


    /**
     * Replaces any existing spawn rules for these two types. Stand users spawn on the ground at
     * the highest motion-blocking block that isn't leaves, under the monster spawn checks. GYRO
     * uses the general mob checks.
     */
    public static void safeSpawnEvent(RegisterSpawnPlacementsEvent event){
        event.register(ModEntities.STAND_USER.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntities.GYRO.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::checkMobSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * Adds each command tree to the dispatcher every time the game bus fires command registration.
     */
    public static void onRegisterCommands(RegisterCommandsEvent event){
        LearnSpin.register(event.getDispatcher());
        Cappy.register(event.getDispatcher());
        TeleportPlayerToDimension.register(event.getDispatcher());
        Rebirth.register(event.getDispatcher());
        AddSkillPoints.register(event.getDispatcher());
        SetEntityStand.register(event.getDispatcher());
        MaxEntityStat.register(event.getDispatcher());
    }

    /**
     * Handles both data generation and client setup on the mod bus.
     */
    @EventBusSubscriber(modid = Mots.MODID, bus = EventBusSubscriber.Bus.MOD)
    public static class DataAndClientSetup {
        /**
         * Client data output gets sound definitions and server data output gets advancements. Each
         * provider runs only when its side is included in the data run. Only the advancement
         * provider needs the registry lookup future.
         */
        @SubscribeEvent
        public static void gatherData(GatherDataEvent event) {
            DataGenerator generator = event.getGenerator();
            PackOutput output = generator.getPackOutput();
            ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
            CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();
            generator.addProvider(event.includeClient(), new SoundDefinitionProvider(output, existingFileHelper));
            generator.addProvider(event.includeServer(), new ModAdvancementProvider(output, lookupProvider, existingFileHelper));
        }
        /**
         * PlayerAnimator.load() runs before any renderer is bound. Each entity type then gets its
         * renderer factory. THE_WORLD_OH reuses TwRenderer, and AREA_EFFECT and PURPLE_HAZE_VIRUS
         * get DummyRenderer.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event){
            PlayerAnimator.load();

            EntityRenderers.register(ModEntities.WHITE_SNAKE.get(), WhiteSnakeRenderer::new);
            EntityRenderers.register(ModEntities.PURPLE_HAZE.get(), PurpleHazeRenderer::new);
            EntityRenderers.register(ModEntities.CMOON.get(), CmoonRenderer::new);
            EntityRenderers.register(ModEntities.D4C.get(), D4cRenderer::new);
            EntityRenderers.register(ModEntities.KILLER_QUEEN.get(), KillerQueenRenderer::new);
            EntityRenderers.register(ModEntities.TUSK.get(), TuskRenderer::new);
            EntityRenderers.register(ModEntities.CLONE.get(), D4cPlayerCloneRenderer::new);
            EntityRenderers.register(ModEntities.SHEER_HEARTH_ATTACK.get(), ShaRenderer::new);
            EntityRenderers.register(ModEntities.THE_WORLD.get() , TwRenderer::new);
            EntityRenderers.register(ModEntities.KING_CRIMSON.get(), KcRenderer::new);
            EntityRenderers.register(ModEntities.GREEN_BABY.get(), GreenBabyRenderer::new);
            EntityRenderers.register(ModEntities.DIO_BOSS.get() , DioBossRenderer::new);
            EntityRenderers.register(ModEntities.KNIFE.get(), KnifeRenderer::new);
            EntityRenderers.register(ModEntities.STEEL_BALL_BULLET.get(), SteelBallBulletRenderer::new);
            EntityRenderers.register(ModEntities.SOFT_AND_WET_BUBBLE.get(), BubbleRenderer::new);
            EntityRenderers.register(ModEntities.TUSK_NAIL.get(), NailRenderer::new);
            EntityRenderers.register(ModEntities.HAZE_CAPSULE.get(), CapsuleRenderer::new);
            EntityRenderers.register(ModEntities.SOFT_AND_WET_BUBBLE_GIANT.get(), BubbleGiantRenderer::new);
            EntityRenderers.register(ModEntities.WONDER_OF_YOU.get() ,WouRenderer::new);
            EntityRenderers.register(ModEntities.WEATHER_REPORT.get(), WeatherRenderer::new);
            EntityRenderers.register(ModEntities.MADE_IN_HEAVEN.get(), MadeInHeavenRenderer::new);
            EntityRenderers.register(ModEntities.CRAZY_DIAMOND.get(), CrazyDiamondRenderer::new);
            EntityRenderers.register(ModEntities.DIVER_DOWN.get(), DiverDownRenderer::new);
            EntityRenderers.register(ModEntities.SOFT_AND_WET.get(), SoftAndWetRenderer::new);
            EntityRenderers.register(ModEntities.STAND_USER.get(), StandUserRenderer::new);
            EntityRenderers.register(ModEntities.TUSK_ACT_2.get(), Tusk2Renderer::new);
            EntityRenderers.register(ModEntities.DINO.get(), DinoRenderer::new);
            EntityRenderers.register(ModEntities.TUSK_4.get(), Tusk4Renderer::new);
            EntityRenderers.register(ModEntities.GYRO.get(), GyroRenderer::new);
            EntityRenderers.register(ModEntities.THE_WORLD_OH.get(), TwRenderer::new);
            EntityRenderers.register(ModEntities.WORMHOLE.get(), WormHoleRenderer::new);
            EntityRenderers.register(ModEntities.CAPPY.get(), CappyRenderer::new);
            EntityRenderers.register(ModEntities.TUSK_3.get(), Tusk3Renderer::new);
            EntityRenderers.register(ModEntities.AREA_EFFECT.get(), DummyRenderer::new);
            EntityRenderers.register(ModEntities.PURPLE_HAZE_VIRUS.get(), DummyRenderer::new);
            EntityRenderers.register(ModEntities.GOLDEN_EXPERIENCE.get(), GeRenderer::new);
        }

    }

    /**
     * Mod-bus subscriber for registrations both sides need: attribute sets for the mod's living
     * entity types and the network payload table.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD)
    public static class CommonRegistration{
        /**
         * Each living entity type the mod spawns needs an attribute set here, or creating one
         * fails. Most stand types share StandEntity.setAttributes(). The virus, dinosaur, clone,
         * wormhole, boss, gyro, green baby, stand user and giant bubble each use their own class's
         * set.
         */
        @SubscribeEvent
        public static void entityAttributeEvent(EntityAttributeCreationEvent event){
            event.put(ModEntities.WHITE_SNAKE.get(), StandEntity.setAttributes());
            event.put(ModEntities.SHEER_HEARTH_ATTACK.get(), StandEntity.setAttributes());
            event.put(ModEntities.PURPLE_HAZE_VIRUS.get(), PurpleHazeVirus.setAttributes());
            event.put(ModEntities.THE_WORLD_OH.get(), StandEntity.setAttributes());
            event.put(ModEntities.D4C.get(), StandEntity.setAttributes());
            event.put(ModEntities.PURPLE_HAZE.get(), StandEntity.setAttributes());
            event.put(ModEntities.WEATHER_REPORT.get(), StandEntity.setAttributes());
            event.put(ModEntities.DINO.get(), Dinosaur.setAttributes());
            event.put(ModEntities.GOLDEN_EXPERIENCE.get(), StandEntity.setAttributes());
            event.put(ModEntities.CMOON.get(), StandEntity.setAttributes());
            event.put(ModEntities.TUSK_4.get(), StandEntity.setAttributes());
            event.put(ModEntities.KILLER_QUEEN.get(), StandEntity.setAttributes());
            event.put(ModEntities.CAPPY.get(), StandEntity.setAttributes());
            event.put(ModEntities.TUSK_3.get(), StandEntity.setAttributes());
            event.put(ModEntities.CLONE.get(), D4cPlayerClone.setAttributes());
            event.put(ModEntities.WORMHOLE.get(), WormHole.setAttributes());
            event.put(ModEntities.THE_WORLD.get(), StandEntity.setAttributes());
            event.put(ModEntities.DIO_BOSS.get(), DioBoss.setAttributes());
            event.put(ModEntities.GYRO.get(), Gyro.setAttributes());
            event.put(ModEntities.TUSK_ACT_2.get(), StandEntity.setAttributes());
            event.put(ModEntities.TUSK.get(), StandEntity.setAttributes());
            event.put(ModEntities.KING_CRIMSON.get(), StandEntity.setAttributes());
            event.put(ModEntities.GREEN_BABY.get(), GreenBaby.setAttributes());
            event.put(ModEntities.MADE_IN_HEAVEN.get(), StandEntity.setAttributes());
            event.put(ModEntities.WONDER_OF_YOU.get(), StandEntity.setAttributes());
            event.put(ModEntities.DIVER_DOWN.get(), StandEntity.setAttributes());
            event.put(ModEntities.CRAZY_DIAMOND.get(), StandEntity.setAttributes());
            event.put(ModEntities.SOFT_AND_WET.get(), StandEntity.setAttributes());
            event.put(ModEntities.STAND_USER.get(), StandUser.setAttributes());
            event.put(ModEntities.SOFT_AND_WET_BUBBLE_GIANT.get(), SoftAndWetBubbleGiant.setAttributes());
        }
        /**
         * Protocol version "1" must match on client and server. For bidirectional payloads,
         * DirectionalPayloadHandler takes the client handler first and the server handler second.
         * One-way payloads get only the receiving side's handler. A payload must be registered
         * here before either side can send it.
         */
        @SubscribeEvent
        public static void register(final RegisterPayloadHandlersEvent event) {
            final PayloadRegistrar registrar = event.registrar("1");
            registrar.playBidirectional(
                    SyncStandData.TYPE,
                    SyncStandData.STREAM_CODEC,
                    new DirectionalPayloadHandler<>(
                            ClientPayloadHandler::handleDataOnMain,
                            ServerPayloadHandler::handleDataOnMain
                    )
            );
            registrar.playBidirectional(
                    ExecuteSkill.TYPE,
                    ExecuteSkill.STREAM_CODEC,
                    new DirectionalPayloadHandler<>(
                            ClientPayloadHandler::handleDataOnMain,
                            ServerPayloadHandler::handleDataOnMain
                    )
            );
            registrar.playBidirectional(
                    EnableTimesStop.TYPE,
                    EnableTimesStop.STREAM_CODEC,
                    new DirectionalPayloadHandler<>(
                            ClientPayloadHandler::handleDataOnMain,
                            ServerPayloadHandler::handleDataOnMain
                    )
            );
            registrar.playToServer(
                    GetStandPower.TYPE,
                    GetStandPower.STREAM_CODEC,
                    ServerPayloadHandler::handleDataOnMain
            );
            registrar.playToServer(
                    BuySkill.TYPE,
                    BuySkill.STREAM_CODEC,
                    ServerPayloadHandler::handleDataOnMain
            );
            registrar.playToServer(
                    ChangeBlockBreak.TYPE,
                    ChangeBlockBreak.STREAM_CODEC,
                    ServerPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SyncVampireData.TYPE,
                    SyncVampireData.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SetMorphPayload.TYPE,
                    SetMorphPayload.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SyncCoolDowns.TYPE,
                    SyncCoolDowns.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SetStandRAys.TYPE,
                    SetStandRAys.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SyncRebirths.TYPE,
                    SyncRebirths.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToServer(
                    MoveStand.TYPE,
                    MoveStand.STREAM_CODEC,
                    ServerPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    ChangeFriction.TYPE,
                    ChangeFriction.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SyncStandRage.TYPE,
                    SyncStandRage.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    ChangeSpaceRipperEyes.TYPE,
                    ChangeSpaceRipperEyes.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SetPlayerAnimation.TYPE,
                    SetPlayerAnimation.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToServer(
                    ChangeStandVelocity.TYPE,
                    ChangeStandVelocity.STREAM_CODEC,
                    ServerPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    ChangeTimeErasureState.TYPE,
                    ChangeTimeErasureState.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    UpdatePlayerSpin.TYPE,
                    UpdatePlayerSpin.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    ChangeStandTimeStopTicks.TYPE,
                    ChangeStandTimeStopTicks.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    UpdatePlayerPos.TYPE,
                    UpdatePlayerPos.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToClient(
                    SwingArm.TYPE,
                    SwingArm.STREAM_CODEC,
                    ClientPayloadHandler::handleDataOnMain
            );
            registrar.playToServer(
                    SetStandMode.TYPE,
                    SetStandMode.STREAM_CODEC,
                    ServerPayloadHandler::handleDataOnMain
            );
            registrar.playToServer(
                    StartTheAwk.TYPE,
                    StartTheAwk.STREAM_CODEC,
                    ServerPayloadHandler::handleDataOnMain
            );
        }
    }

    /**
     * Ticks since the last raid spawned. It is reset only when a raid is actually created. While
     * raids are disabled or full it keeps growing, so the next tick that passes the other checks
     * spawns a raid at once.
     */
    private static int timer = 0;

    /**
     * Runs after every server tick. It ticks both task queues, advances a running universe reset,
     * may spawn a raid and ticks all raids. Everything sits in one try block with an empty catch,
     * so an exception at any step skips the rest of that tick.
     */
    public static void onServerTick(ServerTickEvent.Post event){
        try{
            timer++;
            serverTaskExecutioner.onTick();
            serverTaskExecutioner2.onTick();
            // During a reset the owner's level moves day time forward by counter/5 each tick, read
            // before the increment. At counter 1200 that is 240 per tick. Every online player is
            // sent a time packet each tick so clients show the jump.
            if(universe_reset.get() >= 0){
                if(universeResetOwner.get() != null){
                    ServerLevel l = (ServerLevel) universeResetOwner.get().level();
                    l.setDayTime(l.getDayTime() + universe_reset.get() / 5);
                    l.getServer().getPlayerList().getPlayers().forEach(player -> player.connection.send(new ClientboundSetTimePacket(l.getGameTime(), l.getDayTime(), true)));
                }
                universe_reset.addAndGet(1);
                // Progress example: counter 600 fills a quarter of the bar, and at 2400 the bar is
                // full.
                universeResetBar.setProgress(Math.min(1, universe_reset.get()/2400f));
                // At exactly 2100 the owner gets a time erasure, called with the values 300 and
                // true.
                if(universe_reset.get() == 2100){
                    if(universeResetOwner.get() != null) {
                        StandTimeHandler.timeErase(universeResetOwner.get(), Optional.of(300), Optional.of(true));
                    }
                }
                // For the last 300 ticks every player on the bar is made invulnerable and given a
                // hidden 20-tick Levitation. It is renewed each tick, so it never runs out before
                // the end.
                if(universe_reset.get() > 2100){
                    universeResetBar.getPlayers().forEach(
                            player -> {
                                player.setInvulnerable(true);
                                player.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 20, 0, false, false));
                            }
                    );
                }
                // At 2400 the counter goes back to -1, which stops the outer check on later ticks.
                // The owner's stand has its acceleration set to 0 if it is a MadeInHeaven, the
                // bans in bannedProfiles are lifted and the bar is emptied.
                if(universe_reset.get() == 2400){
                    universe_reset.set(-1);
                    if(universeResetOwner.get() != null) {
                        StandHandler.getStand(universeResetOwner.get()).ifPresent(
                                stand -> {
                                    if (stand instanceof MadeInHeaven mih) {
                                        mih.setAccel(0);
                                    }
                                }
                        );
                    }
                    // keep the owner for the delayed task, the reference is cleared below
                    LivingEntity owner = universeResetOwner.get();
                    if(owner != null) {
                        owner.setInvulnerable(true);
                        // The owner is made invulnerable now. A task queued with the number 60
                        // clears this again later.
                        serverTaskExecutioner.tasks.add(new Queue.Task(60, task -> owner.setInvulnerable(false)));
                    }
                    universeResetOwner.set(null);

                    // Other bar players lose invulnerability at once. The owner is matched by
                    // reference and skipped, so only its queued task ends its protection.
                    universeResetBar.getPlayers().forEach(player -> { if(player != owner) player.setInvulnerable(false); });
                    bannedProfiles.forEach(profile -> event.getServer().getPlayerList().getBans().remove(profile));
                    universeResetBar.removeAllPlayers();
                }
            }
            // A raid spawns only when the game rule is on, there are fewer active raids than
            // playerCount/2+1 (5 players allow up to 3) and at least 12000 ticks have passed since
            // the last spawn.
            if(event.getServer().getGameRules().getBoolean(ModGameRules.MOTS_ENABLE_RAIDS) && raids.stream().count() < (event.getServer().getPlayerList().getPlayerCount()/2)+1 && timer >= 12000){
                timer = 0;
                // A random online player anchors the raid. It supplies the position and the
                // dimension, plus a second argument of rebirths*2+2: a player with 3 rebirths
                // gives 8.
                ServerPlayer p = event.getServer().getPlayerList().getPlayers().get(new Random().nextInt(event.getServer().getPlayerCount()));
                StandUserRaid raid = new StandUserRaid(
                        StandUserRaid.raid_type.DIO_GOONS,
                        p.getData(Attachments.STAND_REBIRTH) * 2 + 2,
                        p.blockPosition(),
                        p.level().dimension()
                );
                raids.add(raid);
            }
            raids.forEach(raid -> raid.tick(event.getServer().getLevel(raid.dim)));

        }catch (Exception ignored){}
    }

    /**
     * Runs for every entity that enters a level. A server player gets its selected skill reset,
     * the first-join tutorial once, an active stone mask reverted, and its vampire, time-stop and
     * stand data sent to its client. On the client, the local player's saved input is cleared. On
     * the server, villagers, illagers and stand users that have no STAND_ID yet roll for a stand.
     */
    public static void onMobJoin(EntityJoinLevelEvent event){
        if(event.getEntity() instanceof ServerPlayer p){
            // The selected skill goes back to 0 on every join, which matches the 0 sent as the
            // skill field of SyncStandData below.
            p.setData(Attachments.SKILL, 0);
            // A missing flag counts as not yet joined. The flag is set right after, so the
            // clickable message that runs /cappy is shown only once per player.
            if(!p.hasData(Attachments.FIRST_TIME_JOINING) || !p.getData(Attachments.FIRST_TIME_JOINING)) {
                p.sendSystemMessage(
                        Component.translatable("manifestation_of_the_souls.tutorial.first_join")
                                .withStyle(style -> style.withColor(ChatFormatting.GREEN)
                                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/cappy"))
                                        .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to spawn me!")))
                                )
                );
                p.setData(Attachments.FIRST_TIME_JOINING, true);
            }
            // An active stone mask in the head slot is swapped for a plain stone mask on every
            // join.
            if(p.getItemBySlot(EquipmentSlot.HEAD).getItem().equals(ModItems.ACTIVE_STONE_MASK.get())){
                p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.STONE_MASK.get()));
            }
            StandHandler.syncVampireData(p);
            // EnableTimesStop is queued with the number 5, while SyncStandData is sent straight
            // away with the current stand id, cooldowns and stamina values.
            serverTaskExecutioner.tasks.add(new Queue.Task(5, task -> PacketDistributor.sendToPlayer(p, new EnableTimesStop(p.getData(TheWorldProgressionAttachments.HAS_TIME_STOP)))));
            PacketDistributor.sendToPlayer(p, new SyncStandData(p.getData(Attachments.STAND_ID), p.getData(Attachments.COOLDOWN_TIME_ATTACK), p.getData(Attachments.COOLDOWN_TIME_ABILITY), p.getData(Attachments.STAMINA), 0, p.getData(Attachments.MAX_STAMINA)));
        }else if (FMLEnvironment.dist == Dist.CLIENT && event.getEntity() instanceof LocalPlayer p){
            // An empty INPUT makes onTickClient capture the new local player's input object again
            // on its next tick outside a time stop.
            p.setData(Attachments.INPUT, Optional.empty());
        }
        // Server side only. Villagers and illagers already holding a STAND_ID have rolled before
        // and are left alone. The else branch stores 0, so a failed roll isn't repeated on the
        // next join either.
        if(!event.getEntity().level().isClientSide()) {
            if (event.getEntity() instanceof AbstractIllager || event.getEntity() instanceof AbstractVillager) {
                if(event.getEntity().hasData(Attachments.STAND_ID.get())){
                    return;
                }
                // nextInt(10) gives 0 to 9, and only 9 passes, so this is a 1 in 10 chance.
                int val = new Random().nextInt(10);
                if(val == 9){
                    ArrowHead.giveRandomStandArrow((LivingEntity) event.getEntity());
                    // Stamina starts full, at whatever MAX_STAMINA holds after the arrow has been
                    // given.
                    event.getEntity().setData(Attachments.STAMINA.get(), event.getEntity().getData(Attachments.MAX_STAMINA));
                    // stand id 2 is never handed out here
                    while (event.getEntity().getData(Attachments.STAND_ID) == 2) {
                        event.getEntity().setData(Attachments.STAND_ID.get(), 0);
                    }
                    // Prints the rolled stand id to standard output.
                    System.out.println(event.getEntity().getData(Attachments.STAND_ID));
                }
                else {
                    ((LivingEntity) event.getEntity()).setData(Attachments.HAS_STAND.get(), false);
                    ((LivingEntity) event.getEntity()).setData(Attachments.STAND_ID.get(), 0);
                }
            } else if (event.getEntity() instanceof StandUser) {
                // Same STAND_ID skip as above.
                if(event.getEntity().hasData(Attachments.STAND_ID.get())){
                    return;
                }
                // The arrow's return value is checked in a loop. While it returns 4, the stand is
                // cleared and another arrow is given, so a stand user never keeps that result.
                while(ArrowHead.giveRandomStandArrow((LivingEntity) event.getEntity()) == 4){
                    ((LivingEntity) event.getEntity()).setData(Attachments.HAS_STAND.get(), false);
                    ((LivingEntity) event.getEntity()).setData(Attachments.STAND_ID.get(), 0);
                }
            }
        }
    }

    /**
     * While a piloted Wonder of You stand belongs to the sender, their chat message is cancelled
     * and sent instead as a system message to every online player, under the stand's name. The
     * message is also logged to standard output. All other chat passes through unchanged.
     */
    public static void chatEvent(ServerChatEvent event){
        StandHandler.getStand(event.getPlayer()).ifPresent(
                stand -> {
                    if(stand instanceof WonderOfYou && stand.isInPilot()){
                        event.setCanceled(true);
                        event.getPlayer().getServer().getPlayerList().getPlayers().forEach(
                                player -> player.sendSystemMessage(Component.literal("<Wonder of you> " + event.getMessage().getString()))
                        );
                        System.out.println(event.getUsername() + " said: " + event.getMessage().getString() + " as Wonder of you.");
                    }
                }
        );
    }

    /**
     * Runs before any ability, and only for users that have a stand. The summon skill is
     * recognised by its icon. If the stand is not among the user's passengers, it counts as
     * piloted and the summon is cancelled; the explaining message is sent only on the server side.
     */
    public static void cancelSummonWhenPilot(OnAbilityUsage.Pre event){
        Optional<StandEntity> standOptional = StandHandler.getStand(event.getSource());
        if(standOptional.isPresent()) {
            // Optional.equals compares the wrapped locations, so a skill with any other icon, or
            // with no icon, skips this check.
            if (event.getSkill().icon.equals(Optional.of(ResourceLocation.fromNamespaceAndPath(MODID, "textures/ui/summon.png")))) {
                StandEntity stand = standOptional.get();
                if (!event.getSource().getPassengers().contains(stand)) {
                    event.setCanceled(true);
                    if (!event.getSource().level().isClientSide) {
                        event.getSource().sendSystemMessage(Component.literal("You cant execute this action while in pilot"));
                    }
                }
            }

            // on special skills the attack potency becomes the special potency plus one
            if(event.getSkill().isSpecial && !event.getSource().level().isClientSide()){
                // Applied on the server for every special skill, whether or not the summon check
                // above cancelled the event. For example, a special potency of 4.0 sets attack
                // potency to 5.0. onTick later caps the result at 20.
                event.getSource().setData(Attachments.STAND_ATTACK_POTENCY, event.getSource().getData(Attachments.STAND_SPECIAL_POTENCY) + 1);
            }
        }
    }

    /**
     * Listener for RegisterTraits. It appends three traits with fixed UUIDs to the list that
     * onTick posts. The hit callback gets nested pairs: first.first is the entity that was hit,
     * first.second is the entity that Life steal heals, and second is the damage amount.
     */
    public static void registerTraits(RegisterTraits event){
        ArrayList<Trait> t = event.traits;
        t.add(
                new Trait(UUID.fromString("23f4038b-cb14-4da2-8ce8-6d22dd486012"))
                        .setName("Cold handed")
                        .setDescription("Every time you hit someone there is a 45% chance you increase their freezing level for 5 seconds")
                        .setOnHitEnemyEvent(
                                hit -> {
                                    LivingEntity target = hit.getFirst().getFirst();
                                    Random rand = new Random();
                                    // nextInt(101) gives 0 to 100, and values 0 to 45 pass, which
                                    // is 46 of the 101 outcomes. Each pass adds 100 frozen ticks
                                    // on top of the target's current count.
                                    int value = rand.nextInt(101);
                                    if(value <= 45){
                                        target.setTicksFrozen(target.getTicksFrozen()+100);
                                    }
                                }
                        )
        );
        t.add(
                new Trait(UUID.fromString("2af52c0c-1663-4027-a120-810f3d6067ea"))
                        .setName("Life steal")
                        .setDescription("Every time you hit someone you regenerate 8% of the damage dealt")
                        .setOnHitEnemyEvent(hit -> hit.getFirst().getSecond().heal(hit.getSecond()/100f*8))
        );
        // Berserk gets only a name and a description here. No hit callback is set, so its hits run
        // none.
        t.add(
                new Trait(UUID.fromString("b10e275e-dba7-4e26-b1dd-6e79d0852aba"))
                        .setName("Berserk")
                        .setDescription("More low you get better buffes you get (starting from 40% health)")

        );
    }

    /**
     * Runs after skills are registered for an entity and locks the skills it may not use yet. With
     * the skill-tree rule on, lock state comes from the bought indices stored in the tree.
     * Otherwise it comes from the rebirth count, and 4 or more rebirths or active rage leave every
     * skill open. A locked skill keeps its slot, but its action only sends a message, its icon
     * becomes the lock texture and its cost drops to 0.
     */
    public static void removeNotLearntSkills(RegisterSkills.Post event){
        ArrayList<Skill> skills = event.getSource().getData(Attachments.SKILLS);
        if (event.getSource().level().getGameRules().getBoolean(ModGameRules.MOTS_ENABLE_SKILL_TREE)) {
            // skill tree enabled: lock every skill that wasn't bought
            Optional<StandEntity> stand = StandHandler.getStand(event.getSource());
            // The tree is used only while STAND_MODE is true and a stand exists. Otherwise every
            // skill stays exactly as it was registered.
            if (stand.isPresent() && event.getSource().getData(Attachments.STAND_MODE)) {
                JsonObject json = StandHandler.parseOrGetSkillsFromDataTree(event.getSource());
                // For each stand id, as a string, the tree stores an array of bought skill
                // indices. A stand id not yet in the tree gets an empty entry.
                if (!json.has(String.valueOf(event.getSource().getData(Attachments.STAND_ID))))
                    json.add(String.valueOf(event.getSource().getData(Attachments.STAND_ID)), new JsonArray());
                if (json.has(String.valueOf(event.getSource().getData(Attachments.STAND_ID)))) {
                    List<JsonElement> unlocked_skills = json.get(String.valueOf(event.getSource().getData(Attachments.STAND_ID))).getAsJsonArray().asList();

                    // The first special skill and the first melee skill after index 0 stay usable
                    // without being bought. These flags record when each has been seen, and those
                    // two skills also get no price.
                    boolean firstMelee = false;
                    boolean firstSpecial = false;

                    int maxStam = Math.max(1, event.getSource().getData(Attachments.MAX_STAMINA));
                    float totalCost = 0.0f;

                    // Compute total cost across all skills (excluding the first).
                    for (int i = 1; i < skills.size(); i++) {
                        totalCost += skills.get(i).cost;
                    }

                    // Index 0 is never priced or locked by this loop.
                    for (int i = 1; i < skills.size(); i++) {
                        Skill skill = skills.get(i);
                        // Bought indices are compared as JsonPrimitive numbers, so index i counts
                        // as bought when the array holds the number i.
                        boolean isBought = unlocked_skills.contains(new JsonPrimitive(i));

                        // skip the first skill of each type as we always want them to be accessible
                        if (skill.isSpecial && !firstSpecial) {
                            firstSpecial = true;
                            continue;
                        } else if (!skill.isSpecial && !firstMelee) {
                            firstMelee = true;
                            continue;
                        }

                        // Assign skill point price if not already set
                        if (skill.skillPointPrice == -1) {
                            // Give skills percentage wise skill points depending on how much they cost
                            float weight = totalCost > 0 ? skill.cost / totalCost : 1f / (skills.size() - 1);
                            // The price spreads a budget of 17 points by cost share, truncated,
                            // with a minimum of 1. Costs of 2, 3 and 5 out of a total of 10 give
                            // prices of 3, 5 and 8. With a total cost of 0, each of five skills
                            // gets 17/4 = 4.25, which becomes 4. A price is set only while it is
                            // still -1, so it is kept on later runs.
                            skill.skillPointPrice = (int) Math.max(1, weight * 17);
                        }

                        if (!isBought) {
                            // The replacement action ignores its argument. It messages the entity
                            // whose skills were registered, and only if that entity is a server
                            // player.
                            skill.executeSkill = (source) -> {
                                if (event.getSource() instanceof ServerPlayer p) {
                                    p.sendSystemMessage(Component.literal("You need to obtain more rebirths or be in rage mode in order to use this skill!"));
                                }
                            };
                            skill.setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath(MODID, "textures/ui/locked.png")));
                            skill.cost = 0;
                        }
                    }
                }
            }
        } else if (event.getSource().getData(Attachments.STAND_REBIRTH) < 4 && !event.getSource().getData(Attachments.IS_RAGE_ON)) {
            // allowed melee and special skills
            int allowedMeleeSkills = 1 + event.getSource().getData(Attachments.STAND_REBIRTH);
            // Melee allowance is 1+rebirths, and special allowance is rebirths-2 with a floor of
            // 0. At 3 rebirths that gives 4 melee and 1 special; below 3 rebirths the special
            // allowance is 0.
            int allowedSpecialSkills = Math.max(0,event.getSource().getData(Attachments.STAND_REBIRTH)-2);

            // map them
            ArrayList<Skill> meleeSkills = new ArrayList<>(skills.stream().filter(skill -> !skill.isSpecial).toList());
            // Both lists keep the order of skills, index 0 included, so trimming from the end
            // keeps the earliest skills of each kind.
            ArrayList<Skill> specialSkills = new ArrayList<>(skills.stream().filter(skill -> skill.isSpecial).toList());

            // remove them
            if (meleeSkills.size() > allowedMeleeSkills)
                for (int i = meleeSkills.size() - 1; i > allowedMeleeSkills; i--) meleeSkills.remove(i);
            if (specialSkills.size() > allowedSpecialSkills)
                for (int i = specialSkills.size() - 1; i > allowedSpecialSkills; i--) specialSkills.remove(i);

            // iterate through skills
            for (int i = 0; i < skills.size(); i++) {
                Skill skill = skills.get(i);
                // Membership is tested with contains, which uses Skill.equals. Any skill left out
                // of both trimmed lists is renamed and locked.
                if (!specialSkills.contains(skill) && !meleeSkills.contains(skill)) {
                    // if not allowed then mark as disabled, erase icon, and change function
                    skill.name = "[Locked]";
                    skill.executeSkill = (source) -> {
                        if (event.getSource() instanceof ServerPlayer p) {
                            p.sendSystemMessage(Component.literal("You need to obtain more rebirths or be in rage mode in order to use this skill!"));
                        }
                    };
                    skill.setIcon(Optional.of(ResourceLocation.fromNamespaceAndPath(MODID, "textures/ui/locked.png")));
                    skill.cost = 0;
                }
            }
        }
    }


    /**
     * After the summon skill runs on a server level, three bursts of ten menacing particles are
     * sent around the user. Each local offset is rotated by yaw: x += cos(yaw)*forward -
     * sin(yaw)*right and z += sin(yaw)*forward + cos(yaw)*right. At yaw 0 the first burst is at
     * (+0.4, +2.0, 0); at yaw 90 it moves to (0, +2.0, +0.4).
     */
    public static void summonParticlesWhenSummonStand(OnAbilityUsage.Post event){

        Level l = event.getSource().level();
        LivingEntity user = event.getSource();

        if (event.getSkill().icon.equals(Optional.of(ResourceLocation.fromNamespaceAndPath(MODID, "textures/ui/summon.png"))) && l instanceof ServerLevel level) {
            // Convert yaw to radians
            float yaw = (float) Math.toRadians(user.getYRot());

            // Define local offsets
            double offsetForward = 0.4;
            double offsetRight = 0.0;
            double offsetY = 2.0;

            // Compute horizontal position offset using yaw
            double x = user.position().x + Math.cos(yaw) * offsetForward - Math.sin(yaw) * offsetRight;
            double z = user.position().z + Math.sin(yaw) * offsetForward + Math.cos(yaw) * offsetRight;

            // y is unaffected by yaw
            double y = user.position().y + offsetY;

            // Each burst sends 10 particles with zero spread and a speed argument of 10.
            level.sendParticles(ModParticleTypes.MENACING_PARTICLE.get(), x, y, z, 10, 0.0, 0.0, 0.0, 10D);

            // The second burst is 0.9 back and 1.4 up. The third is 0.4 forward, 0.5 to the
            // negative side and 0.9 up, which at yaw 0 is (+0.4, +0.9, -0.5).
            offsetForward = -0.9;
            offsetRight = 0.0;
            offsetY = 1.4;

            // Compute horizontal position offset using yaw
            x = user.position().x + Math.cos(yaw) * offsetForward - Math.sin(yaw) * offsetRight;
            z = user.position().z + Math.sin(yaw) * offsetForward + Math.cos(yaw) * offsetRight;

            // y is unaffected by yaw
            y = user.position().y + offsetY;

            level.sendParticles(ModParticleTypes.MENACING_PARTICLE.get(), x, y, z, 10, 0.0, 0.0, 0.0, 10D);

            offsetForward = 0.4;
            offsetRight = -0.5;
            offsetY = 0.9;

            // Compute horizontal position offset using yaw
            x = user.position().x + Math.cos(yaw) * offsetForward - Math.sin(yaw) * offsetRight;
            z = user.position().z + Math.sin(yaw) * offsetForward + Math.cos(yaw) * offsetRight;

            // y is unaffected by yaw
            y = user.position().y + offsetY;

            level.sendParticles(ModParticleTypes.MENACING_PARTICLE.get(), x, y, z, 10, 0.0, 0.0, 0.0, 10D);
        }

    }

    /**
     * The game rule value n scales attack cooldowns. A positive n multiplies, a negative n divides
     * by |n|, and 0 leaves them unchanged. With 100 ticks, n = 3 gives 300 and n = -4 gives 25.
     * Rage then halves the result, so 300 becomes 150.
     */
    public static void changeCoolDownModifierAttack(OnCoolDownApplyAttack.Pre event){
        int amount = event.source.level().getGameRules().getInt(ModGameRules.MOTS_STAND_COOL_DOWN_MODIFIER_ATTACK);
        if(amount != 0){
            if(amount > 0) event.amount *= amount;
            else event.amount /= Math.abs(amount);
        }
        if(event.source.getData(Attachments.IS_RAGE_ON)) event.amount /= 2; // halve the cooldown while raging
    }
    /**
     * Same scaling as the attack version, but driven by the ability cooldown rule.
     */
    public static void changeCoolDownModifierAbility(OnCoolDownApplyAbility.Pre event){
        int amount = event.source.level().getGameRules().getInt(ModGameRules.MOTS_STAND_COOL_DOWN_MODIFIER_ABILITY);
        if(amount != 0){
            if(amount > 0) event.amount *= amount;
            else event.amount /= Math.abs(amount);
        }
        if(event.source.getData(Attachments.IS_RAGE_ON)) event.amount /= 2; // halve the cooldown while raging
    }
    /**
     * Caps time stops at the rule's limit in seconds, converted to ticks. A limit of 5 is 100
     * ticks, so a 200-tick request drops to 100 and an 80-tick request is left alone. Only
     * abilities equal to a new TimeStopAbility are cut, so other timed abilities keep their full
     * duration.
     */
    public static void changeTimeStopDuration(OnStandTimedAbilityEvent.Pre event){
        int amount = event.source.level().getGameRules().getInt(ModGameRules.MOTS_TIME_STOP_LIMIT);
        if((amount*20) < event.getDuration()){
            if(event.getAbility().equals(new StandTimeHandler.TimeStopAbility())) {
                event.setDuration(amount * 20);
            }
        }
    }

    /**
     * Adds one trade to level-1 cartographers: 10 emeralds for a locacaca. It can be used 3 times
     * before restock, gives the villager 2 experience and has a price multiplier of 0.1.
     */
    public static void addCustomTrades(VillagerTradesEvent event) {
        if(event.getType() == VillagerProfession.CARTOGRAPHER) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();
            ItemStack stack = new ItemStack(ModItems.LOCACACA.get());
            int villagerLevel = 1;
            trades.get(villagerLevel).add((trader, rand) -> new MerchantOffer(
                    //cost
                    new ItemCost(Items.EMERALD, 10),
                    //result
                    stack,
                    //maxUses
                    3,
                    //merchantExperience
                    2,
                    //priceMultiplier
                    0.1F)
            );
        }
    }

    /**
     * Client input hook. When the camera is on the player's own stand, every movement flag and
     * impulse is cleared from the player's input, so the keys only steer the stand through
     * onTickClient.
     */
    public static void onInputUpdate(MovementInputUpdateEvent event){
        if (StandHandler.getStand(event.getEntity()).isPresent() && StandHandler.getStand(event.getEntity()).get().equals(Minecraft.getInstance().getCameraEntity())) {
            event.getInput().jumping = false;
            event.getInput().shiftKeyDown = false;
            event.getInput().right = false;
            event.getInput().up = false;
            event.getInput().left = false;
            event.getInput().down = false;
            event.getInput().forwardImpulse = 0;
            event.getInput().leftImpulse = 0;
        }
    }

    /**
     * Binds sprite-set providers to both custom particle types. It was added inside the client
     * check in the constructor, so it runs only on the client.
     */
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticleTypes.MENACING_PARTICLE.get(), MenacingParticleProvider::new);
        event.registerSpriteSet(ModParticleTypes.BLOOD_PARTICLE.get(), BloodParticleProvider::new);
    }

    /**
     * Client tick that runs before the game's own tick. When the camera is a stand, key presses
     * become stand velocity. After that, a frozen tick rate locks a player who cannot move in time
     * stop and turns on an invert shader. When time is not frozen, the current look angles are
     * recorded and the saved input object is restored.
     */
    @OnlyIn(Dist.CLIENT)
    private static void onTickClient(ClientTickEvent.Pre event) {
        if (Minecraft.getInstance().getCameraEntity() instanceof StandEntity stand){
            if((Object) Minecraft.getInstance().player instanceof LocalPlayer p) {
                // While the player pilots a stand, its jumping is stopped and its current position
                // is sent to the server every tick.
                p.setJumping(false);
                p.connection.send(new ServerboundMovePlayerPacket.Pos(p.getX(), p.getY(), p.getZ(), p.onGround()));
            }
            // First-person view is switched to third-person back while the camera is on the stand.
            if(Minecraft.getInstance().options.getCameraType().isFirstPerson())
                Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
            Minecraft mc = Minecraft.getInstance();
            LocalPlayer player = mc.player;
            if (player == null) return;

            // Determine input intentions
            double forward = 0;
            double strafe = 0;
            double speedY = 0;

            // Each held key adds or subtracts standSpeed, so holding opposite keys together
            // cancels out to 0.
            if (mc.options.keyUp.isDown()) forward += stand.standSpeed();
            if (mc.options.keyDown.isDown()) forward -= stand.standSpeed();
            if (mc.options.keyLeft.isDown()) strafe += stand.standSpeed();
            if (mc.options.keyRight.isDown()) strafe -= stand.standSpeed();

            // Jump lifts the stand by standSpeed if it can fly. Otherwise it adds 0.4, and only
            // when the block 0.01 below its feet is not air.
            if (mc.options.keyJump.isDown()) {
                if (stand.canStandFly()) speedY += stand.standSpeed();
                else if(!stand.level().getBlockState(BlockPos.containing(stand.getX(), stand.getY() - 0.01, stand.getZ())).isAir()) speedY += 0.4;
            }
            if (mc.options.keyShift.isDown()) speedY -= stand.standSpeed();

            float yaw = stand.getYRot();
            double rad = Math.toRadians(yaw);

            // Calculate speed based on yaw
            double speedX = -Math.sin(rad) * forward + Math.cos(rad) * strafe;
            double speedZ = Math.cos(rad) * forward + Math.sin(rad) * strafe;

            Vec3 playerSpeed = new Vec3(speedX, speedY, speedZ);
            // The same velocity is sent to the server and also set on the stand locally.
            PacketDistributor.sendToServer(new ChangeStandVelocity(playerSpeed.x, playerSpeed.y, playerSpeed.z));
            stand.setDeltaMovement(playerSpeed);
        }
        LocalPlayer p = Minecraft.getInstance().player;
        // This part runs every client tick, whether or not a stand is piloted. When no local
        // player exists, p is null, and the resulting exception is swallowed by the empty catch.
        try {
            if (p.level().tickRateManager().isFrozen()) {
                // The invert post shader is loaded on every frozen tick and shut down on every
                // unfrozen tick.
                Minecraft.getInstance().gameRenderer.loadEffect(ResourceLocation.withDefaultNamespace("shaders/post/invert.json"));
                if (!StandHandler.canMoveInTimeStop(p)) {
                    // A player who cannot move has its input fields zeroed and its look forced
                    // back to the X_ROT/Y_ROT recorded before the freeze. Its input object is
                    // replaced with a blank Input so keys have no effect, and its walk and attack
                    // animations are reset.
                    p.input.forwardImpulse = 0;
                    p.input.leftImpulse = 0;
                    p.input.jumping = false;
                    p.input.shiftKeyDown = false;
                    p.input.up = false;
                    p.input.down = false;
                    p.setXRot(p.getData(Attachments.X_ROT));
                    p.setYRot(p.getData(Attachments.Y_ROT));
                    p.input = new Input();
                    p.walkAnimation.update(0, 1);
                    p.attackAnim = 0;
                }
            } else {
                // While time flows, the look angles are stored every tick for the lock above. The
                // first input object seen is kept in INPUT and put back each tick, which undoes
                // the blank Input swapped in during a freeze.
                p.setData(Attachments.Y_ROT, p.getYRot());
                p.setData(Attachments.X_ROT, p.getXRot());
                if (p.getData(Attachments.INPUT).isEmpty())
                    p.setData(Attachments.INPUT, Optional.of(p.input));
                p.input = p.getData(Attachments.INPUT).get();
                Minecraft.getInstance().gameRenderer.shutdownEffect();
            }
        } catch (Exception ignored) {
        }
    }

    private final Set<RelativeMovement> RELATIVE_FLAGS = new HashSet<>(Arrays.asList(RelativeMovement.X, RelativeMovement.Y, RelativeMovement.Z, RelativeMovement.X_ROT, RelativeMovement.Y_ROT));

    /**
     * Per-entity post-tick logic, run on both sides. On both sides it moves morphs, counts down
     * cooldown lists, stand rays, rage and animations, drives stand AI for non-players and applies
     * damage stored during a time stop. On the server only, it lifts the freeze when no entity has
     * time-stop ticks left, pins frozen entities in place, fills missing attachments with
     * defaults, regenerates stamina and syncs a player's stand state every tick. The server steps
     * sit in try blocks with empty catches, so a failure skips the rest of that block.
     */
    private static void onTick(EntityTickEvent.Post event) {
        // The morph entity is tied to its owner every tick. It is teleported to the owner's
        // position and made invisible, invulnerable, without AI, without gravity and without
        // physics.
        event.getEntity().getData(Attachments.MORPH).ifPresent(morph -> {
            morph.teleportTo(event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ());
            morph.noPhysics = true;
            morph.noCulling = true;
            morph.setInvulnerable(true);
            morph.setNoAi(true);
            morph.setInvisible(true);
            morph.setNoGravity(true);
            if (morph instanceof Dinosaur dinosaur) {
                // A Dinosaur morph copies the owner's crouch state into its synced entity data.
                morph.getEntityData().set(Dinosaur.IS_CROUCHING, event.getEntity().isCrouching());

                // if crouching
                if (event.getEntity().isCrouching()) {
                    // While the owner crouches and has a last-hurt mob, one crit particle is sent
                    // toward that mob. The morph was just teleported onto the owner, so the
                    // under-100 distance check holds.
                    if (event.getEntity() instanceof LivingEntity livingEntity && livingEntity.getLastHurtMob() != null && livingEntity.distanceTo(morph) < 100) {
                        LivingEntity target = livingEntity.getLastHurtMob();

                        // Direction from owner to target
                        Vec3 dir = target.position().subtract(livingEntity.position()).normalize();

                        // Slight random deviation
                        double noise = 0.4; // adjust for more/less spread
                        // Each axis gets up to ±0.2 of noise before normalising. The particle then
                        // sits 1.5 blocks along that direction from a point 1 block above the
                        // owner's feet.
                        dir = dir.add((Math.random() - 0.5) * noise,
                                (Math.random() - 0.5) * noise,
                                (Math.random() - 0.5) * noise).normalize();

                        // Particle spawn position with spread distance
                        double spread = 1.5; // how far in front of the owner
                        Vec3 spawnPos = livingEntity.position().add(0, 1.0, 0).add(dir.scale(spread));

                        if (livingEntity.level() instanceof ServerLevel l)
                            l.sendParticles(ParticleTypes.CRIT, spawnPos.x, spawnPos.y, spawnPos.z, 1, 0.0, 0.0, 0.0, 0.05);

                    }
                }

            }
        });
        // Each cooldown is a pair of a key and the ticks left. Every tick subtracts 1 from each
        // pair and drops any pair at 0 or below, so (x, 3) lasts three ticks.
        if (!event.getEntity().getData(Attachments.COOLDOWNS).isEmpty()) {
            // Decrease all cooldowns
            for (int i = 0; i < event.getEntity().getData(Attachments.COOLDOWNS).size(); i++) {
                // Decrease the cooldown amount
                event.getEntity().getData(Attachments.COOLDOWNS).set(i,
                        Pair.of(event.getEntity().getData(Attachments.COOLDOWNS).get(i).getFirst(),
                                event.getEntity().getData(Attachments.COOLDOWNS).get(i).getSecond() - 1));
            }

            // Remove all cooldowns that have reached zero
            event.getEntity().getData(Attachments.COOLDOWNS).removeIf(cooldown -> cooldown.getSecond() <= 0);
        }

        // The shared trait list is filled on the first entity tick: posting RegisterTraits lets
        // registerTraits append to it. Once it holds entries, later ticks skip this.
        if(traits.isEmpty()){
            NeoForge.EVENT_BUS.post(new RegisterTraits(traits));
        }

        // The stand ray counter counts down by one per tick until it reaches 0.
        if(event.getEntity().getData(Attachments.STAND_RAYS) > 0) event.getEntity().setData(Attachments.STAND_RAYS, event.getEntity().getData(Attachments.STAND_RAYS)-1);

        // A Dio boss with no passenger gets a new The World spawned riding it, and its skill list
        // is emptied.
        if(event.getEntity() instanceof DioBoss boss){
            if(boss.getPassengers().isEmpty()){
                TheWorld stand = new TheWorld(ModEntities.THE_WORLD.get(), boss.level());
                stand.moveTo(boss.position());
                stand.startRiding(boss);
                boss.level().addFreshEntity(stand);
                boss.setData(Attachments.SKILLS, new ArrayList<>());
            }
        }

        // Stand AI for non-player entities that have a stand. With no passenger, skills are
        // registered, skill 0 runs, skills are registered again, and a queued task then runs a
        // random skill. With a passenger, a mob uses a random skill when its target is within 5
        // blocks. A mob with no target does the same when some mob within 5 blocks targets it,
        // after first turning to face that mob's eyes.
        if(!(event.getEntity() instanceof Player) && event.getEntity().getData(Attachments.HAS_STAND)){
            if (event.getEntity().getPassengers().isEmpty()) {
                if(event.getEntity() instanceof LivingEntity l) {
                    StandHandler.registerSkills(l);
                    event.getEntity().setData(Attachments.SKILL, 0);
                    // this is safe bc after we reset the skill id, we set it to the list if available
                    StandHandler.executeSkill((LivingEntity) event.getEntity());
                    StandHandler.registerSkills(l);
                    // not dio
                    serverTaskExecutioner.tasks.add(
                            new Queue.Task(0, t -> {
                                // nextInt(1, size) picks from 1 to size-1, so index 0 is never
                                // chosen here. With 4 skills it yields 1, 2 or 3.
                                event.getEntity().setData(Attachments.SKILL, new Random().nextInt(1, event.getEntity().getData(Attachments.SKILLS).size()));
                                StandHandler.executeSkill((LivingEntity) event.getEntity());
                            })
                    );
                }
            } else {
                if(event.getEntity() instanceof Mob m){
                    if(m.getTarget() != null){
                        // One random skill is queued on every tick that this condition holds.
                        if(m.getTarget().distanceTo(event.getEntity()) <= 5 && !event.getEntity().getData(Attachments.SKILLS).isEmpty()) {
                            serverTaskExecutioner.tasks.add(
                                    new Queue.Task(0, t -> {
                                        // The pick is wrapped because nextInt(1, size) throws when
                                        // the list has fewer than 2 entries. In that case the
                                        // skill runs with whatever index was set before.
                                        try {
                                            event.getEntity().setData(Attachments.SKILL, new Random().nextInt(1, event.getEntity().getData(Attachments.SKILLS).size()));
                                        } catch (Exception ignored) {
                                        }
                                        StandHandler.executeSkill((LivingEntity) event.getEntity());
                                    })
                            );
                        }
                    } else{
                        // The hitbox, grown by 5 in every direction, is searched for mobs whose
                        // target is this mob.
                        m.level().getEntities(m, m.getHitbox().inflate(5)).forEach(
                                e -> {
                                    if(e instanceof Mob mob) {
                                        if(mob.getTarget() != null && mob.getTarget().is(m)) {
                                            m.lookAt(EntityAnchorArgument.Anchor.EYES, mob.getEyePosition());
                                            if(!event.getEntity().getData(Attachments.SKILLS).isEmpty()){
                                                serverTaskExecutioner.tasks.add(
                                                        new Queue.Task(0, t -> {
                                                            try {
                                                                event.getEntity().setData(Attachments.SKILL, new Random().nextInt(1, event.getEntity().getData(Attachments.SKILLS).size()));
                                                            } catch (Exception ignored) {
                                                            }
                                                            StandHandler.executeSkill((LivingEntity) event.getEntity());
                                                        })
                                                );
                                            }
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        }

        if (!event.getEntity().getPassengers().isEmpty()) {
            event.getEntity().setYBodyRot(event.getEntity().getYHeadRot()); // We cant let people rotate and fight weird
        }

        var entity = event.getEntity();

        // Damage collected in TIME_STOP_DAMAGE lands once the tick rate unfreezes, as one
        // mob-attack hit with the entity itself as the direct source. Invulnerability is removed
        // first so the hit is not ignored, and the stored amount is zeroed afterwards.
        if(!entity.level().tickRateManager().isFrozen() && entity.getData(Attachments.TIME_STOP_DAMAGE) > 0){
            entity.setInvulnerable(false);
            entity.hurt(new DamageSource(entity.level().damageSources().mobAttack((LivingEntity) entity).typeHolder(), entity, null), entity.getData(Attachments.TIME_STOP_DAMAGE));
            entity.setData(Attachments.TIME_STOP_DAMAGE, 0f);
        }

        // Rage drains by 0.25 per tick, except for stand id 17, where it does not drain. A rage
        // level of 50 lasts 200 ticks. When it reaches 0 it is clamped, rage is turned off and the
        // entity's data is synced.
        if(entity.getData(Attachments.IS_RAGE_ON)) {
            if(entity.getData(Attachments.STAND_ID) != 17) entity.setData(Attachments.RAGE_LEVEL, entity.getData(Attachments.RAGE_LEVEL) - 0.25);
            if(entity.getData(Attachments.RAGE_LEVEL) <= 0) {
                entity.setData(Attachments.RAGE_LEVEL, 0.0);
                entity.setData(Attachments.IS_RAGE_ON, false);
                StandHandler.syncData((LivingEntity) entity);
            }

        }

        // Steel ball items in a player's inventory take that player's current spin amount as their
        // speed, every tick.
        if (event.getEntity().hasData(Attachments.SPIN_AMOUNT)){
            if(event.getEntity() instanceof Player p){
                p.getInventory().items.forEach(
                    itemStack -> {
                        if(itemStack.is(ModItems.STEEL_BALL.get())){
                            Item item = itemStack.getItem();
                            if(item instanceof SteelBall ball){
                                ball.speed = p.getData(Attachments.SPIN_AMOUNT);
                            }
                        }
                    }
                );
            }
        }

        // The ray animation counter goes up by one each tick and is removed once it passes 62.
        // Starting from 0, it lasts 63 ticks.
        if (event.getEntity().hasData(Attachments.RAY_ANIMATION_TICK)) {
            event.getEntity().setData(Attachments.RAY_ANIMATION_TICK, event.getEntity().getData(Attachments.RAY_ANIMATION_TICK) + 1);
            if(event.getEntity().getData(Attachments.RAY_ANIMATION_TICK.get()) > 62) event.getEntity().removeData(Attachments.RAY_ANIMATION_TICK);
        }

        if(!entity.level().isClientSide){
            try{
                // While the server is frozen, every entity in every level is scanned for time-stop
                // ticks left. If none remain, the freeze is lifted. This scan runs once for each
                // ticking entity.
                if(event.getEntity().getServer().tickRateManager().isFrozen()){
                    AtomicBoolean anyoneHasTicksLeft = new AtomicBoolean(false);
                    event.getEntity().getServer().getAllLevels().forEach(
                            serverLevel -> serverLevel.getEntities().getAll().forEach(
                                    other -> {
                                        if(other.hasData(Attachments.TIME_STOP_TICKS_LEFT) && other.getData(Attachments.TIME_STOP_TICKS_LEFT) > 0) anyoneHasTicksLeft.set(true);
                                    }
                            )
                    );
                    if(!anyoneHasTicksLeft.get()) event.getEntity().getServer().tickRateManager().setFrozen(false);
                }
                // Position is recorded while time flows. During a freeze, an entity with no
                // time-stop ticks of its own is teleported back to that position every tick, so
                // only entities with ticks left can move.
                if(!entity.level().tickRateManager().isFrozen()) {
                    entity.setData(Attachments.OLD_POS.get(), entity.position());
                } else if(entity.getData(Attachments.TIME_STOP_TICKS_LEFT) <= 0) {
                    Vec3 pos = entity.getData(Attachments.OLD_POS);
                    entity.teleportTo(pos.x, pos.y, pos.z);
                }
            }catch (Exception ignored){}
            boolean markForUpdate = false;
            try {
                // During a freeze, a player who cannot move loses speed and velocity and has its
                // look locked. hurtMarked is set so the velocity reset is sent to the client. Both
                // cooldowns get +1 here and -1 further down, so they hold steady through the
                // freeze; a locked player's cooldowns are first raised to at least 1, so 0 becomes
                // 1, then 2, then 1 again. For every other entity the ability cooldown holds
                // steady while the attack cooldown keeps counting down.
                if(entity.getServer().tickRateManager().isFrozen()){
                    if (event.getEntity() instanceof Player player && !StandHandler.canMoveInTimeStop(player)) {
                        player.setSpeed(0);
                        entity.setDeltaMovement(new Vec3(0, 0, 0));
                        entity.hurtMarked = true;
                        if(entity.getData(Attachments.COOLDOWN_TIME_ABILITY) == 0) entity.setData(Attachments.COOLDOWN_TIME_ABILITY, 1);
                        if(entity.getData(Attachments.COOLDOWN_TIME_ATTACK) == 0) entity.setData(Attachments.COOLDOWN_TIME_ATTACK, 1);
                        entity.setXRot(entity.getData(Attachments.X_ROT));  // Lock rotation
                        entity.setYRot(entity.getData(Attachments.Y_ROT));
                        entity.setData(Attachments.COOLDOWN_TIME_ATTACK, entity.getData(Attachments.COOLDOWN_TIME_ATTACK) + 1);
                        markForUpdate = true;
                    }
                    entity.setData(Attachments.COOLDOWN_TIME_ABILITY, entity.getData(Attachments.COOLDOWN_TIME_ABILITY) + 1);
                }else{
                    // Look angles are stored while time flows, so the lock above has values to
                    // restore.
                    entity.setData(Attachments.Y_ROT, entity.getYRot());
                    entity.setData(Attachments.X_ROT, entity.getXRot());
                }
            }catch (Exception ignored){}

            try {
                // Missing attachments get defaults before any of them is read; STAND_ID defaults
                // to 0.
                if(!entity.hasData(Attachments.STAND_ID)) entity.setData(Attachments.STAND_ID, 0);
                // Idle effect for stand owners. The timer grows only while getSpeed() is exactly
                // 0.1f and drops to 0 otherwise. At 60 it falls back to 35, so a visible owner
                // sends the summon-style menacing bursts at tick 60 and then every 25 ticks after
                // that.
                if (entity.hasData(Attachments.HAS_STAND.get()) && entity.getData(Attachments.HAS_STAND.get())) {
                    if (!entity.hasData(Attachments.ENTITY_IDLE_TIMER.get())) {
                        entity.setData(Attachments.ENTITY_IDLE_TIMER, 0);
                    } else if (entity instanceof LivingEntity living) {
                        if (living.getSpeed() == 0.1f) {
                            entity.setData(Attachments.ENTITY_IDLE_TIMER, entity.getData(Attachments.ENTITY_IDLE_TIMER) + 1);

                            if (entity.getData(Attachments.ENTITY_IDLE_TIMER) == 60) {
                                entity.setData(Attachments.ENTITY_IDLE_TIMER, 35);

                                if (!living.isInvisible()) {
                                    Level l = entity.level();
                                    if (l instanceof ServerLevel level) {
                                        // Convert yaw to radians
                                        float yaw = (float) Math.toRadians(entity.getYRot());

                                        // Define local offsets
                                        double offsetForward = 0.4;
                                        double offsetRight = 0.0;
                                        double offsetY = 2.0;

                                        // Compute horizontal position offset using yaw
                                        double x = entity.position().x + Math.cos(yaw) * offsetForward - Math.sin(yaw) * offsetRight;
                                        double z = entity.position().z + Math.sin(yaw) * offsetForward + Math.cos(yaw) * offsetRight;

                                        // y is unaffected by yaw
                                        double y = entity.position().y + offsetY;

                                        level.sendParticles(
                                                ModParticleTypes.MENACING_PARTICLE.get(),x, y, z, 10, 0.0, 0.0, 0.0, 10D
                                        );

                                        offsetForward = -0.9;
                                        offsetRight = 0.0;
                                        offsetY = 1.4;

                                        // Compute horizontal position offset using yaw
                                        x = entity.position().x + Math.cos(yaw) * offsetForward - Math.sin(yaw) * offsetRight;
                                        z = entity.position().z + Math.sin(yaw) * offsetForward + Math.cos(yaw) * offsetRight;

                                        // y is unaffected by yaw
                                        y = entity.position().y + offsetY;

                                        level.sendParticles(
                                                ModParticleTypes.MENACING_PARTICLE.get(),x, y, z, 10, 0.0, 0.0, 0.0, 10D
                                        );

                                        offsetForward = 0.4;
                                        offsetRight = -0.5;
                                        offsetY = 0.9;

                                        // Compute horizontal position offset using yaw
                                        x = entity.position().x + Math.cos(yaw) * offsetForward - Math.sin(yaw) * offsetRight;
                                        z = entity.position().z + Math.sin(yaw) * offsetForward + Math.cos(yaw) * offsetRight;

                                        // y is unaffected by yaw
                                        y = entity.position().y + offsetY;

                                        level.sendParticles(
                                                ModParticleTypes.MENACING_PARTICLE.get(),x, y, z, 10, 0.0, 0.0, 0.0, 10D
                                        );
                                    }
                                }

                            }

                        } else {
                            entity.setData(Attachments.ENTITY_IDLE_TIMER, 0);
                        }
                    }
                }
                if(!entity.hasData(Attachments.TIME_STOP_TICKS_LEFT)) entity.setData(Attachments.TIME_STOP_TICKS_LEFT, 0);
                if(!entity.hasData(Attachments.X_ROT)) entity.setData(Attachments.X_ROT, 0f);
                if(!entity.hasData(Attachments.Y_ROT)) entity.setData(Attachments.Y_ROT, 0f);
                if(!entity.hasData(Attachments.COOLDOWN_TIME_ABILITY)) entity.setData(Attachments.COOLDOWN_TIME_ABILITY, 0);
                // Ripper eyes act each tick while their counter is above 0, on whatever the entity
                // looks at within 30 blocks. An entity takes 0.4 magic damage, with its
                // invulnerability window cleared so the hit lands every tick. Otherwise a
                // flammable block gets fire on the air block beside it, on the side back toward
                // the viewer's horizontal facing. When the counter ends, every player in the level
                // is told to turn the eyes off for this entity.
                if(entity.getData(VampirismAttachments.RIPPER_EYES_TC) > 0){
                    if(event.getEntity() instanceof LivingEntity source){
                        Entity e = StandHandler.getEntityUserIsLookingAt(source, 30);
                        if(e == null){
                            Vec3 pos = StandHandler.getBlockPlayerIslookingAt(source, 30);
                            if(pos != null){
                                BlockState blockState = source.level().getBlockState(BlockPos.containing(pos));
                                Direction direction = source.getDirection();
                                if(blockState.getFlammability(source.level(), BlockPos.containing(pos), direction) > 0){
                                    // burn it
                                    BlockPos pos2 = BlockPos.containing(pos).relative(direction.getOpposite());
                                    BlockState blockState2 = source.level().getBlockState(pos2);
                                    if(blockState2.isAir()) {
                                        source.level().setBlock(pos2, net.minecraft.world.level.block.Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);
                                    }
                                }
                            }
                        }else{
                            e.hurt(source.damageSources().magic(), 0.4f);
                            e.invulnerableTime = 0;
                        }
                        entity.setData(VampirismAttachments.RIPPER_EYES_TC, entity.getData(VampirismAttachments.RIPPER_EYES_TC) - 1);
                        if(entity.getData(VampirismAttachments.RIPPER_EYES_TC) <= 0) source.level().players().forEach(
                                p -> PacketDistributor.sendToPlayer((ServerPlayer) p, new ChangeSpaceRipperEyes(false, source.getStringUUID()))
                        );
                    }
                }
                if(!entity.hasData(Attachments.MAX_STAMINA)) entity.setData(Attachments.MAX_STAMINA, 0);
                if(!entity.hasData(Attachments.BREAK_BLOCKS)) entity.setData(Attachments.BREAK_BLOCKS, true);
                if(!entity.hasData(SoftAndWetAttachments.BUBBLE_TYPE)) entity.setData(SoftAndWetAttachments.BUBBLE_TYPE, 0);
                if(!entity.hasData(Attachments.STAMINA)) entity.setData(Attachments.STAMINA, 0);
                // Creative players are kept at full stamina every tick.
                if(entity instanceof Player p){
                    if(p.isCreative()) entity.setData(Attachments.STAMINA, entity.getData(Attachments.MAX_STAMINA));
                }
                if(!entity.hasData(Attachments.SKILL)) entity.setData(Attachments.SKILL, 0);
                // A stand owner with an empty skill list gets its skills registered and is marked
                // for a client update.
                if (entity.getData(Attachments.SKILLS).isEmpty() && entity.getData(Attachments.HAS_STAND)) {
                    markForUpdate = true;
                    StandHandler.registerSkills((LivingEntity) entity);
                }
                if (!entity.hasData(Attachments.HAS_STAND)) entity.setData(Attachments.HAS_STAND, false);
                if (!entity.hasData(Attachments.STAMINA_CD_TICK)) entity.setData(Attachments.STAMINA_CD_TICK, 0);
                // Both Tusk act values start at 1 and the oxygen level defaults to 2.
                if (!entity.hasData(TuskProgression.TUSK_ACT)) entity.setData(TuskProgression.TUSK_ACT, 1);
                if (!entity.hasData(TuskProgression.CURRENT_ACT)) entity.setData(TuskProgression.CURRENT_ACT, 1);
                if (!entity.hasData(WeatherReportAttachments.OXYGEN_LEVEL)) entity.setData(WeatherReportAttachments.OXYGEN_LEVEL, 2);
                if (!entity.hasData(Attachments.KNOWS_SPIN)) entity.setData(Attachments.KNOWS_SPIN, false);
                // The entity's trait, if it has one, gets its onTick callback.
                if(entity instanceof LivingEntity livingEntity){
                    Trait t = StandHandler.getEntityTrait(livingEntity);
                    if(t != null){
                        t.onTick.accept(livingEntity);
                    }
                }

                // For entities that know spin, spin decays by 0.1 per tick down to 0, so a value
                // of 8 lasts 80 ticks. A server player's new value is sent to every online player
                // on each of those ticks.
                if(!entity.hasData(Attachments.SPIN_AMOUNT)) entity.setData(Attachments.SPIN_AMOUNT, 0d);
                else if(entity.getData(Attachments.KNOWS_SPIN) && entity.getData(Attachments.SPIN_AMOUNT) > 0){
                    entity.setData(Attachments.SPIN_AMOUNT, Math.max(0, entity.getData(Attachments.SPIN_AMOUNT)-0.1));
                    if(entity instanceof ServerPlayer p){
                        p.getServer().getPlayerList().getPlayers().forEach(
                                p3 -> PacketDistributor.sendToPlayer(p3, new UpdatePlayerSpin(p.getData(Attachments.SPIN_AMOUNT), p.getUUID().toString()))
                        );
                    }
                }

                if (!entity.hasData(Attachments.COOLDOWN_TIME_ATTACK)) entity.setData(Attachments.COOLDOWN_TIME_ATTACK, 0);
                // Tusk act 3 becomes act 4 while the entity rides a horse with a spin amount of 8
                // or more.
                if(entity.getVehicle() instanceof Horse && entity.hasData(TuskProgression.TUSK_ACT) && entity.getData(TuskProgression.TUSK_ACT) == 3 && entity.getData(Attachments.SPIN_AMOUNT) >= 8) entity.setData(TuskProgression.TUSK_ACT, 4);

                // Time-stop ticks count down by one each tick. At 0 the ability cooldown is set to
                // 800. Every tick that changes the count marks the client for an update.
                if (entity.getData(Attachments.TIME_STOP_TICKS_LEFT) > 0) {
                    entity.setData(Attachments.TIME_STOP_TICKS_LEFT, (entity.getData(Attachments.TIME_STOP_TICKS_LEFT) - 1));
                    if(entity.getData(Attachments.TIME_STOP_TICKS_LEFT) == 0) entity.setData(Attachments.COOLDOWN_TIME_ABILITY, 800);
                    markForUpdate = true;
                }

                // The stamina regen period is 40 ticks, doubled to 80 at Tusk act 2. The counter
                // grows only while stamina differs from max and the entity is not blocking. When
                // it reaches the period, it resets and 1 stamina is added, unless stamina is
                // already full or the stand id is 10. At 40 ticks per point, 10 stamina takes 400
                // ticks.
                int amount = 40;
                if(entity.hasData(TuskProgression.TUSK_ACT) && entity.getData(TuskProgression.TUSK_ACT) == 2) amount = 80;

                if (entity.getData(Attachments.STAMINA_CD_TICK) >= amount) {
                    entity.setData(Attachments.STAMINA_CD_TICK, 0);
                    if (
                            entity.getData(Attachments.STAMINA) < entity.getData(Attachments.MAX_STAMINA) &&
                            entity.getData(Attachments.STAND_ID) != 10
                    ) {
                        entity.setData(Attachments.STAMINA, (entity.getData(Attachments.STAMINA) + 1));
                    }
                    markForUpdate = true;
                } else if (!entity.getData(Attachments.MAX_STAMINA).equals(entity.getData(Attachments.STAMINA)) && !entity.getData(Attachments.BLOCKING)) {
                    entity.setData(Attachments.STAMINA_CD_TICK, (entity.getData(Attachments.STAMINA_CD_TICK) + 1));
                }
                if(entity.getData(Attachments.COOLDOWN_TIME_ABILITY) > 0) entity.setData(Attachments.COOLDOWN_TIME_ABILITY, entity.getData(Attachments.COOLDOWN_TIME_ABILITY) -1);
                if(!entity.hasData(Attachments.OLD_POS.get())) entity.setData(Attachments.OLD_POS.get(), entity.position());
                if(!entity.hasData(Attachments.BLOCKING.get())) entity.setData(Attachments.BLOCKING.get(), false);
                if(!entity.hasData(VampirismAttachments.IS_VAMPIRE)) entity.setData(VampirismAttachments.IS_VAMPIRE, false);
                if(!entity.hasData(VampirismAttachments.BLOOD_COUNT)) entity.setData(VampirismAttachments.BLOOD_COUNT, 0.0);
                // Crouching sets BLOCKING, which also pauses stamina regen above. On the first
                // tick without crouching, BLOCKING is cleared and every player in the level is
                // told to set this entity's animation to "none".
                if(entity.isCrouching()){
                    LivingEntity user = (LivingEntity) entity;
                    user.setData(Attachments.BLOCKING, true);
                }else if (entity.getData(Attachments.BLOCKING)){
                    LivingEntity user = (LivingEntity) entity;
                    user.setData(Attachments.BLOCKING, false);
                    user.level().players().forEach(
                            player ->
                                PacketDistributor.sendToPlayer((ServerPlayer) player, new SetPlayerAnimation(entity.getStringUUID(), "none"))
                    );
                }
                if(entity.getData(Attachments.COOLDOWN_TIME_ATTACK) > 0) entity.setData(Attachments.COOLDOWN_TIME_ATTACK, entity.getData(Attachments.COOLDOWN_TIME_ATTACK) -1);
                if(entity.getData(Attachments.COOLDOWN_TIME_ATTACK_2) > 0) entity.setData(Attachments.COOLDOWN_TIME_ATTACK_2, entity.getData(Attachments.COOLDOWN_TIME_ATTACK_2) -1);


                // A vampire in daylight under open sky gets Wither II (added only when it is
                // absent, so it expires and is added again), Blindness II and Weakness II. At
                // night it gets Speed and a 1000-tick Night Vision, both refreshed every tick.
                if (entity.getData(VampirismAttachments.IS_VAMPIRE) && entity instanceof LivingEntity livingEntity) {
                    if (livingEntity.level().isDay()) {
                        if (livingEntity.level().canSeeSky(livingEntity.blockPosition())) {

                            if (!livingEntity.hasEffect(MobEffects.WITHER)) livingEntity.addEffect(new MobEffectInstance(MobEffects.WITHER, 20, 1, true, false));


                            livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 1, true, false));

                            livingEntity.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20, 1, true, false));
                        }
                    } else {
                        // If it is not day just give him night vision and speed
                        livingEntity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20, 0, true, false));
                        livingEntity.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 1000, 0, true, false));
                    }
                }

                // Both potency values are capped at 20 every tick.
                if(entity.getData(Attachments.STAND_SPECIAL_POTENCY) > 20) entity.setData(Attachments.STAND_SPECIAL_POTENCY, 20d);
                if(entity.getData(Attachments.STAND_ATTACK_POTENCY) > 20) entity.setData(Attachments.STAND_ATTACK_POTENCY, 20d);

                // When markForUpdate was set by any step above, the current time-stop tick count
                // is sent to the client.
                if (markForUpdate)
                    PacketDistributor.sendToPlayer((ServerPlayer) event.getEntity(), new ChangeStandTimeStopTicks(event.getEntity().getData(Attachments.TIME_STOP_TICKS_LEFT)));
                // Every server player is sent its full stand state, including the selected skill,
                // on every tick.
                if (entity instanceof ServerPlayer p) {
                    PacketDistributor.sendToPlayer(p, new SyncStandData(p.getData(Attachments.STAND_ID), p.getData(Attachments.COOLDOWN_TIME_ATTACK), p.getData(Attachments.COOLDOWN_TIME_ABILITY), p.getData(Attachments.STAMINA), p.getData(Attachments.SKILL), p.getData(Attachments.MAX_STAMINA)));
                }
            }catch (Exception ignored){}
        }
    }
}
