/*
 * Describes a trait identified by a fixed UUID, with a display name, a description and two
 * callbacks. One callback receives the living entity each tick and the other receives the hit
 * payload. The setters return this, so a trait can be built in one chained expression. Every
 * callback defaults to a no-op, so unset callbacks can still be invoked.
 */
package net.zalvirex.mots.MotsApi;

import com.mojang.datafixers.util.Pair;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

public class Trait {
    private final UUID traitUUID;

    public Trait(UUID uuid) {
        traitUUID = uuid;
    }

    public UUID getUUID() {
        return traitUUID;
    }

    /**
     * Both default to empty strings and are public and mutable, like the callbacks.
     */
    public String name = "";
    public String description = "";
    public Consumer<LivingEntity> onTick = (o) -> {};
    /**
     * The payload is ((target, attacker), damage), the order in which StandHandler.executeMeleAttack
     * passes it.
     */
    public Consumer<Pair<Pair<LivingEntity, LivingEntity>, Float>> onHitEnemy = (o) -> {};

    public Trait setOnTickEvent(Consumer<LivingEntity> e){
        onTick = e;
        return this;
    }

    public Trait setOnHitEnemyEvent(Consumer<Pair<Pair<LivingEntity, LivingEntity>, Float>> e){
        onHitEnemy = e;
        return this;
    }

    public Trait setName(String n){
        name = n;
        return this;
    }

    public Trait setDescription(String n){
        description = n;
        return this;
    }

}
