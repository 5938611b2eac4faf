// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.LiquidBlock (SRG names).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
	private final FlowingFluid fluid;

	public LiquidBlock(FlowingFluid fluid) {
		super(Kind.LIQUID, BlockStateProperties.f_61422_);
		this.fluid = fluid;
	}

	public FluidState fluidState(BlockState state) {
		int level = state.m_61143_(BlockStateProperties.f_61422_);
		// No falling flag is passed for levels 8 to 15, unlike Minecraft.
		return level == 0 ? fluid.m_76145_() : fluid.flowing(level >= 8 ? 8 : 8 - level);
	}
}
