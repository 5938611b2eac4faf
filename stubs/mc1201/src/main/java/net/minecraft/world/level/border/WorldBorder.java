// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.border.WorldBorder (SRG names).
package net.minecraft.world.level.border;

public class WorldBorder {
	private int absoluteMaxSize = 29999984;

	public void m_61923_(int size) { absoluteMaxSize = size; }
}
