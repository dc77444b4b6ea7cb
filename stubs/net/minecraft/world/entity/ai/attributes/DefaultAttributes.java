// Stand-in for Minecraft's DefaultAttributes: only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // These types get generic builders, not their own as in Minecraft, so values such as the
        // bee's health and speeds differ.
        put(EntityType.PLAYER, Player.createAttributes().build());
        put(EntityType.BAT, Mob.createMobAttributes().build());
        put(EntityType.BEE, Mob.createMobAttributes().add(Attributes.FLYING_SPEED).add(Attributes.ATTACK_DAMAGE).build());
        put(EntityType.FROG, Mob.createMobAttributes().add(Attributes.ATTACK_DAMAGE).build());
        put(EntityType.CREEPER, Monster.createMonsterAttributes().build());
        put(EntityType.VILLAGER, Mob.createMobAttributes().build());
        put(EntityType.PILLAGER, Monster.createMonsterAttributes().build());
        put(EntityType.ZOMBIE_VILLAGER, Monster.createMonsterAttributes().build());
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    /**
     * An unlisted type falls back to plain living-entity attributes here; Minecraft's lookup
     * returns null.
     */
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        return supplier != null ? supplier : LivingEntity.createLivingAttributes().build();
    }
}
