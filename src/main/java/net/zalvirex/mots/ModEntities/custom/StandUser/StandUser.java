/*
 * A hostile monster with a player body that chases and melees players, then iron golems,
 * villagers, ravagers and pillagers, in that target priority. It has higher health, speed and
 * damage than the player clone. Most of its overrides only delegate to the parent, so the
 * behaviour comes from the attributes and the goals.
 */
package net.zalvirex.mots.ModEntities.custom.StandUser;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class StandUser extends Monster {
    /**
     * 50 health, 4 attack damage and 0.9 movement speed make it much tougher than the player
     * clone.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.createMobAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.9)
                .add(Attributes.MAX_HEALTH, 50)
                .add(Attributes.ARMOR, 14)
                .add(Attributes.ATTACK_DAMAGE, 4f)
                .add(Attributes.FOLLOW_RANGE, 16)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.25)
                .build();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }


    @Override
    public void startSeenByPlayer(ServerPlayer pPlayer) {
        super.startSeenByPlayer(pPlayer);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer pPlayer) {
        super.stopSeenByPlayer(pPlayer);
    }



    private Level level;
    public StandUser(EntityType<StandUser> type, Level world) {
        super(type, world);
        // Killing it grants 120 experience points.
        this.xpReward = 120;
    }
    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }


    @Override
    public void die(DamageSource pCause) {
        super.die(pCause);
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
        // In the vanilla goal, the boolean limits village wandering to night, and the supplier
        // tells whether the mob can handle doors; here it always answers false.
        this.goalSelector.addGoal(8, new MoveThroughVillageGoal(this, 1.0, true, 4, () -> false));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
        // Each target goal passes true, so a target must be in line of sight. Players rank first
        // and pillagers last.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Raw type, unlike the Player, Ravager and Pillager goals. The generic argument is
        // inferred only where the diamond is written.
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal(this, Villager.class, true));
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(this, Ravager.class, true));
        this.targetSelector.addGoal(7, new NearestAttackableTargetGoal<>(this, Pillager.class, true));
    }
    /**
     * Lowers it 0.35 blocks when it rides another entity.
     */
    public double getMyRidingOffset()
    {
        return -0.35D;
    }


}
