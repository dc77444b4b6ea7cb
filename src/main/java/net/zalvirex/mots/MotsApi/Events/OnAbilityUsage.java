/*
 * Event carrying the living entity that uses a skill and the skill itself. Pre implements
 * ICancellableEvent and Post does not. Only the skill can be replaced after construction, because
 * source has no setter.
 */
package net.zalvirex.mots.MotsApi.Events;

import net.zalvirex.mots.MotsApi.Skill;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class OnAbilityUsage extends Event {
    private LivingEntity source;
    private Skill ability;

    public Skill getSkill() {
        return ability;
    }

    /**
     * Lets a listener swap the skill this event carries, while the source stays fixed.
     */
    public void setSkill(Skill pSkill) {
        ability = pSkill;
    }

    public LivingEntity getSource() {
        return source;
    }

    public OnAbilityUsage(LivingEntity pSource, Skill pAbility) {
        ability = pAbility;
        source = pSource;
    }

    public static class Pre extends OnAbilityUsage implements ICancellableEvent {
        public Pre(LivingEntity pSource, Skill pAbility) {
            super(pSource, pAbility);
        }
    }

    public static class Post extends OnAbilityUsage {
        public Post(LivingEntity pSource, Skill pAbility) {
            super(pSource, pAbility);
        }
    }
}
