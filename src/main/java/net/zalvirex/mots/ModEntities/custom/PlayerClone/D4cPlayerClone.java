/*
 * A tamable mob that takes on a player's look: the owner's UUID and name sit in synced entity
 * data, are saved under "owner_uuid" and "name", and are read back only when the UUID key exists.
 * On the client, the renderer calls updatePlayerTexture every frame. That method polls the
 * game-profile lookup for the owner without waiting, asks the skin manager to load the skin, and
 * stores the texture when the load completes, while getPlayerSkin hands back the current value.
 * The clone holds no equipment through the slot overrides, and it fights for its owner through
 * vanilla AI goals.
 */
package net.zalvirex.mots.ModEntities.custom.PlayerClone;

import com.mojang.authlib.GameProfile;

import java.util.Collections;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NonTameRandomTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SkullBlockEntity;

public class D4cPlayerClone extends TamableAnimal {
    public SimpleContainer armour = new SimpleContainer(4);
    /**
     * Synced so the client-side renderer can read the owner UUID for the skin lookup. Every write
     * here uses Optional.of, so the value is always present.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.defineId(D4cPlayerClone.class,
            EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Synced string stored under "name" when saved. It is only restored together with the UUID.
     */
    private static final EntityDataAccessor<String> OWNER_NAME = SynchedEntityData.defineId(D4cPlayerClone.class,
            EntityDataSerializers.STRING);

    @Nullable
    private static GameProfileCache profileCache;
    /**
     * Movement speed 0.3 is slow next to the StandUser's 0.9. Armor 14 and half knockback
     * resistance make up for the 20 health points.
     */
    public static AttributeSupplier setAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.ARMOR, 14)
                .add(Attributes.ATTACK_DAMAGE, 1f)
                .add(Attributes.FOLLOW_RANGE, 16)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.25)
                .add(Attributes.ATTACK_KNOCKBACK, 0.5)
                .build();
    }

    /**
     * Optional.of throws NullPointerException on a null UUID, so callers must pass a real one.
     */
    public void setOwner(UUID ownerUUID){
        entityData.set(OWNER,Optional.of(ownerUUID));

    }

    @Override
    @org.jetbrains.annotations.Nullable
    public AgeableMob getBreedOffspring(ServerLevel pLevel, AgeableMob pOtherParent) {
        // Returning null means a breeding attempt produces no offspring.
        return null;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The default owner is a present Optional, so updatePlayerTexture's get() cannot throw
        // even before setOwner is called; an unset clone looks up this placeholder UUID.
        builder.define(OWNER, Optional.of(UUID.fromString("00000000-0000-4000-8000-000000000000")));
        builder.define(OWNER_NAME, "Sample_Owner_01");
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return Collections.emptyList();
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot pSlot) {
        return ItemStack.EMPTY;
    }

    @Override
    public void setItemSlot(EquipmentSlot pSlot, ItemStack pStack) {
        
    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }
    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);

        // A tag without "owner_uuid" keeps the defaults from defineSynchedData, including the
        // default name.
        if(nbt.contains("owner_uuid")) {
            entityData.set(OWNER, Optional.of(nbt.getUUID("owner_uuid")));
            entityData.set(OWNER_NAME,nbt.getString("name"));
        }
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        // No item counts as food, so feeding cannot start breeding or healing through the vanilla
        // food checks.
        return false;
    }
    /**
     * Per-instance and never reset, so each new entity instance on the client runs the skin set-up
     * once.
     */
    boolean skinLookupDone=false;
    public void updatePlayerTexture(){
        if(skinLookupDone)return;
        CompletableFuture<Optional<GameProfile>> future = SkullBlockEntity.fetchGameProfile(entityData.get(OWNER).get());
        // The render thread never waits for the lookup: until it has finished, this returns and a
        // later frame asks again (the game keeps the lookup, so it is not started over).
        if (!future.isDone()) return;
        try {
            // The lookup has finished, so this does not block. A failed lookup lands in the catch
            // below.
            Optional<GameProfile> optionalProfile = future.get();
            if (optionalProfile.isPresent()) {
                GameProfile profile = optionalProfile.get();
                System.out.println("Profile fetched: " + profile);
                // This texture is only printed. The stored skin comes from getOrLoad below.
                PlayerSkin texture=net.minecraft.client.Minecraft.getInstance().getSkinManager().getInsecureSkin(profile);
                System.out.println(texture.texture());
                // getOrLoad returns a future; thenAccept writes playerSkin whenever the download
                // finishes, possibly after this method has returned and set the flag.
                CompletableFuture<PlayerSkin> futureSkin= net.minecraft.client.Minecraft.getInstance().getSkinManager().getOrLoad(profile);
                futureSkin.thenAccept(loadedSkin->{
                    playerSkin=loadedSkin.texture();
                });
            } else {
                System.out.println("No profile found.");
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // Set after any finished lookup, including a missing profile or an exception, so the skin
        // is set up at most once per entity instance.
        skinLookupDone=true;
        // With no local player, the method stops here and keeps whatever texture playerSkin holds.
        if(net.minecraft.client.Minecraft.getInstance().player==null)return;
        // With a local player and an owner, the default replaces only the initial texture, so a
        // skin that the load has already set stays, and one that comes later replaces the default.
        if(entityData.get(OWNER).isPresent() && playerSkin.getPath().equals("textures/entity/steve.png")){
            playerSkin= DefaultPlayerSkin.getDefaultTexture();
        }
    }
    private ResourceLocation playerSkin= ResourceLocation.parse("textures/entity/steve.png");
    public ResourceLocation getPlayerSkin(){
        return playerSkin;
    }
    @Override
    public void tick() {
        super.tick();
    }
    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        // Because OWNER is always present, the UUID and name are written on every save.
        if(entityData.get(OWNER).isPresent()){
            try{nbt.putUUID("owner_uuid",entityData.get(OWNER).get());
                nbt.putString("name",entityData.get(OWNER_NAME));}
            catch (Exception ignored){}
        }
    }
    private Level level;
    /**
     * The 120 experience points are dropped on death. setNoAi(false) keeps the goal selectors
     * below running.
     */
    public D4cPlayerClone(EntityType<D4cPlayerClone> type, Level world) {
        super(type, world);
        this.xpReward = 120;
        this.setNoAi(false);

    }
    @Override
    protected void registerGoals() {
        // Lower numbers take precedence: floating in water first, then sitting when ordered, then
        // leaping and melee.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        this.goalSelector.addGoal(4, new LeapAtTargetGoal(this, 0.4F));
        this.goalSelector.addGoal(5, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(7, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
        // Target order: whatever hurt the owner, whatever the owner attacks, then its own
        // attacker, which alerts nearby allies. Then, while untamed, baby turtles on land, and
        // finally skeletons.
        this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(3, (new HurtByTargetGoal(this)).setAlertOthers());
        this.targetSelector.addGoal(6, new NonTameRandomTargetGoal<>(this, Turtle.class, false, Turtle.BABY_ON_LAND_SELECTOR));
        this.targetSelector.addGoal(7, new NearestAttackableTargetGoal<>(this, AbstractSkeleton.class, false));

    }
    /**
     * Shifts the clone 0.35 blocks down when it rides another entity.
     */
    public double getMyRidingOffset()
    {
        return -0.35D;
    }

}
