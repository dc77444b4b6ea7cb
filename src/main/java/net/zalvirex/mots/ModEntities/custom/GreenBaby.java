/*
 * Defines a stationary tamable mob with no AI goals. The first time a server-side player interacts
 * with it, every online player is sent fourteen green chat lines at delays 20 through 280, and
 * then the interacting player's stand data is changed. All timing goes through
 * Mots.serverTaskExecutioner, whose tasks take a delay and a callback. The CHANTING flag stops the
 * chant from starting twice, and the entity discards itself when the final task runs.
 */
package net.zalvirex.mots.ModEntities.custom;

import java.util.ArrayList;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.Mots;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.zalvirex.mots.PayLoads.SyncStandData;
import net.zalvirex.mots.ServerQueue.Queue;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class GreenBaby extends TamableAnimal implements GeoEntity {

    /**
     * Set when the chant starts and never cleared in this class, so each GreenBaby runs the chant
     * at most once.
     */
    private static final EntityDataAccessor<Boolean> CHANTING = SynchedEntityData.defineId(GreenBaby.class, EntityDataSerializers.BOOLEAN);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(CHANTING, false);
    }

    public GreenBaby(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }


    @Override
    public boolean isFood(ItemStack itemStack) {
        return false;
    }

    public static AttributeSupplier setAttributes(){
        // 200 health and zero attack damage. With no goals, the mob neither wanders nor attacks.
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 200D)
                .add(Attributes.ATTACK_DAMAGE,0D)
                .add(Attributes.ATTACK_SPEED,1D)
                .add(Attributes.MOVEMENT_SPEED,0.2F)
                .build();
    }

    /**
     * Overridden empty without calling super, so no goals are registered for this mob.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(@NotNull ServerLevel serverLevel, @NotNull AgeableMob ageableMob) {
        return ModEntities.D4C.get().create(serverLevel);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A single controller whose predicate always requests the idle loop.
        controllerRegistrar.add(new AnimationController(this, "controller",0, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> animationState) {
        animationState.getController().setAnimation(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    private AnimatableInstanceCache cache =  new SingletonAnimatableInstanceCache(this);

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Proceeds only for a ServerPlayer and only while CHANTING is false. Setting the flag at
        // once means a second click during the chant reaches only super.mobInteract.
        if (!entityData.get(CHANTING) && player instanceof ServerPlayer) {
            entityData.set(CHANTING, true);
            ArrayList<String> phrases = getPhrases();
            // Each online player gets one task per phrase; with 3 players online that is 42
            // message tasks sharing the same 14 delays.
            player.getServer().getPlayerList().getPlayers().forEach(p -> {
                // Phrase i is queued at delay (i + 1) * 20, so index 0 goes at 20 and the last
                // one, index 13, at 280.
                for (int i = 0; i < phrases.size(); i++) {
                    // The index comes from the callback argument, the scheduled delay, as
                    // delay / 20 - 1: for example 60 → 2, "Desolation Row".
                    Mots.serverTaskExecutioner.tasks.add(new Queue.Task((i + 1) * 20, (delay) -> p.sendSystemMessage(Component.literal(phrases.get(delay / 20 - 1)).withStyle(ChatFormatting.GREEN))));
                }
            });
            // After the chant: stand 2 becomes stand 7, stand 4 goes over heaven
            Mots.serverTaskExecutioner.tasks.add(new Queue.Task(280, (task) -> {
                // This task uses 280, the same delay as the final phrase. The stand ID is read
                // when the task runs, not at the moment of the click.
                if (player.getData(Attachments.STAND_ID) == 2) {
                    // Dismounts every passenger of the player before the ID changes, which frees
                    // any stand riding its user, as the stands' tick methods expect through
                    // getVehicle.
                    player.getPassengers().forEach(Entity::stopRiding);
                    player.setData(Attachments.STAND_ID, 7);
                    // Skills are rebuilt for the new ID before the refreshed stand data is sent to
                    // the client, with 0 in the fifth field.
                    StandHandler.registerSkills(player);
                    // The cast holds because this task is queued only when player was a
                    // ServerPlayer.
                    PacketDistributor.sendToPlayer((ServerPlayer) player, new SyncStandData(player.getData(Attachments.STAND_ID), player.getData(Attachments.COOLDOWN_TIME_ATTACK), player.getData(Attachments.COOLDOWN_TIME_ABILITY), player.getData(Attachments.STAMINA), 0, player.getData(Attachments.MAX_STAMINA)));
                }else if (player.getData(Attachments.STAND_ID) == 4) {
                    player.setData(Attachments.OVER_HEAVEN,true);
                }
                // Discards the entity whatever the stand ID was, so a player with any other ID
                // only hears the chant.
                this.remove(Entity.RemovalReason.DISCARDED);
            }));
        }
        // The parent interaction runs on every call, the first one included.
        return super.mobInteract(player, hand);
    }

    @NotNull
    private static ArrayList<String> getPhrases() {
        // List position sets each phrase's delay, and repeated entries such as Rhinoceros beetle
        // are sent every time they appear.
        ArrayList<String> phrases = new ArrayList<>();
        phrases.add("Spiral staircase");
        phrases.add("Rhinoceros beetle");
        phrases.add("Desolation Row");
        phrases.add("Fig tart");
        phrases.add("Rhinoceros beetle");
        phrases.add("Via Dolorosa");
        phrases.add("Rhinoceros beetle");
        phrases.add("Singularity point");
        phrases.add("Giotto");
        phrases.add("Angel");
        phrases.add("Hydrangea");
        phrases.add("Rhinoceros beetle");
        phrases.add("Singularity point");
        phrases.add("Secret emperor");
        return phrases;
    }
}
