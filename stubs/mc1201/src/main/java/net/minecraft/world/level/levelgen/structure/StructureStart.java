// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructureStart (SRG names).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/** Stand-in: a placed structure whose one piece fills the box between two corners. */
public class StructureStart {
	public static final StructureStart f_73561_ = new StructureStart(null, null, null);
	private final Structure structure;
	private final BlockPos min, max;

	public StructureStart(Structure structure, BlockPos min, BlockPos max) { this.structure = structure; this.min = min; this.max = max; }

	public boolean m_73603_() { return structure != null; }
	public boolean covers(BlockPos p) {
		return m_73603_() && p.m_123341_() >= min.m_123341_() && p.m_123341_() <= max.m_123341_() && p.m_123342_() >= min.m_123342_()
			&& p.m_123342_() <= max.m_123342_() && p.m_123343_() >= min.m_123343_() && p.m_123343_() <= max.m_123343_();
	}
}
