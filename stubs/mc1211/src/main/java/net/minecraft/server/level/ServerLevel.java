// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.progress.ChunkProgressListener;
import net.minecraft.world.RandomSequences;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerLevelData levelData;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;
    private final PersistentEntitySectionManager<Entity> entityManager = new PersistentEntitySectionManager<>(() -> {});
    private final RandomSequences randomSequences;
    private final List<CustomSpawner> customSpawners;
    private final EndDragonFight dragonFight;
    private final StructureManager structureManager = new StructureManager(this);
    /** Fluid ticks due, by position, at a game time. */
    private final Map<BlockPos, Long> fluidTicks = new HashMap<>();

    public ServerLevel(MinecraftServer server, Executor dispatcher, LevelStorageSource.LevelStorageAccess access, ServerLevelData levelData, ResourceKey<Level> dimension, LevelStem stem,
                       ChunkProgressListener progress, boolean isDebug, long biomeZoomSeed, List<CustomSpawner> customSpawners, boolean tickTime, RandomSequences randomSequences) {
        super(dimension, server.registryAccess(), stem.type(), false);
        this.server = server;
        this.levelData = levelData;
        this.customSpawners = customSpawners;
        Path folder = access.getDimensionPath(dimension);
        dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
        chunkSource = new ServerChunkCache(this, folder, stem.generator());
        this.randomSequences = randomSequences != null ? randomSequences : dataStorage.computeIfAbsent(RandomSequences.factory(getSeed()), "random_sequences");
        dragonFight = dimension == END ? new EndDragonFight(server.getWorldData().endDragonFightData()) : null;
    }
    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public RandomSequences getRandomSequences() { return randomSequences; }
    public EndDragonFight getDragonFight() { return dragonFight; }
    public StructureManager structureManager() { return structureManager; }
    public long getSeed() { return server.getWorldData().worldGenOptions().seed(); }
    public BlockPos getSharedSpawnPos() { return Objects.requireNonNullElse(levelData.getSpawnPos(), BlockPos.ZERO); }
    public List<ServerPlayer> players() { return players; }
    public Entity getEntity(UUID uuid) { return byUuid.get(uuid); }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }
    @Override public ChunkAccess getChunk(int x, int z) { return chunkSource.getChunk(x, z, ChunkStatus.FULL, true); }
    @Override public boolean addFreshEntity(Entity entity) {
        if (!super.addFreshEntity(entity)) return false;
        byUuid.put(entity.getUUID(), entity);
        if (entity instanceof ServerPlayer p) players.add(p);
        return true;
    }
    @Override protected void onEntityRemoved(Entity entity) {
        byUuid.remove(entity.getUUID(), entity);
        players.remove(entity);
    }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { player.remove(reason); }
    public void onStructureStartsAvailable(ChunkAccess chunk) {}
    @Override protected void onBlockSet(BlockPos pos, BlockState state) {
        if (state.getFluidState().getType() instanceof FlowingFluid f) scheduleTick(pos, f, f.getTickDelay(this));
    }
    /**
     * putIfAbsent keeps one pending tick per position whatever the fluid; vanilla's tick lists key
     * by position and type.
     */
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) { fluidTicks.putIfAbsent(pos, gameTime + delay); }
    public void tickCustomSpawners(boolean spawnEnemies, boolean spawnFriendlies) { for (CustomSpawner s : customSpawners) s.tick(this, spawnEnemies, spawnFriendlies); }
    public void tick(BooleanSupplier hasTimeLeft) {
        // The tickTime argument is ignored: each level advances its own game time here, while in
        // vanilla only the level built with tickTime true advances it.
        gameTime++;
        chunkSource.tick(hasTimeLeft, true);
        tickCustomSpawners(true, true);
        List<BlockPos> due = new ArrayList<>();
        fluidTicks.entrySet().removeIf(e -> e.getValue() <= gameTime && due.add(e.getKey()));
        for (BlockPos pos : due) if (getFluidState(pos).getType() instanceof FlowingFluid f) f.tick(this, pos, getFluidState(pos));
        // Every live entity ticks here; vanilla ticks only those in entity-ticking chunks, and
        // passengers through their vehicle.
        for (Entity e : getAllEntities()) if (!e.isRemoved()) e.tick();
    }
    /** Stand-in: writes the level's chunks and saved data, and hands its border to the level data. */
    public void save(boolean flush) {
        levelData.setWorldBorder(getWorldBorder().createSettings());
        chunkSource.save(flush);
        dataStorage.save();
    }
    @Override public void close() throws java.io.IOException {
        chunkSource.close();
        entityManager.close();
    }
}
