// Stand-in for Minecraft's OwnerHurtTargetGoal: only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.LivingEntity;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    /**
     * Minecraft's also checks sitting, hit time, wantsToAttack.
     */
    @Override
    public boolean canUse() {
        LivingEntity owner = tameAnimal.isTame() ? tameAnimal.getOwner() : null;
        return owner != null && canAttack(owner.getLastHurtMob()) && owner.getLastHurtMob() != tameAnimal;
    }

    @Override
    public void start() { mob.setTarget(tameAnimal.getOwner().getLastHurtMob()); }
}
