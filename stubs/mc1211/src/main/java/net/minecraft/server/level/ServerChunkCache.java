// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerChunkCache.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.*;
import net.minecraft.world.level.levelgen.Heightmap;

// A level's chunks: read from its region folder or generated step by step; finished ones tick.
public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final ServerLevel level;
    private final WorldGenContext context;
    /**
     * Chunks stay in memory once loaded; vanilla unloads them when no ticket holds them.
     */
    private final Map<ChunkPos, ChunkAccess> chunks = new ConcurrentHashMap<>();
    private final Set<ChunkPos> busy = ConcurrentHashMap.newKeySet();

    public ServerChunkCache(ServerLevel level, Path dimensionFolder, ChunkGenerator generator) {
        this.level = level;
        chunkMap = new ChunkMap(dimensionFolder.resolve("region"));
        context = new WorldGenContext(level, generator, new ThreadedLevelLightEngine());
    }
    public ChunkGenerator getGenerator() { return context.generator(); }
    public LevelChunk getChunkNow(int x, int z) { return chunks.get(new ChunkPos(x, z)) instanceof LevelChunk c ? c : null; }
    /** Brings the chunk up to {@code status}; one asked for again while its own steps run is handed out as it stands. */
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) {
        ChunkPos pos = new ChunkPos(x, z);
        ChunkAccess chunk = chunks.get(pos);
        if (chunk == null) {
            if (!load) return null;
            chunk = chunkMap.worker.loadAsync(pos).join().map(tag -> read(pos, tag)).orElseGet(() -> new ProtoChunk(pos, level, level.registryAccess().registryOrThrow(Registries.BIOME)));
            chunks.put(pos, chunk);
        }
        if (!chunk.getPersistedStatus().isBefore(status) || !busy.add(pos)) return chunk;
        try {
            while (chunk.getPersistedStatus().isBefore(status)) {
                ChunkStatus next = ChunkStatus.getStatusList().get(chunk.getPersistedStatus().getIndex() + 1);
                chunk = new ChunkStep(next).apply(context, null, chunk).join();
                if (chunk instanceof ProtoChunk proto) proto.setPersistedStatus(next);
                chunks.put(pos, chunk);
            }
        } finally {
            busy.remove(pos);
        }
        return chunk;
    }
    // A chunk on disk: its status and, per section, its block state and biome ids.
    private ChunkAccess read(ChunkPos pos, CompoundTag tag) {
        ProtoChunk proto = new ProtoChunk(pos, level, level.registryAccess().registryOrThrow(Registries.BIOME));
        for (int i = 0; i < proto.getSectionsCount(); i++) {
            LevelChunkSection s = proto.getSection(i);
            System.arraycopy(tag.getIntArray("states" + i), 0, s.getStates().ids(), 0, 4096);
            System.arraycopy(tag.getIntArray("biomes" + i), 0, ((PalettedContainer<?>) s.getBiomes()).ids(), 0, 64);
            s.recalcBlockCounts();
        }
        proto.setPersistedStatus(ChunkStatus.byName(tag.getString("status")));
        if (proto.getPersistedStatus() != ChunkStatus.FULL) return proto;
        LevelChunk chunk = new LevelChunk(level, proto);
        chunk.setUnsaved(false);
        return chunk;
    }
    public void save(boolean flush) {
        for (ChunkAccess chunk : chunks.values()) {
            if (!chunk.isUnsaved()) continue;
            // The chunk tag holds only the status and raw block and biome ids per section;
            // vanilla's ChunkSerializer also writes palettes, heightmaps, light and block
            // entities, so these tags are not vanilla's format.
            CompoundTag tag = new CompoundTag();
            tag.putString("status", chunk.getPersistedStatus().getName());
            for (int i = 0; i < chunk.getSectionsCount(); i++) {
                tag.putIntArray("states" + i, chunk.getSection(i).getStates().ids().clone());
                tag.putIntArray("biomes" + i, ((PalettedContainer<?>) chunk.getSection(i).getBiomes()).ids().clone());
            }
            chunkMap.worker.store(chunk.getPos(), tag);
            chunk.setUnsaved(false);
        }
        if (flush) chunkMap.worker.synchronize(true).join();
    }
    public void close() {
        save(true);
        chunkMap.worker.close();
    }
    /** Random ticks and natural spawning on each finished chunk whose neighbours are all finished. */
    public void tick(BooleanSupplier hasTimeLeft, boolean tickChunks) {
        List<LevelChunk> ticking = new ArrayList<>();
        // Any full chunk with eight full neighbours ticks here, player or not; vanilla ticks only
        // chunks within simulation distance of a player.
        for (ChunkAccess c : chunks.values()) if (c instanceof LevelChunk l && surrounded(l.getPos())) ticking.add(l);
        NaturalSpawner.SpawnState state = NaturalSpawner.createState(ticking.size(), level.getAllEntities());
        for (LevelChunk chunk : ticking) {
            NaturalSpawner.spawnForChunk(level, chunk, state, true, true, level.getGameTime() % 400L == 0L);
            for (int i = 0; i < chunk.getSectionsCount(); i++) {
                if (chunk.getSection(i).hasOnlyAir()) continue;
                // Three picks per section is fixed here; vanilla reads the randomTickSpeed game
                // rule, which defaults to 3.
                for (int n = 0; n < 3; n++) {
                    int at = level.random.nextInt(4096);
                    BlockState s = chunk.getSection(i).getBlockState(at & 15, at >> 8, at >> 4 & 15);
                    BlockPos pos = new BlockPos(chunk.getPos().getMinBlockX() + (at & 15), chunk.getSectionYFromSectionIndex(i) * 16 + (at >> 8), chunk.getPos().getMinBlockZ() + (at >> 4 & 15));
                    if (s.isRandomlyTicking()) s.getBlock().randomTick(s, level, pos, level.random);
                }
            }
        }
    }
    private boolean surrounded(ChunkPos pos) {
        for (int i = 0; i < 9; i++) if (getChunkNow(pos.x + i % 3 - 1, pos.z + i / 3 - 1) == null) return false;
        return true;
    }
}
