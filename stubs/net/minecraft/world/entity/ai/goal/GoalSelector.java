// Stand-in for Minecraft's GoalSelector: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
        availableGoals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (filter.test(wrapped.getGoal())) {
                wrapped.stop();
                availableGoals.remove(wrapped);
            }
        }
    }

    /**
     * Runs every usable goal at once; Minecraft's selector lets only one goal hold each control
     * flag, with lower priority numbers winning.
     */
    public void tick() {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (!availableGoals.contains(wrapped)) continue;
            if (wrapped.isRunning() && !wrapped.canContinueToUse()) wrapped.stop();
            else if (!wrapped.isRunning() && wrapped.canUse()) wrapped.start();
            if (wrapped.isRunning()) wrapped.tick();
        }
    }
}
