// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.CustomSpawner (SRG names).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface CustomSpawner {
	int m_7995_(ServerLevel level, boolean enemies, boolean friendlies);
}
