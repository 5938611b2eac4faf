/*
 * In inverted server levels, rewrites the position given to getStructureAt and
 * structureHasPieceAt. Its y becomes WorldShapes.mirror's height while x and z are kept, and the
 * rewrite happens before either lookup reads it. Other levels pass the position through unchanged.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import cyou.rimuru.rimulib.mc1211.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** In inverted worlds, structure lookups are made at the mirrored height. */
@Mixin(StructureManager.class)
public abstract class StructureManagerMixin {

    @Shadow @Final private LevelAccessor level;

    @ModifyVariable(method = {"getStructureAt", "structureHasPieceAt"},
                    at = @At("HEAD"), argsOnly = true)
    private BlockPos rimulib$mirrored(BlockPos pos) {
        // The shadowed field is only a LevelAccessor, so the pattern match limits mirroring to
        // server levels. Any other accessor keeps the position as given.
        if (level instanceof ServerLevel serverLevel && WorldShapes.inverted(serverLevel)) {
            final int y = WorldShapes.mirror(serverLevel, pos.getY());
            // When mirroring leaves y unchanged, the incoming position is returned as is instead
            // of building a new one.
            return y == pos.getY() ? pos : new BlockPos(pos.getX(), y, pos.getZ());
        }
        return pos;
    }
}
