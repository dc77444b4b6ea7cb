/*
 * Runs one server-side raid around a fixed centre block as a series of waves of StandUser mobs,
 * shown on a boss bar. Each tick call checks the fighter list. When it is empty, tick either
 * spawns the next wave at random open surface spots within 10 blocks or, once the wave counter
 * reaches maxRaidLevel, calls endRaid. Otherwise tick prunes dead fighters, sets the bar to the
 * surviving share of the wave, and shows the bar only to players within a squared distance of 1000
 * in the same dimension. endRaid sets stats for nearby players, completes advancements by raid
 * type and scatters random loot stacks around the centre.
 */
package net.zalvirex.mots;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.zalvirex.mots.ModEntities.ModEntities;
import net.zalvirex.mots.ModEntities.custom.StandUser.StandUser;
import net.zalvirex.mots.ModItems.ModItems;
import net.zalvirex.mots.MotsApi.Attachments;
import net.zalvirex.mots.MotsApi.StandHandler;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.joml.Random;

public class StandUserRaid {

    /**
     * Created by the constructor for either raid type and set to null in endRaid, after which tick
     * can no longer use it.
     */
    private ServerBossEvent bossEvent;

    /**
     * Raid kinds; they differ in the boss bar title and in which type-specific advancement endRaid
     * completes.
     */
    public enum raid_type {
        STEEL_BALL_RUN,
        DIO_GOONS
    }

    private raid_type type;

    /**
     * Fighters of the current wave; refilled only when it is empty and pruned of dead entries by
     * tick.
     */
    private ArrayList<StandUser> fighters = new ArrayList<>();

    /**
     * Starts at 0 and is raised before each spawn, so the first wave is level 1.
     */
    private int currentRaidLevel = 0; //the waves
    /**
     * Wave limit when the constructor gets null; also the number of loot stacks dropped in
     * endRaid.
     */
    private int maxRaidLevel = 4;
    private BlockPos center;


    /**
     * Size of the current wave when it spawned, the denominator for the boss bar.
     */
    private int oldFighters = 0;

    public ResourceKey<Level> dim;

    /**
     * maxLevel may be null to keep the default of 4; center sets both the spawn area and the
     * player range test.
     */
    public StandUserRaid(raid_type type, @Nullable Integer maxLevel, BlockPos center, ResourceKey<Level> dimension) {
        if (type == raid_type.STEEL_BALL_RUN) {
            this.bossEvent = new ServerBossEvent(Component.literal("STEEL BALL RUN"), BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.NOTCHED_12);
        }
        if (type == raid_type.DIO_GOONS) {
            this.bossEvent = new ServerBossEvent(Component.literal("DIO's goons"), BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.NOTCHED_12);
        }
        this.type = type;

        if (maxLevel != null) {
            maxRaidLevel = maxLevel;
        }
        this.center = center;
        dim = dimension;
    }

    private void populateFighters(ServerLevel level) {
        // Draws 0 to 1 + currentRaidLevel fighters: wave 1 gets 0, 1 or 2, and wave 3 up to 4. A
        // draw of 0 leaves the list empty, so the next tick moves on to the following wave.
        int spawnNoise = new Random().nextInt(2 + currentRaidLevel);
        ArrayList<StandUser> newFighters = new ArrayList<>();

        for (int i = 0; i < spawnNoise; i++) {
            // Created here but not yet in the world; tick adds it after the whole wave is placed.
            StandUser fighter = new StandUser(ModEntities.STAND_USER.get(), level);

            BlockPos spawnPos = null;
            Random random = new Random();
            int maxAttempts = 20;

            // Up to 20 tries. Offsets are drawn in a 21 x 21 square and only those inside a
            // 10-block circle are tested, so (6, 8) with 36 + 64 = 100 passes while (8, 8) with
            // 128 uses up a try.
            for (int attempt = 0; attempt < maxAttempts; attempt++) {
                int offsetX = random.nextInt(21) - 10; // -10 to 10
                int offsetZ = random.nextInt(21) - 10;

                if (offsetX * offsetX + offsetZ * offsetZ <= 100) {
                    BlockPos candidate = center.offset(offsetX, 0, offsetZ);

                    // Move to the surface above the highest blocking block
                    candidate = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidate);

                    BlockPos below = candidate.below();
                    BlockState groundState = level.getBlockState(below);
                    BlockState feetState = level.getBlockState(candidate);
                    BlockState headState = level.getBlockState(candidate.above());

                    // A spot is accepted only with a solid-rendering block underneath and air at
                    // both feet and head height.
                    if (groundState.isSolidRender(level, below)
                            && feetState.isAir()
                            && headState.isAir()) {
                        spawnPos = candidate;
                        break;
                    }
                }
            }

            if (spawnPos == null) {
                // Fallback when every try fails: the surface above the centre column, without the
                // ground or air checks.
                spawnPos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center);
            }

            // Integer block coordinates place the fighter at the block's corner rather than its
            // middle.
            fighter.teleportTo(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());

            newFighters.add(fighter);
        }

        fighters.addAll(newFighters);
    }
    public void tick(ServerLevel level) {
        // Empty means either the raid has just begun or every fighter of the last wave is gone.
        if (fighters.isEmpty()) {
            currentRaidLevel++;
            // With the default of 4, waves run at levels 1, 2 and 3, and the raid ends on the tick
            // that raises the level to 4.
            if (currentRaidLevel < maxRaidLevel) {
                populateFighters(level);
                for (StandUser f : fighters) {
                    level.addFreshEntity(f);
                    // An Integer.MAX_VALUE duration keeps each fighter glowing for as long as it
                    // lives.
                    f.addEffect(new MobEffectInstance(MobEffects.GLOWING, Integer.MAX_VALUE));
                }
                oldFighters = fighters.size();
            } else {
                endRaid(level);
                // The return is needed because endRaid sets bossEvent to null and the code below
                // uses it.
                return;
            }
        }

        // Killed or removed fighters drop out here; this lowers the bar and lets the list empty,
        // which triggers the next wave.
        fighters.removeIf(e -> !e.isAlive());

        // For example, 2 of 4 alive gives 0.5 on the bar; a wave of 0 shows an empty bar.
        bossEvent.setProgress(oldFighters == 0 ? 0 : (float) fighters.size() / oldFighters);

        // Runs every tick over all online players. Those within the square root of 1000, about
        // 31.6 blocks, of the centre block's middle and in this level's dimension are added to the
        // bar; anyone else already on it is removed.
        level.getServer().getPlayerList().getPlayers().forEach(player -> {
            if (player.distanceToSqr(center.getCenter()) <= 1000 && player.level().dimension().equals(level.dimension())) {
                bossEvent.addPlayer(player);
            } else {
                if (bossEvent.getPlayers().contains(player)) {
                    bossEvent.removePlayer(player);
                }
            }
        });
    }

    public void endRaid(ServerLevel level) {
        Mots.raids.remove(this);

        bossEvent.removeAllPlayers();
        // Players were detached just above, so no one keeps a bar that will no longer be updated.
        bossEvent = null;

        level.getServer().getPlayerList().getPlayers().forEach(player -> {
            // Same range and dimension test as the boss bar check in tick.
            if (player.distanceToSqr(center.getCenter()) <= 1000 && player.level().dimension().equals(level.dimension())) {
                // Each of the three stats is set to 100, replacing any earlier value rather than
                // adding to it.
                player.setData(Attachments.STAND_ATTACK_POTENCY, 100d);
                player.setData(Attachments.DAMAGE_RESISTANCE, 100d);
                player.setData(Attachments.STAND_SPECIAL_POTENCY, 100d);

                // Called only after all three stats are written.
                StandHandler.syncData(player);

                // Completes the shared raid advancement by awarding each remaining criterion;
                // players who already finished it are skipped.
                AdvancementProgress progress = player.getAdvancements().getOrStartProgress((player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "raid"))));
                if (!progress.isDone()) {
                    for (String s : progress.getRemainingCriteria()) {
                        player.getAdvancements().award(player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "raid")), s);
                    }
                }
                // STEEL_BALL_RUN also completes raid_2, and DIO_GOONS completes raid_1 below, in
                // the same way.
                if (type == raid_type.STEEL_BALL_RUN) {
                    progress = player.getAdvancements().getOrStartProgress((player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement.raid_2"))));
                    if (!progress.isDone()){
                        for (String s : progress.getRemainingCriteria()){
                            player.getAdvancements().award(player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement.raid_2")), s);
                        }
                    }
                }
                if (type == raid_type.DIO_GOONS) {
                    progress = player.getAdvancements().getOrStartProgress((player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement.raid_1"))));
                    if (!progress.isDone()){
                        for (String s : progress.getRemainingCriteria()){
                            player.getAdvancements().award(player.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("manifestation_of_the_souls", "stand_advancement.raid_1")), s);
                        }
                    }
                }

                player.sendSystemMessage(Component.literal("RAID COMPLETED; Stats increased!"));
            }
        });

        // One stack per wave limit: with the default of 4, four single items are drawn, each
        // uniformly from the four candidates, so repeats are possible.
        ArrayList<ItemStack> loot = new ArrayList<>();
        ArrayList<Item> possibleLoot = new ArrayList<>(List.of(
                ModItems.STAND_ARROW.get(),
                ModItems.LOCACACA.get(),
                ModItems.STAND_TABLET.get(),
                ModItems.STEEL_BALL.get()
        ));
        Random random = new Random();

        for (int i = 0; i < maxRaidLevel; i++) {
            loot.add(new ItemStack(possibleLoot.get(random.nextInt(possibleLoot.size()))));
        }

        // Each stack gets its own spawn search with the same circle, surface and air rules as
        // fighter placement, reusing one Random.
        for (ItemStack item : loot) {
            BlockPos spawnPos = null;
            int maxAttempts = 20;

            for (int attempt = 0; attempt < maxAttempts; attempt++) {
                int offsetX = random.nextInt(21) - 10; // -10 to 10
                int offsetZ = random.nextInt(21) - 10;

                if (offsetX * offsetX + offsetZ * offsetZ <= 100) {
                    BlockPos candidate = center.offset(offsetX, 0, offsetZ);

                    // Move to the surface above the highest blocking block
                    candidate = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidate);

                    BlockPos below = candidate.below();
                    BlockState groundState = level.getBlockState(below);
                    BlockState feetState = level.getBlockState(candidate);
                    BlockState headState = level.getBlockState(candidate.above());

                    if (groundState.isSolidRender(level, below)
                            && feetState.isAir()
                            && headState.isAir()) {
                        spawnPos = candidate;
                        break;
                    }
                }
            }

            if (spawnPos == null) {
                spawnPos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center);
            }
            ItemEntity entity = new ItemEntity(EntityType.ITEM, level);
            entity.setItem(item);
            // As with fighters, integer coordinates put the drop at the block corner before it is
            // added to the level.
            entity.teleportTo(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
            level.addFreshEntity(entity);
        }

    }
}
