// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.npc.CatSpawner (SRG names).
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.CustomSpawner;

/** Spawns only at night near sleepless players, raids or villages, none of which the stand-in has. */
public class CatSpawner implements CustomSpawner {
	public int m_7995_(ServerLevel level, boolean enemies, boolean friendlies) { return 0; }
}
