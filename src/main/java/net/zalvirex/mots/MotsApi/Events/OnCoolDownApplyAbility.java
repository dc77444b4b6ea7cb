/*
 * Event for putting an ability cooldown of amount on source, in a cancellable Pre form and a plain
 * Post form. Both fields are public and non-final, so any listener can rewrite the entity or the
 * amount.
 */
package net.zalvirex.mots.MotsApi.Events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class OnCoolDownApplyAbility extends Event
{
    public LivingEntity source;
    public int amount;

    public OnCoolDownApplyAbility(LivingEntity pSource, int pAmount)
    {
        amount = pAmount;
        source = pSource;
    }

    public static class Pre extends OnCoolDownApplyAbility implements ICancellableEvent
    {
        public Pre(LivingEntity pSource, int pAmount)
        {
            super(pSource, pAmount);
        }
    }

    public static class Post extends OnCoolDownApplyAbility
    {
        public Post(LivingEntity pSource, int pAmount)
        {
            super(pSource, pAmount);
        }
    }
}
