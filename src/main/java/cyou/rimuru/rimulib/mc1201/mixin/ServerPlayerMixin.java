package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.world.ChunkShaper;
import cyou.rimuru.rimulib.mc1201.world.Inversion;
import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the player is placed in a shaped or inverted level, move them to a
 * landing spot near the shared spawn if they are not standing anywhere
 * solid: the shaper's choice where it shaped, the inversion's where it
 * inverted.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

	/**
	 * This runs at TAIL, after vanilla placement, so the check sees the final position.
	 */
	@Inject(method = "m_9201_", at = @At("TAIL"))
	private void rimulib$last(ServerLevel level, CallbackInfo ci) {
		ServerPlayer self = (ServerPlayer) (Object) this;
		ChunkShaper shaper = WorldShapes.shaper(level);
		// Shaped levels also use the inversion's stand check but the shaper's landing. A shaped
		// level never takes the inversion branch.
		if (shaper != null && !Inversion.standsAt(level, self.m_20183_())) {
			Vec3 at = shaper.landing(level, level.m_220360_());
			// Moving the player also resets their rotation to 0, 0.
			self.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
		} else if (WorldShapes.inverted(level) && !Inversion.standsAt(level, self.m_20183_())) {
			Vec3 at = Inversion.landing(level, level.m_220360_());
			self.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
		}
	}
}
