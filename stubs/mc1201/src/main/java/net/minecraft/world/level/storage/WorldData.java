// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.WorldData (SRG names).
package net.minecraft.world.level.storage;

import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.WorldOptions;

public interface WorldData {
	WorldOptions m_246337_();
	void m_5915_(EndDragonFight.Data data);
	/** Stand-in name for the getter of what m_5915_ sets. */
	EndDragonFight.Data endDragonFightData();
	ServerLevelData m_5996_();
	boolean m_7513_();
}
