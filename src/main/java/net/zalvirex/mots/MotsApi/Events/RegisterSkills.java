/*
 * Event marking skill registration for one living entity, with a cancellable Pre and a plain Post.
 * The source is fixed at construction and read through getSource.
 */
package net.zalvirex.mots.MotsApi.Events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RegisterSkills extends Event {
    private LivingEntity source;

    public LivingEntity getSource() {
        return source;
    }

    public RegisterSkills(LivingEntity pSource) {
        source = pSource;
    }

    public static class Pre extends RegisterSkills implements ICancellableEvent {
        public Pre(LivingEntity pSource) {
            super(pSource);
        }
    }

    public static class Post extends RegisterSkills {
        public Post(LivingEntity pSource) {
            super(pSource);
        }
    }
}
