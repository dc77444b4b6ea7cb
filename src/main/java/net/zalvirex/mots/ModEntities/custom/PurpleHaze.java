/*
 * Defines a stand entity whose behaviour hinges on its user's IS_RAGE_ON attachment. While rage is
 * on, it counts as piloted and runs its own melee goals against any living entity except its
 * owner. It also refuses all damage, skips normal death, and keeps the user's stamina at maximum.
 * A purple boss bar showing the user's rage level is shown to players within 120 blocks. Without
 * rage it installs the base class's goals, and its AI is switched off whenever it is not piloted.
 */
package net.zalvirex.mots.ModEntities.custom;

import net.zalvirex.mots.ModEntities.Goals.StandMeleeAttackGoal;
import net.zalvirex.mots.MotsApi.Attachments;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class PurpleHaze extends StandEntity implements GeoEntity {


    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    /**
     * Returns a fixed 100 for the base class's distance limit.
     */
    @Override
    public int maxDistanceFromUser(){
        return 100;
    }

    public boolean canControlVehicle() {
        return false;
    }

    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public PurpleHaze(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    public static AttributeSupplier setAttributes(){
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.ATTACK_DAMAGE, 3D)
                .add(Attributes.ATTACK_SPEED, 1D)
                .add(Attributes.MOVEMENT_SPEED, 0.1F).build();
    }




    @Override
    protected void registerGoals() {
        // Both selectors are emptied first, so each call from tick replaces the goal set instead
        // of stacking a second copy of every goal.
        this.goalSelector.removeAllGoals(p->true);
        this.targetSelector.removeAllGoals(p->true);
        // With no user, or a user who is not raging, the base class's goals are installed instead.
        if (getUser()!=null){
            if (getUser().getData(Attachments.IS_RAGE_ON)){
                this.goalSelector.addGoal(0, new FloatGoal(this));
                // Lower numbers win: staying afloat comes first, then chasing and striking
                // targets, then wandering and looking around.
                this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.4, true));
                this.goalSelector.addGoal(2, new StandMeleeAttackGoal(this, 4));
                this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 0.2));
                this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
                this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, LivingEntity.class, 8.0F));
                // Searches for living entities at a random interval of about 100 ticks. It needs
                // line of sight but not a reachable path. While piloted it accepts anything except
                // the owner; when not piloted it accepts nothing.
                this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, LivingEntity.class, 100, true, false, (entity) -> {
                    if (this.isInPilot()) {
                        return entity != this.getOwner();
                    } else {
                        return false;
                    }
                }));
                return;
            }
        }
        super.registerGoals();
    }



    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel level, @NotNull AgeableMob ageableMob) {
        // Breeding produces no offspring.
        return null;
    }

    @Override
    public boolean canStandFly() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Transitions blend over 5 ticks, and the predicate never overrides a triggered clip while
        // one is playing.
        controllerRegistrar.add(new AnimationController<>(this, "controller",5, state->{
            if (!state.getController().isPlayingTriggeredAnimation()){
                // Horizontal speed above 0.002 in x or z while piloted plays walk. Piloted but
                // still plays idle_standing; otherwise idle2 plays. Vertical motion is ignored.
                if ((this.getDeltaMovement().x > 0.002 ||
                        this.getDeltaMovement().x < -0.002 ||
                        this.getDeltaMovement().z > 0.002 ||
                        this.getDeltaMovement().z < -0.002) && this.isInPilot())
                    state.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
                else
                if (this.isInPilot()){
                    state.getController().setAnimation(RawAnimation.begin().thenLoop("idle_standing"));
                }else {
                    state.getController().setAnimation(RawAnimation.begin().thenLoop("idle2"));
                }
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("summon", RawAnimation.begin().thenPlay("summon"))
                .triggerableAnim("strong punch", RawAnimation.begin().thenPlay("strong punch"))
                .triggerableAnim("ground slam", RawAnimation.begin().thenPlay("ground slam"))
                .triggerableAnim("jab", RawAnimation.begin().thenPlay("jab"))
                .triggerableAnim("stand leap", RawAnimation.begin().thenPlay("stand leap"))
                .triggerableAnim("kick", RawAnimation.begin().thenPlay("kick"))
                .triggerableAnim("barrage", RawAnimation.begin().thenPlay("barrage"))
                .triggerableAnim("throw", RawAnimation.begin().thenPlay("throw"))
        );
    }

    @Override
    public boolean isInPilot() {
        // The owner's rage is checked when an owner exists, and the user's only when there is no
        // owner. Either way, the base class's own pilot state also counts.
        if (this.getOwner()!=null){
            return this.getOwner().getData(Attachments.IS_RAGE_ON)||super.isInPilot();
        }else{
            if (this.getUser()!=null){
                return this.getUser().getData(Attachments.IS_RAGE_ON)||super.isInPilot();
            }
            return super.isInPilot();
        }
    }

    @Override
    public void die(DamageSource cause) {
        // While raging, death is cancelled by returning before super.die, so none of the base
        // death handling runs. The boss bar is cleared on both paths.
        if (this.getUser()!=null){
            if (this.getUser().getData(Attachments.IS_RAGE_ON)){
                bossEvent.removeAllPlayers();
                return;
            }
        }
        bossEvent.removeAllPlayers();
        super.die(cause);
    }

    @Override
    public boolean hurt(@NotNull DamageSource source, float amount) {
        // All damage is refused during rage by returning false, as if the hit did not land.
        if (this.getUser()!=null){
            if (this.getUser().getData(Attachments.IS_RAGE_ON)){
                return false;
            }
        }
        return super.hurt(source, amount);
    }

    /**
     * Boss bar for this entity, split into 20 notches. Players are added and removed in tick.
     */
    ServerBossEvent bossEvent = new ServerBossEvent(Component.literal("Purple haze rage"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_20);

    /**
     * A player who stops seeing the stand, as when it is discarded or unloaded or the player
     * leaves its level, is taken off the bar.
     */
    @Override
    public void stopSeenByPlayer(ServerPlayer serverPlayer) {
        super.stopSeenByPlayer(serverPlayer);
        bossEvent.removePlayer(serverPlayer);
    }

    @Override
    public void tick() {
        // Boss bar membership is handled on the server only. Without a user, or without rage, the
        // bar is emptied every tick.
        if (!level().isClientSide()){
            if (this.getUser()!=null){
                if (this.getUser().getData(Attachments.IS_RAGE_ON)){
                    // Refills the user's stamina to its maximum every tick for as long as rage
                    // lasts.
                    this.getUser().setData(Attachments.STAMINA,this.getUser().getData(Attachments.MAX_STAMINA));
                    level().players().forEach(player -> {
                        // Players in this level within 120 blocks join the bar and farther ones
                        // leave it. On a server level each player is a ServerPlayer, which the
                        // casts rely on.
                        if (player.distanceTo(this)<=120f){
                            bossEvent.addPlayer((ServerPlayer) player);
                        }else{
                            if(bossEvent.getPlayers().contains(player)){
                                bossEvent.removePlayer((ServerPlayer) player);
                            }
                        }
                        // Progress is rage level over 100, so 50 gives 0.5. It is set inside the
                        // per-player loop, so with no players in the level the progress and fog
                        // settings are left as they were.
                        bossEvent.setProgress((float)(this.getUser().getData(Attachments.RAGE_LEVEL)/100d));
                        bossEvent.setCreateWorldFog(true);
                    });
                }else{
                    bossEvent.removeAllPlayers();
                }
            }else{
                bossEvent.removeAllPlayers();
            }
        }
        // Runs on both sides. An unpiloted stand has its AI switched off, which halts the goals
        // registered above.
        setNoAi(!isInPilot());
        try{
            // If the entity it rides goes into rage, the stand dismounts and rebuilds its goals so
            // the rage set takes effect. Any exception in this block is ignored.
            if (this.isPassenger() && this.getVehicle().getData(Attachments.IS_RAGE_ON)) {
                if (this.isPassenger())
                    this.stopRiding();
                this.registerGoals();
            }
            // A mounted stand copies its vehicle's pitch and yaw onto body and head, so it turns
            // with the entity it rides.
            if (this.getVehicle()!=null) {
                Entity player = this.getVehicle();
                this.setXRot(player.getXRot());

                this.setYRot(player.getYRot());

                this.setYBodyRot(player.getYRot());

                this.setYHeadRot(player.getYRot());

                if (this.getVehicle().getAirSupply()<=0) {
                }
            }
        }catch (Exception ignored){

        }
        super.tick();
    }


    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    @Override
    public ResourceLocation getStandUserEntitySkin() {
        return ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls","textures/users/anasui.png");
    }
}
