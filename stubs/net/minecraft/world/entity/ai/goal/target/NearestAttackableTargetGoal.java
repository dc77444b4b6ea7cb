// Stand-in for Minecraft's NearestAttackableTargetGoal: only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected final boolean mustReach;
    @Nullable
    protected final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        // mustReach is never consulted, unlike Minecraft, which then requires a path to the
        // candidate.
        this.mustReach = mustReach;
        this.selector = selector;
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        double range = followDistance();
        LivingEntity nearest = null;
        for (T candidate : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range))) {
            if (!canAttack(candidate) || selector != null && !selector.test(candidate) || mustSee && !mob.hasLineOfSight(candidate)) continue;
            if (nearest == null || mob.distanceToSqr(candidate) < mob.distanceToSqr(nearest)) nearest = candidate;
        }
        if (nearest == null) return false;
        // Assigns the target inside canUse; Minecraft's goal assigns it in start.
        mob.setTarget(nearest);
        return true;
    }
}
