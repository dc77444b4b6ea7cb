package net.zalvirex.mots.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skills.Vampirism.VampirismAttachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

/**
 * /learnspin, for any player. Gyro offers it as a click. The player learns spin: KNOWS_SPIN
 * becomes true, the learn_spin advancement is awarded, and skills are registered again and synced.
 */
public class LearnSpin {
    /**
     * The advancement awarded below, in the mod's own namespace.
     */
    private static final ResourceLocation LEARN_SPIN = ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "learn_spin");

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("learnspin")
                .executes(context -> learnSpin(context.getSource())));
    }

    private static int learnSpin(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The checks run before anything is written, so a refused player is left unchanged.
        // Failures return 0 and success returns 1.
        if (player.getData(Attachments.KNOWS_SPIN)) {
            source.sendFailure(Component.literal("You already know spin"));
            return 0;
        }
        // The stone mask refuses anyone who knows spin, so a vampire is refused here the same way.
        if (player.getData(VampirismAttachments.IS_VAMPIRE)) {
            source.sendFailure(Component.literal("You need to get rid of vampirism first (use locacaca)"));
            return 0;
        }
        // The tutorial says the Steel Ball is used with Gyro to unlock spin; either hand counts, as
        // for the spin skills.
        if (!player.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.STEEL_BALL.get()) && !player.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.STEEL_BALL.get())) {
            source.sendFailure(Component.literal("You need to hold a Steel Ball to learn spin"));
            return 0;
        }

        // The flag is written before the skills are registered again below, so that registration
        // already sees it.
        player.setData(Attachments.KNOWS_SPIN, true);

        // Every remaining criterion is awarded, so the advancement completes whatever criteria it
        // defines. One that is already done is left alone.
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(player.server.getAdvancements().get(LEARN_SPIN));
        if (!progress.isDone()) {
            for (String s : progress.getRemainingCriteria()) {
                player.getAdvancements().award(player.server.getAdvancements().get(LEARN_SPIN), s);
            }
        }

        StandHandler.registerSkills(player);
        StandHandler.syncData(player);

        source.sendSuccess(() -> Component.literal("You learned spin"), false);
        return 1;
    }
}
