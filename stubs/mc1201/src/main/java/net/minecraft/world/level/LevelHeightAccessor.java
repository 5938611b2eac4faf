// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelHeightAccessor (SRG names).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
	int m_141928_();
	int m_141937_();

	default int m_151558_() { return m_141937_() + m_141928_(); }
	default int m_151559_() { return m_141928_() >> 4; }
	default int m_151560_() { return m_141937_() >> 4; }
	default int m_151564_(int y) { return (y >> 4) - m_151560_(); }
	default int m_151568_(int index) { return index + m_151560_(); }
	default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); }
}
