/*
 * Defines a hostile boss mob that shows a yellow notched boss bar to players tracking it, melees
 * players and village mobs, and drops a bone item on death. Each AI step first checks for
 * sunlight: on a server-side burn tick it broadcasts chat lines, queues a server tick freeze and
 * unfreeze, and removes itself. Otherwise a synced cooldown counts down. When the cooldown is
 * zero, the boss has a rider and it is within 3 blocks of its target, it runs a random skill from
 * its attachment and restarts the cooldown at 100.
 */
package net.zalvirex.mots.ModEntities.custom.DioBrandoBoss;

import java.util.ArrayList;
import java.util.Random;

import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.Skill;
import net.zalvirex.mots.MotsApi.Skills.TheWorld.TwSkills;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DioBoss extends Monster {
    /**
     * Max health 300 is the denominator of the boss bar ratio computed in tick.
     */
    public static AttributeSupplier setAttributes() {
        return Monster.createMobAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.9)
                .add(Attributes.MAX_HEALTH, 300)
                .add(Attributes.ARMOR, 14)
                .add(Attributes.ATTACK_DAMAGE,4)
                .add(Attributes.FOLLOW_RANGE,16f)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.25f)
                .build();
    }

    /**
     * Skill cooldown counted in AI steps and kept in synced entity data, so it must be registered
     * in defineSynchedData before any get or set.
     */
    private static final EntityDataAccessor<Integer> COOLDOWN = SynchedEntityData.defineId(DioBoss.class, EntityDataSerializers.INT);
    private Level level;

    //PUBLIC DATASYNCHS
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(COOLDOWN, 0);
    }

    //BOSS BAR
    private final ServerBossEvent DioBossBar = new ServerBossEvent(
            Component.literal("DIO"),
            BossEvent.BossBarColor.YELLOW,
            BossEvent.BossBarOverlay.NOTCHED_20);
    @Override
    public void startSeenByPlayer(ServerPlayer serverPlayer) {
        super.startSeenByPlayer(serverPlayer);
        // The bar is server-side and shown per player: a player is added when tracking of this
        // entity starts for them and removed when it stops, so only players tracking it see the
        // bar.
        this.DioBossBar.addPlayer(serverPlayer);
    }
    @Override
    public void stopSeenByPlayer(ServerPlayer serverPlayer) {
        super.stopSeenByPlayer(serverPlayer);
        this.DioBossBar.removePlayer(serverPlayer);
    }

    public DioBoss(EntityType<DioBoss> type, Level world) {
        super(type, world);
        this.xpReward = 120;
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }

    @Override
    public void die(DamageSource pDamageSource) {
        super.die(pDamageSource);
        // The bone drops at this entity's position after the vanilla death handling has run.
        this.spawnAtLocation(new ItemStack(ModItems.DIO_BONE.get()));
    }

    @Override
    public void aiStep() {
        // Server only, so the broadcast, the tick freeze and the discard happen once rather than
        // on each client.
        if (this.isSunBurnTick() && !level().isClientSide()) {

            this.getServer().getPlayerList().getPlayers().forEach(p -> {
                p.sendSystemMessage(Component.literal("<DIO> WRYYYYYYYYYYYYYYYY THE WORLD!!! THE TIME IS FROZEN"));
                p.sendSystemMessage(Component.literal("DIO disappears, (boss escaped)").withStyle(ChatFormatting.GRAY).withStyle(ChatFormatting.ITALIC));
            });

            // Two server queue tasks are added with first arguments 0 and 15; the first sets the
            // tick rate manager frozen and the second clears it.
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(0, t -> this.getServer().tickRateManager().setFrozen(true)));
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(15, t -> this.getServer().tickRateManager().setFrozen(false)));

            // Discard removes the entity without a death, so die is not called and no bone drops.
            this.discard();
        }

        // The cooldown drops by one per AI step, so after a skill sets it to 100 the next skill
        // needs at least 100 more steps.
        if (entityData.get(COOLDOWN) > 0) {
            entityData.set(COOLDOWN, entityData.get(COOLDOWN)-1);
        } else {
            // With no passengers the skill branch is skipped; the early return keeps super.aiStep
            // from being called a second time below.
            if (getPassengers().isEmpty()) {

                super.aiStep();
                return;
            }
            if (getTarget() != null) {
                // If the target is out of range the cooldown stays at 0, so this check repeats on
                // every step.
                if (getTarget().distanceTo(this) < 3 && !level().isClientSide) {

                    ArrayList<Skill> skills = getData(Attachments.SKILLS);
                    Random r = new Random();
                    int value = 0;

                    // On an empty list, TwSkills.getSkills is called, the list is read again, its
                    // first entry is removed and both potencies are set; later calls pick from the
                    // stored list.
                    if (skills.size() < 1) {
                        TwSkills.getSkills(this);
                        skills = getData(Attachments.SKILLS);
                        skills.remove(0);
                        // nextInt(0, size) excludes the bound, so with 4 skills left the index is
                        // 0 to 3.
                        value = r.nextInt(0,skills.size());

                        setData(Attachments.STAND_SPECIAL_POTENCY, 5.0D);
                        setData(Attachments.STAND_ATTACK_POTENCY, 10.0D);
                    } else {
                        value = r.nextInt(0,skills.size());
                    }
                    skills.get(value).executeSkill.accept(this);
                    entityData.set(COOLDOWN, 100);
                }
            }

        }

        super.aiStep();

    }

    @Override
    public void tick() {
        // Progress is health over max health, e.g. 150 / 300 gives a half-full bar.
        DioBossBar.setProgress(this.getHealth() / this.getMaxHealth());
        super.tick();
    }

    @Override
    protected void registerGoals() {
        // Lower numbers run first. Target goals prefer players, then iron golems, villagers,
        // ravagers and pillagers, each needing the target to be seen.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1, true));
        this.goalSelector.addGoal(8, new MoveThroughVillageGoal(this,1,true,4,() -> {
            return false;
        }));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, Villager.class, true));
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(this, Ravager.class, true));
        this.targetSelector.addGoal(7, new NearestAttackableTargetGoal<>(this, Pillager.class, true));
    }

    public double getMyRidingOffset() {
        return -0.35D;
    }
}
