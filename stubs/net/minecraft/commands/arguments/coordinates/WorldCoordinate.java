// Stand-in for Minecraft's WorldCoordinate: one coordinate of a command, absolute or relative (~) to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record WorldCoordinate(boolean relative, double value) {
    /**
     * Absolute whole numbers stay exactly as written here. Minecraft's WorldCoordinate.parseDouble
     * can add 0.5 to centre them.
     */
    public static WorldCoordinate parse(String word) throws CommandSyntaxException {
        boolean relative = word.startsWith("~");
        String number = relative ? word.substring(1) : word;
        if (relative && number.isEmpty()) return new WorldCoordinate(true, 0);
        try {
            return new WorldCoordinate(relative, Double.parseDouble(number));
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a coordinate, found '" + word + "'");
        }
    }

    public double get(double base) {
        return relative ? base + value : value;
    }
}
