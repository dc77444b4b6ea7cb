// Stand-in for Minecraft's ClientLevel: the client's copy of a level, mirroring the server's entities.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Unlike Minecraft's client level, which is filled from network packets, this one is kept in step
 * by mirror, which copies the server level's tick rate, clock and entities straight across.
 */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, true, registryAccess);
    }

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    public Iterable<Entity> entitiesForRendering() {
        return getEntities().getAll();
    }

    public void addEntity(Entity entity) {
        if (!NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) addFreshEntity(entity);
    }

    public void mirror(Level server, LocalPlayer local) {
        tickRateManager().setFrozen(server.tickRateManager().isFrozen());
        tickRateManager().setTickRate(server.tickRateManager().tickrate());
        tickRateManager().setFrozenTicksToRun(server.tickRateManager().frozenTicksToRun());
        if (server.getGameTime() % 20 == 0) {
            setGameTime(server.getGameTime());
            setDayTime(server.getDayTime());
        }
        Set<Integer> seen = new HashSet<>();
        for (Entity s : server.getAllEntities()) {
            Entity c = getEntity(s.getId());
            if (c == null) {
                // Other players get no client copy here, while Minecraft's client spawns them from
                // packets.
                if (s instanceof Player) continue;
                c = s.getType().create(this);
                if (c == null) continue;
                c.setId(s.getId());
                c.setUUID(s.getUUID());
                copy(s, c, true);
                addEntity(c);
            } else {
                copy(s, c, c != local);
            }
            seen.add(s.getId());
        }
        for (Entity c : getAllEntities()) {
            if (c != local && !seen.contains(c.getId())) c.setRemoved(Entity.RemovalReason.DISCARDED);
        }
        for (Entity s : server.getAllEntities()) {
            Entity c = getEntity(s.getId());
            Entity vehicle = s.getVehicle() == null ? null : getEntity(s.getVehicle().getId());
            if (c == null || c.getVehicle() == vehicle) continue;
            if (vehicle == null) c.stopRiding();
            else c.startRiding(vehicle, true);
        }
    }

    private static void copy(Entity s, Entity c, boolean rotation) {
        c.setPos(s.getX(), s.getY(), s.getZ());
        if (rotation) {
            c.setYRot(s.getYRot());
            c.setXRot(s.getXRot());
            c.setYHeadRot(s.getYHeadRot());
        }
        c.setDeltaMovement(s.getDeltaMovement());
        c.setOnGround(s.onGround());
        c.setPose(s.getPose());
        c.getEntityData().copyFrom(s.getEntityData());
        if (s instanceof TamableAnimal tamed && c instanceof TamableAnimal copy) {
            copy.setTame(tamed.isTame(), false);
            copy.setOwnerUUID(tamed.getOwnerUUID());
        }
    }

    public void setPassengers(int vehicleId, int[] passengerIds) {
        Entity vehicle = getEntity(vehicleId);
        if (vehicle == null) return;
        Set<Entity> riders = new HashSet<>();
        for (int id : passengerIds) {
            Entity passenger = getEntity(id);
            if (passenger == null) continue;
            riders.add(passenger);
            if (passenger.getVehicle() != vehicle) passenger.startRiding(vehicle, true);
        }
        for (Entity passenger : vehicle.getPassengers()) if (!riders.contains(passenger)) passenger.stopRiding();
    }
}
