/*
 * Declares the codecs for the three item data records and the deferred register that holds every
 * mod item. Each item is created by a supplier that runs when the register is processed, not when
 * the class loads. Several items pass rarity, stack size or a default data component through
 * Item.Properties. Components reads the codecs here while registering its types, and the disk and
 * bone items read those component holders back, so the component types must be registered before
 * these suppliers run. register attaches only the item register to the bus.
 */
package net.zalvirex.mots.ModItems;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

import net.zalvirex.mots.ModBlocks.Blocks;
import net.zalvirex.mots.ModItems.DataComponents.CmoonRecord;
import net.zalvirex.mots.ModItems.DataComponents.Components;
import net.zalvirex.mots.ModItems.DataComponents.KillerQueenItemBombRecord;
import net.zalvirex.mots.ModItems.DataComponents.StandDiskRecord;
import net.zalvirex.mots.ModItems.custom.ArrowHead;
import net.zalvirex.mots.ModItems.custom.DioBone;
import net.zalvirex.mots.ModItems.custom.EyeOFTheSaintCorpse;
import net.zalvirex.mots.ModItems.custom.HearthOFTheSaintCorpse;
import net.zalvirex.mots.ModItems.custom.KnifeItem;
import net.zalvirex.mots.ModItems.custom.LeftArmOFTheSaintCorpse;
import net.zalvirex.mots.ModItems.custom.Locacaca;
import net.zalvirex.mots.ModItems.custom.Rocacaca;
import net.zalvirex.mots.ModItems.custom.StandDisk;
import net.zalvirex.mots.ModItems.custom.StandTablet;
import net.zalvirex.mots.ModItems.custom.SteelBall;
import net.zalvirex.mots.ModItems.custom.StoneMask;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * The saved key for the alive flag is "is_alive", not the record field name, so stored stacks
     * depend on this string staying the same.
     */
    public static final Codec<CmoonRecord> CMOON_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("kills").forGetter(CmoonRecord::kills),
            Codec.BOOL.fieldOf("is_alive").forGetter(CmoonRecord::alive)
    ).apply(instance, CmoonRecord::new));

    public static final Codec<KillerQueenItemBombRecord> KILLER_QUEEN_BOMB_ITEM_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("owner_uuid_kq_bomb").forGetter(KillerQueenItemBombRecord::ownerUUID)
    ).apply(instance, KillerQueenItemBombRecord::new));

    /**
     * The group order must match the record constructor, because apply passes the decoded values
     * by position: stand_id, max_stamina, damage_level, special_level, damage_resistance, rebirth.
     */
    public static final Codec<StandDiskRecord> STAND_DISK_RECORD_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("stand_id").forGetter(StandDiskRecord::standId),
            Codec.DOUBLE.fieldOf("max_stamina").forGetter(StandDiskRecord::maxStamina),
            Codec.DOUBLE.fieldOf("damage_level").forGetter(StandDiskRecord::damageLevel),
            Codec.DOUBLE.fieldOf("special_level").forGetter(StandDiskRecord::specialLevel),
            Codec.DOUBLE.fieldOf("damage_resistance").forGetter(StandDiskRecord::damageResistance),
            Codec.INT.fieldOf("rebirth").forGetter(StandDiskRecord::rebirth)
    ).apply(instance, StandDiskRecord::new));

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("manifestation_of_the_souls");

    public static final Supplier<Locacaca> LOCACACA = ITEMS.register("locacaca",
            () -> new Locacaca(new Item.Properties()));
    /**
     * The registry name "core" belongs to this plain raw item, separate from the "meteorite_core"
     * block item below.
     */
    public static final Supplier<Item> METEORITE_CORE_RAW = ITEMS.register("core",
            () -> new Item(new Item.Properties()));


    public static final Supplier<Rocacaca> ROCACACA = ITEMS.register("rocacaca",
            () -> new Rocacaca(new Item.Properties()));

    /**
     * The block supplier is called when this item is built, so the block must already be
     * registered by then.
     */
    public static final Supplier<BlockItem> METEORITE_CORE = ITEMS.register("meteorite_core",
            () -> new BlockItem(Blocks.JOJO_METEORITE_CORE.get(), new Item.Properties()));

    public static final Supplier<HearthOFTheSaintCorpse> SAINT_CORPSE_HEARTH = ITEMS.register("saint_corpse_hearth",
            () -> new HearthOFTheSaintCorpse(new Item.Properties().rarity(Rarity.EPIC)));

    public static final Supplier<EyeOFTheSaintCorpse> SAINT_CORPSE_EYE = ITEMS.register("eye_of_the_corpse",
            () -> new EyeOFTheSaintCorpse(new Item.Properties().rarity(Rarity.EPIC)));

    public static final Supplier<LeftArmOFTheSaintCorpse> SAINT_CORPSE_LEFT_ARM = ITEMS.register("leftarm",
            () -> new LeftArmOFTheSaintCorpse(new Item.Properties().rarity(Rarity.EPIC)));

    /**
     * stacksTo(1) keeps each steel ball in its own slot.
     */
    public static final Supplier<SteelBall> STEEL_BALL = ITEMS.register("steel_ball",
            () -> new SteelBall(new Item.Properties().rarity(Rarity.RARE).stacksTo(1)));

    public static final Supplier<ArrowHead> STAND_ARROW = ITEMS.register("arrow",
            () -> new ArrowHead(new Item.Properties().rarity(Rarity.RARE)));

    /**
     * Every new disk starts with a StandDiskRecord holding zero for each stat. value() resolves
     * the component holder, which fails if data components have not been registered yet.
     */
    public static final Supplier<StandDisk> STAND_DISK = ITEMS.register("stand_disk",
            () -> new StandDisk(new Item.Properties().rarity(Rarity.UNCOMMON).stacksTo(1).component(Components.STAND_DISK.value(), new StandDiskRecord(0, 0, 0, 0, 0, 0))));

    /**
     * New bones start with zero kills and not alive. DioBone.use switches alive on and reads kills
     * from this component.
     */
    public static final Supplier<DioBone> DIO_BONE = ITEMS.register("dio_bone",
            () -> new DioBone(new Item.Properties().rarity(Rarity.EPIC).component(Components.CMOON_COMPONENT.value(),  new CmoonRecord(0, false))));

    public static final Supplier<KnifeItem> KNIFE = ITEMS.register("knife",
            () -> new KnifeItem(new Item.Properties().rarity(Rarity.UNCOMMON)));

    public static final Supplier<StandTablet> STAND_TABLET = ITEMS.register("stand_tablet",
            () -> new StandTablet(new Item.Properties().rarity(Rarity.EPIC)));

    public static final Supplier<StoneMask> STONE_MASK = ITEMS.register("stone_mask",
            () -> new StoneMask(new Item.Properties().rarity(Rarity.UNCOMMON).stacksTo(1)));

    /**
     * A plain Item with no behaviour of its own; it is not listed in the creative tab.
     */
    public static final Supplier<Item> ACTIVE_STONE_MASK = ITEMS.register("active_stone_mask",
            () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON).stacksTo(1)));

    /**
     * Must be given the mod event bus during mod construction so the items are registered while
     * registries are still open.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
