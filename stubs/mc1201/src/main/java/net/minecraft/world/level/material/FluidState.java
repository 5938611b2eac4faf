// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.FluidState (SRG names).
package net.minecraft.world.level.material;


public final class FluidState {
	private final Fluid type;
	private final int amount;
	private final boolean source;

	public FluidState(Fluid type, int amount, boolean source) { this.type = type; this.amount = amount; this.source = source; }

	/**
	 * Empty here whenever the amount is zero; Minecraft checks the fluid type.
	 */
	public boolean m_76178_() { return amount == 0; }
	public Fluid m_76152_() { return type; }
	public int m_76186_() { return amount; }
	public boolean m_76170_() { return source; }
}
