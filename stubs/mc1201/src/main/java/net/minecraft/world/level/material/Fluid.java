// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.Fluid (SRG names).
package net.minecraft.world.level.material;

public abstract class Fluid {
	public abstract FluidState m_76145_();

	public boolean m_6212_(Fluid other) { return other == this; }
}
