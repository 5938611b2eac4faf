package cyou.rimuru.rimulib.mc1201.mixin;

import cyou.rimuru.rimulib.mc1201.world.WorldShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Structure lookups use the mirrored height in inverted dimensions. */
@Mixin(StructureManager.class)
public abstract class StructureManagerMixin {

    @Shadow @Final private LevelAccessor f_220460_;

    /**
     * Rewrites the position argument before either method reads it; levels that are not a
     * ServerLevel, or not inverted, pass it through as given.
     */
    @ModifyVariable(method = { "m_220494_", "m_220497_" }, at = @At("HEAD"), argsOnly = true)
    private BlockPos rimulib$mirrored(BlockPos pos) {
        if (f_220460_ instanceof ServerLevel level && WorldShapes.inverted(level)) {
            int y = WorldShapes.mirror(level, pos.m_123342_());
            // The original object is returned when mirroring changes nothing; otherwise only the
            // y component is replaced.
            return y == pos.m_123342_() ? pos : new BlockPos(pos.m_123341_(), y, pos.m_123343_());
        }
        return pos;
    }
}
