// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.status.ChunkStatusTasks.
package net.minecraft.world.level.chunk.status;

import java.util.EnumSet;
import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkStatusTasks {
    private static CompletableFuture<ChunkAccess> done(ChunkAccess chunk) { return CompletableFuture.completedFuture(chunk); }
    /**
     * No structures are placed; the game's task creates them when structure generation is on, then
     * makes this call.
     */
    static CompletableFuture<ChunkAccess> generateStructureStarts(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) {
        c.level().onStructureStartsAvailable(chunk);
        return done(chunk);
    }
    /**
     * This task, carvers and spawn do nothing here; the game adds structure references, runs
     * carvers and spawns the first mobs.
     */
    static CompletableFuture<ChunkAccess> generateStructureReferences(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) { return done(chunk); }
    static CompletableFuture<ChunkAccess> generateBiomes(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) { return c.generator().createBiomes(chunk); }
    static CompletableFuture<ChunkAccess> generateNoise(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) { return c.generator().fillFromNoise(chunk); }
    static CompletableFuture<ChunkAccess> generateSurface(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) {
        c.generator().buildSurface(chunk);
        return done(chunk);
    }
    static CompletableFuture<ChunkAccess> generateCarvers(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) { return done(chunk); }
    /**
     * Only heightmaps are primed; the game then places the biomes' features.
     */
    static CompletableFuture<ChunkAccess> generateFeatures(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) {
        Heightmap.primeHeightmaps(chunk, EnumSet.of(Heightmap.Types.MOTION_BLOCKING, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Heightmap.Types.OCEAN_FLOOR, Heightmap.Types.WORLD_SURFACE));
        return done(chunk);
    }
    static CompletableFuture<ChunkAccess> initializeLight(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) {
        chunk.initializeLightSources();
        return c.lightEngine().initializeLight(chunk, false);
    }
    static CompletableFuture<ChunkAccess> light(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) { return c.lightEngine().lightChunk(chunk, false); }
    static CompletableFuture<ChunkAccess> generateSpawn(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) { return done(chunk); }
    /**
     * A new LevelChunk is always made; the game reuses the chunk inside an ImposterProtoChunk and
     * loads the proto chunk's entities.
     */
    static CompletableFuture<ChunkAccess> full(WorldGenContext c, ChunkStep s, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) { return done(new LevelChunk(c.level(), (ProtoChunk) chunk)); }
}
