// Stand-in for Minecraft's OwnerHurtByTargetGoal: only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.LivingEntity;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    /**
     * Minecraft's also checks sitting, hit time, wantsToAttack.
     */
    @Override
    public boolean canUse() {
        LivingEntity owner = tameAnimal.isTame() ? tameAnimal.getOwner() : null;
        return owner != null && canAttack(owner.getLastHurtByMob()) && owner.getLastHurtByMob() != tameAnimal;
    }

    @Override
    public void start() { mob.setTarget(tameAnimal.getOwner().getLastHurtByMob()); }
}
