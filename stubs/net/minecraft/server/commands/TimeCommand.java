// Stand-in for Minecraft's TimeCommand: /time set|add <value> and /time query daytime|gametime|day.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class TimeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // This stub parses time values as plain integer ticks, while Minecraft's time argument
        // also accepts the d, s and t unit suffixes, so a value such as "1d" fails to parse here.
        dispatcher.register(Commands.literal("time").requires(source -> source.hasPermission(2))
                .then(Commands.literal("set")
                        .then(Commands.literal("day").executes(c -> setTime(c.getSource(), 1000)))
                        .then(Commands.literal("noon").executes(c -> setTime(c.getSource(), 6000)))
                        .then(Commands.literal("night").executes(c -> setTime(c.getSource(), 13000)))
                        .then(Commands.literal("midnight").executes(c -> setTime(c.getSource(), 18000)))
                        .then(Commands.argument("time", IntegerArgumentType.integer(0)).executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time")))))
                .then(Commands.literal("add")
                        .then(Commands.argument("time", IntegerArgumentType.integer(0)).executes(c -> addTime(c.getSource(), IntegerArgumentType.getInteger(c, "time")))))
                .then(Commands.literal("query")
                        .then(Commands.literal("daytime").executes(c -> query(c.getSource(), (int) (c.getSource().getLevel().getDayTime() % 24000L))))
                        .then(Commands.literal("gametime").executes(c -> query(c.getSource(), (int) (c.getSource().getLevel().getGameTime() % Integer.MAX_VALUE))))
                        .then(Commands.literal("day").executes(c -> query(c.getSource(), (int) (c.getSource().getLevel().getDayTime() / 24000L % Integer.MAX_VALUE))))));
    }

    private static int setTime(CommandSourceStack source, int time) {
        for (ServerLevel level : source.getServer().getAllLevels()) level.setDayTime(time);
        source.sendSuccess(() -> Component.literal("Set the time to " + time), true);
        return (int) (source.getLevel().getDayTime() % 24000L);
    }

    private static int addTime(CommandSourceStack source, int amount) {
        for (ServerLevel level : source.getServer().getAllLevels()) level.setDayTime(level.getDayTime() + amount);
        int time = (int) (source.getLevel().getDayTime() % 24000L);
        source.sendSuccess(() -> Component.literal("Set the time to " + time), true);
        return time;
    }

    private static int query(CommandSourceStack source, int value) {
        source.sendSuccess(() -> Component.literal("The time is " + value), false);
        return value;
    }
}
