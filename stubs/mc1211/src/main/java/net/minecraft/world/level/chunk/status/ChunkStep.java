// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.status.ChunkStep.
package net.minecraft.world.level.chunk.status;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.chunk.*;

/** One generation step: the status it reaches and the task of ChunkStatusTasks that gets there. */
public record ChunkStep(ChunkStatus targetStatus) {
    /**
     * Picks the task by status name; the game's step holds its task and dependency radii, and n is
     * only passed along here.
     */
    public CompletableFuture<ChunkAccess> apply(WorldGenContext c, StaticCache2D<GenerationChunkHolder> n, ChunkAccess chunk) {
        return switch (targetStatus.getName()) {
            case "structure_starts" -> ChunkStatusTasks.generateStructureStarts(c, this, n, chunk);
            case "structure_references" -> ChunkStatusTasks.generateStructureReferences(c, this, n, chunk);
            case "biomes" -> ChunkStatusTasks.generateBiomes(c, this, n, chunk);
            case "noise" -> ChunkStatusTasks.generateNoise(c, this, n, chunk);
            case "surface" -> ChunkStatusTasks.generateSurface(c, this, n, chunk);
            case "carvers" -> ChunkStatusTasks.generateCarvers(c, this, n, chunk);
            case "features" -> ChunkStatusTasks.generateFeatures(c, this, n, chunk);
            case "initialize_light" -> ChunkStatusTasks.initializeLight(c, this, n, chunk);
            case "light" -> ChunkStatusTasks.light(c, this, n, chunk);
            case "spawn" -> ChunkStatusTasks.generateSpawn(c, this, n, chunk);
            case "full" -> ChunkStatusTasks.full(c, this, n, chunk);
            default -> CompletableFuture.completedFuture(chunk);
        };
    }
}
