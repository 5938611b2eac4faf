// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.FlowingFluid.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Falls where it can, otherwise runs out sideways, thinner each block.
public class FlowingFluid extends Fluid {
    private final int dropOff, tickDelay;

    public FlowingFluid(int dropOff, int tickDelay) { this.dropOff = dropOff; this.tickDelay = tickDelay; }
    public int getTickDelay(Level level) { return tickDelay; }
    public void tick(Level level, BlockPos pos, FluidState state) { spread(level, pos, state); }
    /**
     * No new sources form and flow does not seek the nearest drop, unlike the game's fluids.
     */
    protected void spread(Level level, BlockPos pos, FluidState state) {
        BlockState under = level.getBlockState(pos.below());
        if (under.getFluidState().isEmpty() && under.canBeReplaced(this)) {
            level.setBlockAndUpdate(pos.below(), new FluidState(this, 8, false).createLegacyBlock());
            return;
        }
        int amount = state.getAmount() - dropOff;
        if (amount <= 0 || !state.isSource() && !under.getFluidState().isEmpty()) return;
        for (Direction d : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
            BlockState there = level.getBlockState(pos.relative(d));
            FluidState in = there.getFluidState();
            if (in.getAmount() < amount && !in.isSource() && there.canBeReplaced(this)) level.setBlockAndUpdate(pos.relative(d), new FluidState(this, amount, false).createLegacyBlock());
        }
    }
}
