// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.PlayerRespawnLogic (SRG names).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public class PlayerRespawnLogic {
	protected static BlockPos m_183928_(ServerLevel level, int x, int z) {
		LevelChunk chunk = level.m_6325_(x >> 4, z >> 4);
		// Skips vanilla's ceiling-dimension and water-surface checks before the downward scan.
		int top = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING, x, z);
		for (int y = top + 1; y >= level.m_141937_(); y--) {
			BlockPos pos = new BlockPos(x, y, z);
			var state = level.m_8055_(pos);
			if (!state.m_60819_().m_76178_()) return null;
			if (state.m_280555_()) return pos.m_7494_();
		}
		return null;
	}
}
