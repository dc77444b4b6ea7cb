/*
 * Describes one usable skill: its name, cost, whether it is special, an optional icon, whether it
 * can be held, and the action to run on a LivingEntity. The setters return the same instance, so
 * they can be chained right after construction.
 */
package net.zalvirex.mots.MotsApi;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class Skill {
    /**
     * Stores the consumer unchanged as the skill's action; holdable keeps its field default of
     * false.
     */
    public Skill(String name, Integer cost, Boolean isSpecial, Consumer<LivingEntity> entityConsumer) {
        this.name = name;
        this.cost = cost;
        this.isSpecial = isSpecial;
        this.executeSkill = entityConsumer;
    }

    /**
     * Like the first constructor, but the stored action also plays the given sound after the
     * entity action finishes.
     */
    public Skill(String name, Integer cost, Boolean isSpecial, Consumer<LivingEntity> entityConsumer, SoundEvent sound) {
        this.name = name;
        this.cost = cost;
        this.isSpecial = isSpecial;
        this.holdable = false;
        this.executeSkill = s -> {
            entityConsumer.accept(s);
            // With a null player, Level.playSound targets every nearby listener, using the AMBIENT
            // source at the entity's block position with volume 1 and pitch 1.
            s.level().playSound(null, s.blockPosition(),
                    sound, SoundSource.AMBIENT, 1f, 1f);
        };
    }

    public Skill setIcon(Optional<ResourceLocation> icon) {
        this.icon = icon;
        return this;
    }

    public Skill setHoldable(boolean holdable) {
        this.holdable = holdable;
        return this;
    }

    public Optional<ResourceLocation> icon = Optional.empty();
    public boolean holdable = false;
    public String name;
    /**
     * Assigned from an Integer parameter, so passing a null cost throws NullPointerException on
     * unboxing.
     */
    public int cost;
    public Boolean isSpecial;
    /**
     * Neither constructor sets this, so it stays -1 unless a caller assigns it directly.
     */
    public int skillPointPrice = -1;
    public Consumer<LivingEntity> executeSkill;
}
