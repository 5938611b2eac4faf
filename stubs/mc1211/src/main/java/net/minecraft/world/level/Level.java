// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Holder<DimensionType> type;
    private final WorldBorder worldBorder = new WorldBorder();
    /** By id, in the order they came. */
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> type, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.type = type;
        this.isClientSide = isClientSide;
    }
    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return type.value(); }
    public RegistryAccess registryAccess() { return registryAccess; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    /**
     * A new DamageSources comes with each call, where Minecraft keeps one per level.
     */
    public DamageSources damageSources() { return new DamageSources(registryAccess); }
    public long getGameTime() { return gameTime; }
    public int getMinBuildHeight() { return dimensionType().minY(); }
    public int getHeight() { return dimensionType().height(); }

    /** The chunk at these chunk coordinates, or null where the level holds none. */
    public ChunkAccess getChunk(int x, int z) { return null; }
    private ChunkAccess chunkAt(BlockPos pos) { return isOutsideBuildHeight(pos.getY()) ? null : getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public BlockState getBlockState(BlockPos pos) {
        ChunkAccess chunk = chunkAt(pos);
        // Outside the build height this gives plain air, where Minecraft gives void air.
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * flags is ignored here, so no neighbour or client updates follow, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        ChunkAccess chunk = chunkAt(pos);
        if (chunk == null) return false;
        chunk.setBlockState(pos, state, false);
        onBlockSet(pos, state);
        return true;
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    protected void onBlockSet(BlockPos pos, BlockState state) {}
    public int getHeight(Heightmap.Types type, int x, int z) {
        ChunkAccess chunk = getChunk(x >> 4, z >> 4);
        return chunk == null ? getMinBuildHeight() : chunk.getHeight(type, x, z) + 1;
    }

    public Entity getEntity(int id) { return entities.get(id); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> test) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities.values())) {
            List<Entity> all = new ArrayList<>(List.of(e));
            if (e.isMultipartEntity() && e.getParts() != null) all.addAll(List.of(e.getParts()));
            for (Entity x : all) if (x != except && x.getBoundingBox().intersects(box) && test.test(x)) found.add(x);
        }
        return found;
    }
    /** Adds the entity with the callback through which it leaves again. */
    public boolean addFreshEntity(Entity entity) {
        if (entities.putIfAbsent(entity.getId(), entity) != null) return false;
        entity.setLevelCallback(new EntityInLevelCallback() {
            public void onMove() {}
            public void onRemove(Entity.RemovalReason reason) {
                entities.remove(entity.getId());
                entity.setLevelCallback(NULL);
                onEntityRemoved(entity);
            }
        });
        return true;
    }
    protected void onEntityRemoved(Entity entity) {}
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}
    public void close() throws java.io.IOException {}
}
