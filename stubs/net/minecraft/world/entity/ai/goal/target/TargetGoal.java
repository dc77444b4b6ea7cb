// Stand-in for Minecraft's TargetGoal: only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canUse() { return false; }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        // Losing sight ends it at once; Minecraft's goal waits some unseen ticks first.
        return target != null && target.isAlive() && target.level() == mob.level() && mob.distanceToSqr(target) <= followDistance() * followDistance()
                && (!mustSee || mob.hasLineOfSight(target));
    }

    @Override
    public void stop() { mob.setTarget(null); }

    protected double followDistance() {
        AttributeInstance range = mob.getAttribute(Attributes.FOLLOW_RANGE);
        // The 16 fallback differs from Minecraft, which reads the attribute with no fallback.
        return range == null ? 16.0 : range.getValue();
    }

    protected boolean canAttack(@Nullable LivingEntity target) {
        return target != null && target != mob && target.isAlive() && !target.isInvulnerable() && !mob.isAlliedTo(target)
                && (!(target instanceof Player player) || !player.isCreative());
    }
}
