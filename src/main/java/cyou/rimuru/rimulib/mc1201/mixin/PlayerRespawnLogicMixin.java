package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.world.ChunkShaper;
import cyou.rimuru.rimulib.mc1201.world.Inversion;
import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.PlayerRespawnLogic;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In a shaped level the shaper picks the spawn candidate, in an inverted
 * level the inversion does; elsewhere the vanilla search runs.
 */
@Mixin(PlayerRespawnLogic.class)
public abstract class PlayerRespawnLogicMixin {

	/**
	 * A value set here, null included, replaces the vanilla search.
	 */
	@Inject(method = "m_183928_", at = @At("HEAD"), cancellable = true)
	private static void rimulib$candidate(ServerLevel level, int x, int z,
			CallbackInfoReturnable<BlockPos> cir) {
		ChunkShaper shaper = WorldShapes.shaper(level);
		// A shaper takes precedence when a level is both shaped and inverted.
		if (shaper != null) {
			cir.setReturnValue(shaper.standable(level, x, z));
		} else if (WorldShapes.inverted(level)) {
			cir.setReturnValue(Inversion.standable(level, x, z));
		}
	}
}
