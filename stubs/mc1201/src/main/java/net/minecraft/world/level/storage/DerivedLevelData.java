// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.DerivedLevelData (SRG names).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.border.WorldBorder;

public class DerivedLevelData implements ServerLevelData {
	private final ServerLevelData wrapped;

	public DerivedLevelData(WorldData world, ServerLevelData wrapped) { this.wrapped = wrapped; }

	public int m_6789_() { return wrapped.m_6789_(); }
	public int m_6527_() { return wrapped.m_6527_(); }
	public int m_6526_() { return wrapped.m_6526_(); }
	public void m_7250_(BlockPos pos, float angle) {}
	public WorldBorder.Settings m_5813_() { return wrapped.m_5813_(); }
	public void m_7831_(WorldBorder.Settings settings) {}
}
