/*
 * Event for a timed stand ability, carrying a duration in ticks, an ability type, and a source
 * entity that is set after construction. AbilityType subclasses name their ability by overriding
 * getAbilityType. Its equals compares that id against another AbilityType's id or directly against
 * a ResourceLocation. Listeners can cancel Pre or change its duration through setDuration, and
 * Post is raised when the ability ends.
 */
package net.zalvirex.mots.MotsApi.Events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class OnStandTimedAbilityEvent<T extends OnStandTimedAbilityEvent.AbilityType> extends Event {
    private T ability;
    private int duration;

    public static class AbilityType {
        @Override
        public boolean equals(Object obj) {
            // Accepts either form, so a listener can test
            // getAbility().equals(someResourceLocation) without building a type object.
            if(obj instanceof AbilityType abilityType){
                if(this.getAbilityType().equals(abilityType.getAbilityType())) return true;
            } else if(obj instanceof ResourceLocation resource){
                if(this.getAbilityType().equals(resource)) return true;
            }

            return false;
        }

        public ResourceLocation getAbilityType() {
            return null;
        }
    }

    public LivingEntity source = null;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int newDuration) {
        duration = newDuration;
    }

    public AbilityType getAbility() {
        return ability;
    }

    public OnStandTimedAbilityEvent(int time, T type) {
        ability = type;
        duration = time;
    }

    public static class Pre extends OnStandTimedAbilityEvent implements ICancellableEvent {

        public Pre(int time, AbilityType type) {
            super(time, type);
        }
    }

    public static class Post extends OnStandTimedAbilityEvent {

        public Post(int time, AbilityType type) {
            super(time, type);
        }
    }
}
