// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluids (SRG names).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public class Fluids {
	public static final Fluid f_76191_ = new Fluid() {
		private final FluidState empty = new FluidState(this, 0, false);

		public FluidState m_76145_() { return empty; }
	};
	/**
	 * Still and flowing water share one object here, as do the two lavas; Minecraft keeps separate
	 * fluids.
	 */
	public static final FlowingFluid f_76193_ = new FlowingFluid("water", 1, 5, () -> Blocks.f_49990_), f_76192_ = f_76193_;
	public static final FlowingFluid f_76195_ = new FlowingFluid("lava", 2, 30, () -> Blocks.f_49991_), f_76194_ = f_76195_;
}
