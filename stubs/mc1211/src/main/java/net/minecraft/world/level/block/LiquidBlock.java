// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.LiquidBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.LEVEL;

public class LiquidBlock extends Block {
    private final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid) { super(false, LEVEL); this.fluid = fluid; }
    // Level 0 is a source, 1-7 run thinner, 8 and up fall.
    public FluidState getFluidState(BlockState state) {
        int level = state.getValue(LEVEL);
        return new FluidState(fluid, level == 0 || level >= 8 ? 8 : 8 - level, level == 0);
    }
}
