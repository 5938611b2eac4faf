// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.LEVEL;

public record FluidState(Fluid getType, int getAmount, boolean isSource) {
    public boolean isEmpty() { return getType == Fluids.EMPTY; }
    /** A full fluid that is no source is falling: level 8. */
    public BlockState createLegacyBlock() {
        if (isEmpty()) return Blocks.AIR.defaultBlockState();
        return (getType == Fluids.LAVA ? Blocks.LAVA : Blocks.WATER).defaultBlockState().setValue(LEVEL, isSource ? 0 : getAmount >= 8 ? 8 : 8 - getAmount);
    }
}
