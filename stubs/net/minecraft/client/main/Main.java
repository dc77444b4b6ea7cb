// Stand-in for Minecraft's client Main: plays a single-player game, one typed line per player action, and prints what the player is told.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class Main {
    public static void main(String[] args) throws IOException {
        Game game = Game.start();
        int printed = print(game.output(), 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println(line.isBlank() ? "> (a second passes)" : "> " + line.strip());
            game.type(line);
            printed = print(game.output(), printed);
        }
    }

    private static int print(List<String> lines, int from) {
        for (int i = from; i < lines.size(); i++) System.out.println("  " + lines.get(i));
        return lines.size();
    }
}
