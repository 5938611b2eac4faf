// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FlowingFluid (SRG names).
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FlowingFluid extends Fluid {
	private final String name;
	private final int dropOff, tickDelay;
	private final Supplier<Block> block;

	public FlowingFluid(String name, int dropOff, int tickDelay, Supplier<Block> block) {
		this.name = name;
		this.dropOff = dropOff;
		this.tickDelay = tickDelay;
		this.block = block;
	}

	public FluidState m_76145_() { return new FluidState(this, 8, true); }
	public FluidState flowing(int amount) { return new FluidState(this, amount, false); }
	public int tickDelay() { return tickDelay; }

	BlockState block(FluidState state) {
		return block.get().m_49966_().m_61124_(BlockStateProperties.f_61422_, state.m_76170_() ? 0 : 8 - Math.min(state.m_76186_(), 8) + (state.m_76186_() >= 8 ? 8 : 0));
	}

	public void tick(Level level, BlockPos pos, FluidState state) { m_76010_(level, pos, state); }

	/**
	 * Spreads only straight down at full amount, else to the four sides at amount minus dropOff;
	 * Minecraft also seeks downhill paths and forms new sources.
	 */
	protected void m_76010_(Level level, BlockPos pos, FluidState state) {
		if (state.m_76178_()) return;
		BlockPos below = pos.m_7495_();
		if (canFlowInto(level.m_8055_(below), 8)) {
			level.m_7731_(below, block(flowing(8)), 3);
			return;
		}
		int amount = state.m_76186_() - dropOff;
		if (amount <= 0) return;
		for (Direction d : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
			BlockPos side = pos.m_121945_(d);
			if (canFlowInto(level.m_8055_(side), amount)) level.m_7731_(side, block(flowing(amount)), 3);
		}
	}

	private boolean canFlowInto(BlockState state, int amount) {
		FluidState there = state.m_60819_();
		return there.m_76178_() ? state.m_60722_(this) : there.m_76152_() == this && !there.m_76170_() && there.m_76186_() < amount;
	}

	public String toString() { return name; }
}
