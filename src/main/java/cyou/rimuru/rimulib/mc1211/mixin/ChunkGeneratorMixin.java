package cyou.rimuru.rimulib.mc1211.mixin;

import com.mojang.datafixers.util.Pair;

import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A shaped world has no structures to locate. */
@Mixin(ChunkGenerator.class)
public abstract class ChunkGeneratorMixin {

    /** Cancelled at the head, so no search work is done for a shaped level. */
    @Inject(method = "findNearestMapStructure", at = @At("HEAD"), cancellable = true)
    private void rimulib$none(ServerLevel level, HolderSet<Structure> structures, BlockPos pos,
                              int radius, boolean skipKnown,
                              CallbackInfoReturnable<Pair<BlockPos, Holder<Structure>>> cir) {
        // A shaped level finds nothing; other levels fall through unchanged.
        if (WorldShapes.shaper(level) != null) {
            cir.setReturnValue(null);
        }
    }
}
