// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.Heightmap (SRG names).
package net.minecraft.world.level.levelgen;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class Heightmap {
	private final ChunkAccess chunk;
	private final Types type;
	private final long[] data = new long[256];

	public Heightmap(ChunkAccess chunk, Types type) {
		this.chunk = chunk;
		this.type = type;
		java.util.Arrays.fill(data, chunk.m_141937_());
	}

	public long[] m_64239_() { return data; }
	public void m_158364_(long[] raw) { System.arraycopy(raw, 0, data, 0, data.length); }
	public int m_13194_(int x, int z) { return (int) data[x + z * 16]; }

	public static void m_64256_(ChunkAccess chunk, Set<Types> types) {
		for (Types t : types) {
			Heightmap h = chunk.m_6005_(t);
			for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) h.scan(x, z, chunk.m_151558_() - 1);
		}
	}

	private void scan(int x, int z, int from) {
		int base = chunk.m_7697_().m_45604_(), baseZ = chunk.m_7697_().m_45605_();
		int y = from;
		while (y >= chunk.m_141937_() && !type.f_64274_.test(chunk.m_8055_(new BlockPos(base + x, y, baseZ + z)))) y--;
		data[x + z * 16] = y + 1;
	}

	public void m_64249_(int x, int y, int z, BlockState state) {
		int h = m_13194_(x, z);
		if (type.f_64274_.test(state)) {
			if (y >= h) data[x + z * 16] = y + 1;
		} else if (y == h - 1) {
			scan(x, z, y - 1);
		}
	}

	public enum Types {
		WORLD_SURFACE_WG(s -> !s.m_60795_()), WORLD_SURFACE(s -> !s.m_60795_()), OCEAN_FLOOR_WG(BlockState::m_280555_),
		OCEAN_FLOOR(BlockState::m_280555_), MOTION_BLOCKING(s -> s.m_280555_() || !s.m_60819_().m_76178_()),
		/**
		 * MOTION_BLOCKING_NO_LEAVES uses the same test as MOTION_BLOCKING here, so leaves count;
		 * Minecraft's version skips leaf blocks.
		 */
		MOTION_BLOCKING_NO_LEAVES(s -> s.m_280555_() || !s.m_60819_().m_76178_());

		public final Predicate<BlockState> f_64274_;

		Types(Predicate<BlockState> test) { f_64274_ = test; }
	}
}
