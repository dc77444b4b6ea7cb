// Stand-in for Minecraft's ServerboundInteractPacket: a player attacking or using an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

public class ServerboundInteractPacket implements Packet {
    private final int entityId;
    private final InteractionHand hand;
    private final boolean usingSecondaryAction;

    private ServerboundInteractPacket(int entityId, InteractionHand hand, boolean usingSecondaryAction) {
        this.entityId = entityId;
        this.hand = hand;
        this.usingSecondaryAction = usingSecondaryAction;
    }

    public static ServerboundInteractPacket createAttackPacket(Entity entity, boolean usingSecondaryAction) {
        return new ServerboundInteractPacket(entity.getId(), null, usingSecondaryAction);
    }

    public static ServerboundInteractPacket createInteractionPacket(Entity entity, boolean usingSecondaryAction, InteractionHand hand) {
        return new ServerboundInteractPacket(entity.getId(), hand, usingSecondaryAction);
    }

    public Entity getTarget(ServerLevel level) {
        return level.getEntity(entityId);
    }

    public boolean isAttack() {
        // In this stub an attack is marked only by a null hand, while Minecraft's packet passes
        // its action to a handler.
        return hand == null;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public boolean isUsingSecondaryAction() {
        return usingSecondaryAction;
    }
}
