package net.zalvirex.mots.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * /cappy, for any player. The first-join tutorial line runs it on click. It spawns the Cappy guide
 * one block to the right of the player.
 */
public class Cappy {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("cappy")
                .executes(context -> spawnCappy(context.getSource())));
    }

    private static int spawnCappy(CommandSourceStack source) throws CommandSyntaxException {
        // A non-player source, such as the console, throws here and the command fails.
        ServerPlayer player = source.getPlayerOrException();
        Entity cappy = ModEntities.CAPPY.get().create(player.level());

        // The right-hand side of the player's facing: at yaw 0 the player faces +z and Cappy lands
        // at x - 1.
        double yaw = Math.toRadians(player.getYRot());
        // At yaw 90 the player faces -x and side is (0, 0, -1), so Cappy lands at z - 1, again on
        // the right hand.
        Vec3 side = new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
        cappy.moveTo(player.position().add(side));
        player.level().addFreshEntity(cappy);

        // false: only the player who ran it sees the message.
        source.sendSuccess(() -> Component.literal("Cappy appeared beside you"), false);
        return 1;
    }
}
