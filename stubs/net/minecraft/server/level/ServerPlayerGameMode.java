// Stand-in for Minecraft's ServerPlayerGameMode: only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // This stub has no spectator check, unlike Minecraft, where a spectator's item use passes.
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResultHolder<ItemStack> holder = stack.use(level, player, hand);
        ItemStack result = holder.getObject();
        if (result == stack && result.getCount() == count || holder.getResult() == InteractionResult.FAIL) return holder.getResult();
        if (result != stack) player.setItemInHand(hand, result);
        if (result.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return holder.getResult();
    }

    public boolean destroyBlock(BlockPos pos) {
        return player.level().destroyBlock(pos, true);
    }
}
