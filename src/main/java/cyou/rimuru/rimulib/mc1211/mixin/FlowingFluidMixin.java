/*
 * In inverted worlds, cancels the whole spread step for a fluid position while the block below
 * holds no fluid and could be replaced by this fluid. Other worlds spread as usual.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** In inverted worlds, fluid does not spread while it could flow into the block below. */
@Mixin(FlowingFluid.class)
public abstract class FlowingFluidMixin {

    @Inject(method = "spread", at = @At("HEAD"), cancellable = true)
    private void rimulib$hold(Level level, BlockPos pos, FluidState fluid, CallbackInfo ci) {
        if (!WorldShapes.inverted(level)) return;
        final BlockState under = level.getBlockState(pos.below());
        // Both checks must pass. With air below, the spread is cancelled. With water below (a
        // non-empty fluid state), or a solid block the fluid cannot replace, the spread runs
        // normally.
        if (under.getFluidState().isEmpty() && under.canBeReplaced(fluid.getType())) {
            ci.cancel();
        }
    }
}
