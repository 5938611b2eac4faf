package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * In an inverted world, a fluid does not spread while the block below it is
 * dry and could be replaced by that fluid.
 */
@Mixin(FlowingFluid.class)
public abstract class FlowingFluidMixin {

	/**
	 * Cancelling at the head stops this spread step entirely for the block.
	 */
	@Inject(method = "m_76010_", at = @At("HEAD"), cancellable = true)
	private void rimulib$hold(Level level, BlockPos pos, FluidState fluid, CallbackInfo ci) {
		// Levels that are not inverted run the vanilla method unchanged.
		if (!WorldShapes.inverted(level)) return;
		BlockState under = level.m_8055_(pos.m_7495_());
		// Both conditions must hold; if either fails, the fluid spreads as usual.
		if (under.m_60819_().m_76178_() && under.m_60722_(fluid.m_76152_())) ci.cancel();
	}
}
