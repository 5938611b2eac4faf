/*
 * Injects at the head of the spreading snowy dirt block's random tick method and cancels it before
 * any vanilla logic runs whenever the level is inverted.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SpreadingSnowyDirtBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Spreading dirt blocks skip their random tick (no decay, no spreading) in inverted dimensions. */
@Mixin(SpreadingSnowyDirtBlock.class)
public abstract class SpreadingSnowyDirtBlockMixin {

    /**
     * HEAD injection with cancellable set to true is what lets ci.cancel() skip the whole method
     * body.
     */
    @Inject(method = "m_213898_", at = @At("HEAD"), cancellable = true)
    private void rimulib$keep(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // Levels that are not inverted fall through, so vanilla spreading and decay run unchanged.
        if (WorldShapes.inverted(level)) ci.cancel();
    }
}
