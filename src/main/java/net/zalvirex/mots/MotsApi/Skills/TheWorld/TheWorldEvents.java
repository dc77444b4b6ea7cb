/*
 * Two stand event handlers. onTimeStop sets the duration to 2400 for any time-stop ability event,
 * whoever owns it. onLivingDamage gives a low-health server player whose STAND_ID is 4 a 1-in-51
 * chance per hit to unlock HAS_TIME_STOP. On a successful roll the server is frozen for 60 queue
 * steps if it isn't already frozen, every player gets a chat line, the client is sent
 * EnableTimesStop and that hit's damage becomes 0.
 */
package net.zalvirex.mots.MotsApi.Skills.TheWorld;

import java.util.Random;

import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Events.OnStandTimedAbilityEvent;
import net.zalvirex.mots.MotsApi.StandTimeHandler;
import net.zalvirex.mots.PayLoads.EnableTimesStop;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class TheWorldEvents
{
    public static void onTimeStop(OnStandTimedAbilityEvent.Pre abilityEvent)
    {
        // Matches by equals against a fresh TimeStopAbility, so it relies on that type's equals.
        if (abilityEvent.getAbility().equals(new StandTimeHandler.TimeStopAbility()))
        {
            abilityEvent.setDuration(2400);
        }
    }

    public static void onLivingDamage(LivingDamageEvent.Pre event)
    {
        if (event.getEntity() instanceof ServerPlayer p)
        {
            // The threshold is 20% of max health from the health before this damage, for example 4
            // when max health is 20.
            if (event.getEntity().getHealth() <= (event.getEntity().getMaxHealth()/100)*20)
            {
                if (p.getData(Attachments.STAND_ID) == 4)
                {
                    if (!p.getData(TheWorldProgressionAttachments.HAS_TIME_STOP))
                    {
                        Random random = new Random();
                        // nextInt(51) yields 0 to 50, so only 50 passes: 1 chance in 51.
                        int value = random.nextInt(51);

                        if (value == 50)
                        {
                            p.setData(TheWorldProgressionAttachments.HAS_TIME_STOP, true);
                            // Freezes only if the server is not already frozen; the queued task
                            // unfreezes it 60 steps later.
                            if (!p.getServer().tickRateManager().isFrozen())
                            {
                                p.getServer().getPlayerList().getPlayers().forEach((player) -> {
                                    player.sendSystemMessage(Component.literal("<"+p.getDisplayName().getString()+"> What?, am i dead? is this my stand power??"));
                                });

                                p.getServer().tickRateManager().setFrozen(true);
                                Mots.serverTaskExecutioner.tasks.add(new Queue.Task(60, (task) ->
                                {
                                    p.getServer().tickRateManager().setFrozen(false);
                                }));
                            }
                            else
                            {
                                p.getServer().getPlayerList().getPlayers().forEach((player) -> {
                                    player.sendSystemMessage(Component.literal("<"+p.getDisplayName().getString()+"> Am i moving in stopped time? how is this possible"));
                                });
                            }

                            PacketDistributor.sendToPlayer(p, new EnableTimesStop(true));
                            // Damage is cancelled only on the hit that unlocks the ability.
                            event.setNewDamage(0);
                        }
                    }
                }
            }
        }
    }
}
