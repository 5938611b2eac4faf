/*
 * Runs after the normal spawn adjustment. In a shaped or inverted world, it checks whether a
 * player can stand at the adjusted position. If not, the position is swapped for a landing spot
 * from the shaper, or from Inversion when there is no shaper.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import cyou.rimuru.rimulib.mc1211.world.ChunkShaper;
import cyou.rimuru.rimulib.mc1211.world.Inversion;
import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** In shaped or inverted worlds, a spawn position nobody can stand at is replaced by a landing spot. */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Inject(method = "adjustSpawnLocation", at = @At("RETURN"), cancellable = true)
    private void rimulib$last(ServerLevel level, BlockPos spawn,
                              CallbackInfoReturnable<BlockPos> cir) {
        final ChunkShaper shaper = WorldShapes.shaper(level);
        // Both branches use the same Inversion.standsAt test. When a shaper exists and the spot is
        // standable, control reaches the inverted branch, whose identical test also fails, so the
        // position is kept.
        if (shaper != null && !Inversion.standsAt(level, cir.getReturnValue())) {
            // The landing is searched from the original spawn argument, not the adjusted return
            // value. BlockPos.containing floors the resulting coordinates to a block.
            cir.setReturnValue(BlockPos.containing(shaper.landing(level, spawn)));
        } else if (WorldShapes.inverted(level) && !Inversion.standsAt(level, cir.getReturnValue())) {
            cir.setReturnValue(BlockPos.containing(Inversion.landing(level, spawn)));
        }
    }
}
