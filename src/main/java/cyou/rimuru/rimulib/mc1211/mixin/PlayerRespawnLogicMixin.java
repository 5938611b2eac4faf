/*
 * Takes over the overworld respawn search. A level with a shaper asks that shaper for a standable
 * position in the x, z column. An inverted level without a shaper asks Inversion. Any other level
 * falls through to the normal heightmap lookup.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import cyou.rimuru.rimulib.mc1211.world.ChunkShaper;
import cyou.rimuru.rimulib.mc1211.world.Inversion;
import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.PlayerRespawnLogic;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Shaped and inverted worlds choose respawn positions themselves instead of using the heightmap. */
@Mixin(PlayerRespawnLogic.class)
public abstract class PlayerRespawnLogicMixin {

    @Inject(method = "getOverworldRespawnPos", at = @At("HEAD"), cancellable = true)
    private static void rimulib$candidate(ServerLevel level, int x, int z,
                                          CallbackInfoReturnable<BlockPos> cir) {
        final ChunkShaper shaper = WorldShapes.shaper(level);
        // The shaper is checked first, so a level that is both shaped and inverted uses the
        // shaper's answer. In either branch the returned value replaces the normal result
        // outright.
        if (shaper != null) {
            cir.setReturnValue(shaper.standable(level, x, z));
        } else if (WorldShapes.inverted(level)) {
            cir.setReturnValue(Inversion.standable(level, x, z));
        }
    }
}
