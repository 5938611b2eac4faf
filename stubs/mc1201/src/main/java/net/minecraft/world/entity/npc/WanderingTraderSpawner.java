// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.WanderingTraderSpawner (SRG names).
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.storage.ServerLevelData;

/** Counts down to a trader visit; the stand-in has no traders, so the countdown only restarts. */
public class WanderingTraderSpawner implements CustomSpawner {
	private int tickDelay = 1200;

	public WanderingTraderSpawner(ServerLevelData data) {}

	public int m_7995_(ServerLevel level, boolean enemies, boolean friendlies) {
		if (--tickDelay <= 0) tickDelay = 1200;
		return 0;
	}
}
