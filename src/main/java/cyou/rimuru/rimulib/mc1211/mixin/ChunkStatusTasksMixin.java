package cyou.rimuru.rimulib.mc1211.mixin;

import cyou.rimuru.rimulib.mc1211.world.Inversion;
import cyou.rimuru.rimulib.mc1211.world.Shaping;
import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.server.level.GenerationChunkHolder;
import net.minecraft.util.StaticCache2D;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.status.ChunkStatusTasks;
import net.minecraft.world.level.chunk.status.ChunkStep;
import net.minecraft.world.level.chunk.status.WorldGenContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hooks into the chunk generation stages to reshape chunks or skip stages. */
@Mixin(ChunkStatusTasks.class)
public abstract class ChunkStatusTasksMixin {

    /** Before lighting, reshape or invert the chunk when due, then run the normal light stage on the result. */
    @Inject(method = "light", at = @At("HEAD"), cancellable = true)
    private static void rimulib$shape(WorldGenContext context, ChunkStep step,
                                       StaticCache2D<GenerationChunkHolder> neighbours,
                                       ChunkAccess chunk, CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir) {
        // The work runs on the background executor; lighting follows once it completes.
        if (Shaping.due(context.level(), chunk)) {
            // Shaping is checked first, so a chunk due for both gets only Shaping. The returned
            // future stands in for the original stage. Light runs once, on the chunk Shaping
            // returns. The cast throws inside the future if the chunk is not a ProtoChunk.
            cir.setReturnValue(CompletableFuture
                .supplyAsync(() -> Shaping.apply(context.level(), (ProtoChunk) chunk,
                    context.lightEngine()), Util.backgroundExecutor())
                .thenCompose(laid -> ChunkStatusTasksInvoker.rimulib$light(context, step, neighbours, laid)));
        } else if (Inversion.due(context.level(), chunk)) {
            // Same pattern as shaping; the light stage sees the chunk returned by Inversion.apply,
            // not necessarily the one passed in.
            cir.setReturnValue(CompletableFuture
                .supplyAsync(() -> Inversion.apply(context.level(), (ProtoChunk) chunk,
                    context.lightEngine()), Util.backgroundExecutor())
                .thenCompose(turned -> ChunkStatusTasksInvoker.rimulib$light(context, step, neighbours, turned)));
        }
    }

    /** In a bare world no structure starts are generated; the level is still told they are available. */
    @Inject(method = "generateStructureStarts", at = @At("HEAD"), cancellable = true)
    private static void rimulib$bareStarts(WorldGenContext context, ChunkStep step,
                                           StaticCache2D<GenerationChunkHolder> neighbours,
                                           ChunkAccess chunk, CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir) {
        if (Shaping.bare(context.level())) {
            // Skipping the stage also skips its notice, so it is sent here before the completed
            // future is returned.
            context.level().onStructureStartsAvailable(chunk);
            // A completed future with the unchanged chunk makes the stage a no-op.
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }

    /** In a bare world, skip the terrain, carving, feature and structure reference stages. */
    @Inject(method = {"generateStructureReferences", "generateNoise", "generateSurface", "generateCarvers",
            "generateFeatures"}, at = @At("HEAD"), cancellable = true)
    private static void rimulib$bare(WorldGenContext context, ChunkStep step,
                                     StaticCache2D<GenerationChunkHolder> neighbours,
                                     ChunkAccess chunk, CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir) {
        if (Shaping.bare(context.level())) {
            // The chunk passes on unchanged, so any blocks placed later come from shaping, not
            // from these stages.
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }

    /** In a bare world whose shaper supplies a biome, skip biome generation. */
    @Inject(method = "generateBiomes", at = @At("HEAD"), cancellable = true)
    private static void rimulib$bareBiomes(WorldGenContext context, ChunkStep step,
                                           StaticCache2D<GenerationChunkHolder> neighbours,
                                           ChunkAccess chunk, CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir) {
        // When the biome is null, biomes still generate normally in a bare world.
        if (Shaping.bare(context.level())
                && WorldShapes.shaper(context.level()).biome(context.level()) != null) {
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }

    /** Skip initial mob spawning where the world disallows spawning. */
    @Inject(method = "generateSpawn", at = @At("HEAD"), cancellable = true)
    private static void rimulib$quiet(WorldGenContext context, ChunkStep step,
                                      StaticCache2D<GenerationChunkHolder> neighbours,
                                      ChunkAccess chunk, CallbackInfoReturnable<CompletableFuture<ChunkAccess>> cir) {
        // Only initial spawning is skipped here; ticking spawners are handled in ServerLevelMixin.
        if (!WorldShapes.spawning(context.level())) {
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }
}
