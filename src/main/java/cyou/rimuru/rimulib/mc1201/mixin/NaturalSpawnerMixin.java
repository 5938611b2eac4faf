/*
 * Cancels the spawner's per-chunk spawning method at its start in any level where WorldShapes
 * reports spawning off, and lets it run unchanged everywhere else.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips the natural spawn cycle in levels where spawning is off. */
@Mixin(NaturalSpawner.class)
public abstract class NaturalSpawnerMixin {

	@Inject(method = "m_47029_", at = @At("HEAD"), cancellable = true)
	private static void rimulib$quiet(ServerLevel level, LevelChunk chunk,
			NaturalSpawner.SpawnState state, boolean friendlies, boolean enemies,
			boolean persistent, CallbackInfo ci) {
		// The check repeats on every call, so turning spawning back on takes effect at the next
		// call.
		if (!WorldShapes.spawning(level)) {
			// WorldShapes.heldSpawn is notified once for each call that is skipped, before the
			// cancel ends it.
			WorldShapes.heldSpawn();
			ci.cancel();
		}
	}
}
