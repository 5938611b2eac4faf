/*
 * Takes over each chunk status task before it starts. In order, it reshapes the centre chunk and
 * then reruns the task, skips the steps of a bare shaped world, inverts the centre chunk and then
 * reruns the task, or skips the f_62324_ step when spawning is off. The first case that applies
 * sets the return value and returns, so a bare world is never inverted. A skipped step only stamps
 * the status on a proto chunk and hands the chunk back as a finished result.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

import com.mojang.datafixers.util.Either;

import cyou.rimuru.rimulib.mc1201.world.Inversion;
import cyou.rimuru.rimulib.mc1201.world.Shaping;
import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shapes or inverts chunks inside the status task itself, and skips the
 * steps a shaped or spawn-less world does not need.
 */
@Mixin(ChunkStatus.class)
public abstract class ChunkStatusMixin {

	@Inject(method = "m_280308_", at = @At("HEAD"), cancellable = true)
	private void rimulib$shape(Executor executor, ServerLevel level, ChunkGenerator generator,
			StructureTemplateManager templates, ThreadedLevelLightEngine light,
			Function<ChunkAccess, CompletableFuture<Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure>>> task,
			List<ChunkAccess> chunks, CallbackInfoReturnable<CompletableFuture<Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure>>> cir) {
		ChunkStatus self = (ChunkStatus) (Object) this;
		// The task gets a list of neighbouring chunks and the middle entry is treated as the one
		// being worked on; for example, 25 entries give index 12.
		ChunkAccess chunk = chunks.get(chunks.size() / 2);
		if (self == ChunkStatus.f_62323_ && Shaping.due(level, chunk)) {
			// The shaping runs on the Util.m_183991_ executor, then m_280308_ is called again and
			// re-enters this injection. The normal step only goes ahead once Shaping.due no longer
			// holds for the chunk.
			cir.setReturnValue(CompletableFuture
					.supplyAsync(() -> Shaping.apply(level, (ProtoChunk) chunk, light), Util.m_183991_())
					.thenCompose(laid -> self.m_280308_(executor, level, generator, templates, light, task, chunks)));
			return;
		}
		// In a bare shaped world the listed steps do no work; the chunk is only marked as having
		// reached this status so the following stages can go on.
		if (bare(self, level)) {
			if (self == ChunkStatus.f_62315_) level.m_196557_(chunk);
			// The status is written only when the chunk's current status fails the m_62427_ check
			// for this step, and the chunk is returned as the left, successful side of the Either.
			if (chunk instanceof ProtoChunk proto && !proto.m_6415_().m_62427_(self)) {
				proto.m_7150_(self);
			}
			cir.setReturnValue(CompletableFuture.completedFuture(Either.left(chunk)));
			return;
		}
		// invert the chunk first, then run this step as usual
		if (self == ChunkStatus.f_62323_ && Inversion.due(level, chunk)) {
			// This is the same chain as shaping above, and the re-entry likewise depends on
			// Inversion.due turning false once the chunk is inverted.
			cir.setReturnValue(CompletableFuture
					.supplyAsync(() -> Inversion.apply(level, (ProtoChunk) chunk, light), Util.m_183991_())
					.thenCompose(turned -> self.m_280308_(executor, level, generator, templates, light, task, chunks)));
			return;
		}
		// without natural spawning this step is skipped
		if (self == ChunkStatus.f_62324_ && !WorldShapes.spawning(level)) {
			// Marked and returned the same way as a bare step, so the step is skipped and the
			// chunk keeps moving.
			if (chunk instanceof ProtoChunk proto && !proto.m_6415_().m_62427_(self)) {
				proto.m_7150_(self);
			}
			cir.setReturnValue(CompletableFuture.completedFuture(Either.left(chunk)));
		}
	}

	/** Whether a shaped world skips this step outright. */
	private static boolean bare(ChunkStatus status, ServerLevel level) {
		// Only levels that Shaping reports as bare skip anything. For f_62317_ the step is skipped
		// only when the shaper gives a biome for the level, and otherwise it runs as normal.
		if (!Shaping.bare(level)) return false;
		if (status == ChunkStatus.f_62317_) {
			return WorldShapes.shaper(level).biome(level) != null;
		}
		return status == ChunkStatus.f_62315_ || status == ChunkStatus.f_62316_
				|| status == ChunkStatus.f_62318_ || status == ChunkStatus.f_62319_
				|| status == ChunkStatus.f_62320_ || status == ChunkStatus.f_62322_;
	}
}
