package net.zalvirex.mots.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /rebirth, for any player with a stand. Both potencies must have reached the cap of the current
 * rebirth (getStandMaxPower: 7.5, 11.25, 15, then 20). A rebirth adds one to STAND_REBIRTH, which
 * raises that cap and unlocks more skills, and sets both potencies back to 0 so they grow again.
 * After 4 rebirths every skill is unlocked and the cap stays at 20, so no further rebirth is
 * possible.
 */
public class Rebirth {
    /**
     * After this many rebirths the cap stays at 20 and every skill is unlocked, so further
     * rebirths are refused.
     */
    private static final int MAX_REBIRTHS = 4;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("rebirth")
                .executes(context -> rebirth(context.getSource())));
    }

    private static int rebirth(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        if (!player.getData(Attachments.HAS_STAND)) {
            source.sendFailure(Component.literal("You need a stand to rebirth"));
            return 0;
        }
        int rebirths = player.getData(Attachments.STAND_REBIRTH);
        // Checked before the potency test, so a fully reborn stand is told so instead of being
        // asked for more potency.
        if (rebirths >= MAX_REBIRTHS) {
            source.sendFailure(Component.literal("You have already reached the maximum of " + MAX_REBIRTHS + " rebirths"));
            return 0;
        }
        double maxPower = StandHandler.getStandMaxPower(player);
        double attack = player.getData(Attachments.STAND_ATTACK_POTENCY);
        double special = player.getData(Attachments.STAND_SPECIAL_POTENCY);
        // Both must reach the cap. With a cap of 7.5, attack 7.5 and special 7.49 is refused.
        if (attack < maxPower || special < maxPower) {
            source.sendFailure(Component.literal("Your stand's attack and special potency must reach " + maxPower
                    + " before a rebirth (attack " + String.format("%.2f", attack) + ", special " + String.format("%.2f", special) + ")"));
            return 0;
        }

        // The rebirth count is written before the skills are registered and before the cap is read
        // again, so both already use the new count.
        player.setData(Attachments.STAND_REBIRTH, rebirths + 1);
        player.setData(Attachments.STAND_ATTACK_POTENCY, 0.0);
        player.setData(Attachments.STAND_SPECIAL_POTENCY, 0.0);

        StandHandler.registerSkills(player);
        StandHandler.syncData(player);

        // Read after the increment, so the message shows the raised cap: after the first rebirth
        // 7.5 becomes 11.25.
        double newMaxPower = StandHandler.getStandMaxPower(player);
        source.sendSuccess(() -> Component.literal("Rebirth " + (rebirths + 1) + ": your stand's potency was reset, its cap is now " + newMaxPower), false);
        return 1;
    }
}
