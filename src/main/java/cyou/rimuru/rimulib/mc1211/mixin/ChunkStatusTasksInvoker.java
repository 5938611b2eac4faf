/*
 * Exposes the private light stage of chunk generation as a static call. Code outside
 * ChunkStatusTasks can then run lighting on a chunk it has just changed, chaining the returned
 * future after its own work.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatusTasks;
import net.minecraft.world.level.chunk.status.ChunkStep;
import net.minecraft.world.level.chunk.status.WorldGenContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Calls the private light stage, so {@link ChunkStatusTasksMixin} can run it after reshaping a chunk. */
@Mixin(ChunkStatusTasks.class)
public interface ChunkStatusTasksInvoker {

    @Invoker("light")
    static CompletableFuture<ChunkAccess> rimulib$light(WorldGenContext context, ChunkStep step,
                                                        StaticCache2D<GenerationChunkHolder> neighbours,
                                                        ChunkAccess chunk) {
        // Mixin replaces this body when it applies the invoker, so the throw is only reached if
        // the invoker was never applied.
        throw new AssertionError();
    }
}
