// Stand-in for Minecraft's EntityType: only what this mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Bat> BAT = Builder.of(Bat::new, MobCategory.AMBIENT).sized(0.5F, 0.9F).build("minecraft:bat");
    public static final EntityType<Bee> BEE = Builder.of(Bee::new, MobCategory.CREATURE).sized(0.7F, 0.6F).build("minecraft:bee");
    public static final EntityType<Creeper> CREEPER = Builder.of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F).build("minecraft:creeper");
    /**
     * Built with no factory, so create always returns null here, while Minecraft's enderman type
     * constructs an EnderMan.
     */
    public static final EntityType<Entity> ENDERMAN = Builder.<Entity>createNothing(MobCategory.MONSTER).sized(0.6F, 2.9F).build("minecraft:enderman");
    public static final EntityType<Frog> FROG = Builder.of(Frog::new, MobCategory.CREATURE).sized(0.5F, 0.5F).build("minecraft:frog");
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build("minecraft:lightning_bolt");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("minecraft:item");
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).build("minecraft:player");
    public static final EntityType<Villager> VILLAGER = Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).build("minecraft:villager");
    public static final EntityType<Pillager> PILLAGER = Builder.<Pillager>of(Pillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("minecraft:pillager");
    public static final EntityType<Horse> HORSE = Builder.<Horse>of(Horse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F).build("minecraft:horse");
    public static final EntityType<ZombieVillager> ZOMBIE_VILLAGER = Builder.<ZombieVillager>of(ZombieVillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("minecraft:zombie_villager");

    static {
        for (EntityType<?> type : new EntityType<?>[]{BAT, BEE, CREEPER, ENDERMAN, FROG, LIGHTNING_BOLT, ITEM, PLAYER, VILLAGER, PILLAGER, HORSE, ZOMBIE_VILLAGER}) {
            BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(type.id), type);
        }
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.id = id;
    }

    @Nullable
    public T create(Level level) { return factory.create(this, level); }

    public MobCategory getCategory() { return category; }

    public EntityDimensions getDimensions() { return dimensions; }

    public float getWidth() { return dimensions.width(); }

    public float getHeight() { return dimensions.height(); }

    public String getDescriptionId() { return "entity." + id.replace(':', '.'); }

    @Override
    public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> sized(float width, float height) {
            // Eye height always comes out as 0.85 of the height because the builder has no eye
            // height setter; Minecraft sets some types apart, such as the player at 1.62, where
            // this gives 1.53.
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, dimensions, id.contains(":") ? id : "minecraft:" + id);
        }
    }
}
