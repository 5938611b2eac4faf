// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.StructureManager (SRG names).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureManager {
	private final LevelAccessor f_220460_;

	public StructureManager(LevelAccessor level) { f_220460_ = level; }

	public StructureStart m_220494_(BlockPos pos, Structure structure) {
		// Starts held in other chunks are missed; Minecraft also follows this chunk's references.
		ChunkAccess c = ((Level) f_220460_).m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		StructureStart s = c == null ? null : c.m_6633_().get(structure);
		return s != null && s.covers(pos) ? s : StructureStart.f_73561_;
	}

	public boolean m_220497_(BlockPos pos, StructureStart start) { return start.covers(pos); }
}
