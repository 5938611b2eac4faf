// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ThreadedLevelLightEngine (SRG names).
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.ChunkAccess;

/** No light values in the stand-in; it keeps which sections hold blocks, as the engine is told. */
public class ThreadedLevelLightEngine {
	private final Set<SectionPos> filled = new HashSet<>();

	public synchronized void m_6191_(SectionPos pos, boolean isEmpty) {
		if (isEmpty) filled.remove(pos);
		else filled.add(pos);
	}

	public void lightChunk(ChunkAccess chunk) {
		for (int i = 0; i < chunk.m_7103_().length; i++) m_6191_(SectionPos.m_123196_(chunk.m_7697_(), chunk.m_151568_(i)), chunk.m_7103_()[i].m_188008_());
	}

	public synchronized boolean hasBlocks(SectionPos pos) { return filled.contains(pos); }
}
