/*
 * Event for an attack cooldown of amount on source, shaped like the ability-cooldown event. Pre is
 * cancellable, Post is not, and both public fields stay writable by listeners.
 */
package net.zalvirex.mots.MotsApi.Events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class OnCoolDownApplyAttack extends Event{
    public LivingEntity source;
    public int amount;

    public OnCoolDownApplyAttack(LivingEntity pSource, int pAmount) {
        amount = pAmount;
        source = pSource;
    }

    public static class Pre extends OnCoolDownApplyAttack implements ICancellableEvent {
        public Pre(LivingEntity pSource, int pAmount) {
            super(pSource, pAmount);
        }
    }

    public static class Post extends OnCoolDownApplyAttack {
        public Post(LivingEntity pSource, int pAmount) {
            super(pSource, pAmount);
        }
    }
}
