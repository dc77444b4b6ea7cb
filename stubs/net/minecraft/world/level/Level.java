// Stand-in for Minecraft's Level: only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public static final int MIN_BUILD_HEIGHT = -64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Map<UUID, Entity> entitiesByUuid = new LinkedHashMap<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private final TickRateManager tickRateManager = new TickRateManager();
    private final LevelEntityGetter<Entity> entityGetter = new EntityGetter();
    private DamageSources damageSources;
    private ResourceKey<Biome> biome;
    private long gameTime;
    private long dayTime;
    private float rainLevel;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
        // One biome covers the whole level, because getBiome ignores the position, whereas
        // Minecraft looks the biome up per position.
        this.biome = dimension == NETHER ? Biomes.NETHER_WASTES : dimension == END ? Biomes.THE_END : Biomes.PLAINS;
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this(dimension, isClientSide, RegistryAccess.builtin());
    }

    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public RandomSource getRandom() { return random; }

    public MinecraftServer getServer() { return null; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryAccess.lookupOrThrow(registryKey);
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    public GameRules getGameRules() { return gameRules; }

    public TickRateManager tickRateManager() { return tickRateManager; }

    public long getGameTime() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /**
     * Depends only on the time of day, whereas Minecraft uses sky darkness, so rain, thunder and
     * fixed-time dimensions also change the result.
     */
    public boolean isDay() { return Math.floorMod(dayTime, 24000L) < 13000L; }

    public int getMoonPhase() { return (int) Math.floorMod(Math.floorDiv(dayTime, 24000L), 8L); }

    public void setRainLevel(float rainLevel) { this.rainLevel = Math.max(0.0F, Math.min(1.0F, rainLevel)); }

    public boolean isRaining() { return rainLevel > 0.2F; }

    public void setBiome(ResourceKey<Biome> biome) { this.biome = biome; }

    public Holder<Biome> getBiome(BlockPos pos) { return registryAccess.registryOrThrow(Registries.BIOME).getHolderOrThrow(biome); }

    /**
     * Every dimension reports -64 here, whereas in Minecraft the Nether and End start at 0.
     */
    public int getMinBuildHeight() { return MIN_BUILD_HEIGHT; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /**
     * Flags are ignored, nothing updates neighbours, any height is accepted, and the block entity
     * is dropped with none created in its place.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        blockEntities.remove(key);
        return true;
    }

    /**
     * dropBlock is ignored, so nothing drops and the block always becomes air, whereas Minecraft
     * leaves the fluid's block, such as water for a waterlogged block.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int top = getMinBuildHeight();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() + 1 > top && type.isOpaque().test(e.getValue())) top = p.getY() + 1;
        }
        return new BlockPos(pos.getX(), top, pos.getZ());
    }

    public double groundLevel(double x, double z, double fromY) {
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        double ground = fromY >= 0 ? 0 : Double.NEGATIVE_INFINITY;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            int top = p.getY() + 1;
            if (p.getX() == bx && p.getZ() == bz && top <= fromY + 1.0E-7 && top > ground && e.getValue().blocksMotion()) ground = top;
        }
        return ground;
    }

    public boolean canSeeSky(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && e.getValue().canOcclude()) return false;
        }
        return true;
    }

    private void purgeEntities() {
        entitiesByUuid.values().removeIf(e -> e.isRemoved() || e.level() != this);
        entitiesById.values().removeIf(e -> e.isRemoved() || e.level() != this);
    }

    public boolean addFreshEntity(Entity entity) {
        purgeEntities();
        if (entitiesByUuid.containsKey(entity.getUUID())) return false;
        entitiesByUuid.put(entity.getUUID(), entity);
        entitiesById.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entitiesByUuid.get(entity.getUUID()) == entity) entitiesByUuid.remove(entity.getUUID());
        if (entitiesById.get(entity.getId()) == entity) entitiesById.remove(entity.getId());
    }

    public LevelEntityGetter<Entity> getEntities() { return entityGetter; }

    public Iterable<Entity> getAllEntities() {
        purgeEntities();
        return new ArrayList<>(entitiesByUuid.values());
    }

    public Entity getEntity(int id) {
        purgeEntities();
        return entitiesById.get(id);
    }

    public Entity getEntity(UUID uuid) {
        purgeEntities();
        return entitiesByUuid.get(uuid);
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        purgeEntities();
        List<Entity> list = new ArrayList<>();
        for (Entity e : new ArrayList<>(entitiesByUuid.values())) {
            if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) list.add(e);
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> list = new ArrayList<>();
        for (Entity e : getEntities(null, box)) {
            if (type.isInstance(e) && predicate.test(type.cast(e))) list.add(type.cast(e));
        }
        return list;
    }

    public List<? extends Player> players() {
        purgeEntities();
        List<Player> list = new ArrayList<>();
        for (Entity e : entitiesByUuid.values()) if (e instanceof Player p) list.add(p);
        return list;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    /**
     * Breaks no blocks and applies no knockback or line-of-sight check, and damage falls linearly:
     * radius 4 at distance 4 gives reach 8, impact 0.5 and 16 damage, unlike Minecraft's
     * exposure-based formula.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, interaction.blockInteraction);
        double reach = radius * 2.0;
        Vec3 center = explosion.center();
        for (LivingEntity target : getEntitiesOfClass(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            if (target == source) continue;
            double distance = Math.sqrt(target.distanceToSqr(center));
            if (distance >= reach) continue;
            float impact = (float) (1.0 - distance / reach);
            target.hurt(damageSources().explosion(source, source), impact * radius * 8.0F);
        }
        return explosion;
    }

    /**
     * These sound methods do nothing, whereas Minecraft plays the sound or sends it to nearby
     * players.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source) {
    }

    public void playSeededSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, long seed) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public enum ExplosionInteraction {
        NONE(Explosion.BlockInteraction.KEEP), BLOCK(Explosion.BlockInteraction.DESTROY), MOB(Explosion.BlockInteraction.DESTROY),
        TNT(Explosion.BlockInteraction.DESTROY_WITH_DECAY), TRIGGER(Explosion.BlockInteraction.TRIGGER_BLOCK);

        private final Explosion.BlockInteraction blockInteraction;

        ExplosionInteraction(Explosion.BlockInteraction blockInteraction) { this.blockInteraction = blockInteraction; }
    }

    private class EntityGetter implements LevelEntityGetter<Entity> {
        @Override
        public Entity get(int id) { return getEntity(id); }

        @Override
        public Entity get(UUID uuid) { return getEntity(uuid); }

        @Override
        public Iterable<Entity> getAll() { return getAllEntities(); }

        @Override
        public void get(AABB box, Consumer<Entity> consumer) { getEntities(null, box).forEach(consumer); }
    }
}
