// Stand-in for Minecraft 1.20.1's net.minecraft.core.SectionPos (SRG names).
package net.minecraft.core;

import net.minecraft.world.level.ChunkPos;

public class SectionPos extends Vec3i {
	SectionPos(int x, int y, int z) { super(x, y, z); }

	public static SectionPos m_123196_(ChunkPos pos, int y) { return new SectionPos(pos.f_45578_, y, pos.f_45579_); }
}
