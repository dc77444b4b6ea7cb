// Stand-in for Minecraft's GiveCommand: /give <targets> <item> [count].
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GiveCommand {
    private static final ArgumentType<Item> ITEM = word -> {
        ResourceLocation id = ResourceLocation.tryParse(word);
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null) throw new CommandSyntaxException("Unknown item '" + word + "'");
        return item;
    };

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("give").requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("item", ITEM)
                                .executes(c -> give(c.getSource(), c.getArgument("item", Item.class), EntityArgument.getPlayers(c, "targets"), 1))
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .executes(c -> give(c.getSource(), c.getArgument("item", Item.class), EntityArgument.getPlayers(c, "targets"),
                                                IntegerArgumentType.getInteger(c, "count")))))));
    }

    private static int give(CommandSourceStack source, Item item, Collection<ServerPlayer> targets, int count) {
        // Unlike Minecraft, which refuses counts above a hundred default-size stacks, this stub
        // checks no upper bound on count.
        for (ServerPlayer player : targets) {
            int left = count;
            while (left > 0) {
                int size = Math.min(item.getDefaultMaxStackSize(), left);
                left -= size;
                ItemStack stack = new ItemStack(item, size);
                // This stub only drops leftovers, while Minecraft also removes the pickup delay
                // and targets the dropped item at the player.
                if (!player.getInventory().add(stack) || !stack.isEmpty()) player.spawnAtLocation(stack);
            }
        }
        String name = "[" + new ItemStack(item).getHoverName().getString() + "]";
        if (targets.size() == 1) {
            source.sendSuccess(() -> Component.literal("Gave " + count + " " + name + " to " + targets.iterator().next().getName().getString()), true);
        } else {
            source.sendSuccess(() -> Component.literal("Gave " + count + " " + name + " to " + targets.size() + " players"), true);
        }
        return targets.size();
    }
}
