// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.ServerLevelData (SRG names).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.border.WorldBorder;

public interface ServerLevelData {
	int m_6789_();
	int m_6527_();
	int m_6526_();
	void m_7250_(BlockPos pos, float angle);
	WorldBorder.Settings m_5813_();
	void m_7831_(WorldBorder.Settings settings);
}
