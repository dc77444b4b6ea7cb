// Stand-in for Minecraft's Horse: only what this mod calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Horse extends Animal {
    public Horse(EntityType<? extends Horse> type, Level level) {
        super(type, level);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Any player mounts whenever the horse has no rider; Minecraft's horse also handles
        // feeding, saddling, taming and babies.
        if (!getPassengers().isEmpty()) return InteractionResult.PASS;
        player.startRiding(this);
        return InteractionResult.SUCCESS;
    }
}
