// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGenerator (SRG names).
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
	private final String biome;
	private final Block ground;
	private final int surface, minY, genDepth;
	private final boolean roof;

	public ChunkGenerator(String biome, Block ground, int surface, int minY, int genDepth, boolean roof) {
		this.biome = biome;
		this.ground = ground;
		this.surface = surface;
		this.minY = minY;
		this.genDepth = genDepth;
		this.roof = roof;
	}

	public int m_142062_() { return minY; }
	public int m_6331_() { return genDepth; }
	public int m_6337_() { return surface - 2; }
	/** Stand-in: the top of the land in a column. */
	public int height(int x, int z) { return surface + (int) Math.round(4 * Math.sin(x / 19.0) + 3 * Math.cos(z / 23.0)); }

	/** Stand-in: a start of these structures in the nearest ring of chunks the level holds, out to radius chunks. */
	public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
		// skipKnown is ignored, and only chunks the level already holds are searched, unlike
		// Minecraft, which works out placements from the seed.
		for (int r = 0; r <= radius; r++) for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
			if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
			ChunkAccess c = level.m_7726_().m_7587_((pos.m_123341_() >> 4) + dx, (pos.m_123343_() >> 4) + dz, ChunkStatus.f_62326_, false);
			if (c != null) for (Holder<Structure> h : structures) {
				if (c.m_6633_().containsKey(h.m_203334_())) return Pair.of(new BlockPos(c.m_7697_().m_45604_(), 0, c.m_7697_().m_45605_()), h);
			}
		}
		return null;
	}

	private void each(ChunkAccess c, Column col) {
		for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) col.at(x, z, height(c.m_7697_().m_45604_() + x, c.m_7697_().m_45605_() + z));
	}

	private static void set(ChunkAccess c, int x, int y, int z, Block b) {
		if (!c.m_151562_(y)) c.m_7103_()[c.m_151564_(y)].m_62986_(x, y & 15, z, b.m_49966_());
	}

	void fillBiomes(ServerLevel level, ChunkAccess c) {
		Holder<Biome> h = level.m_9598_().m_175515_(Registries.f_256952_).m_203636_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(biome))).orElseThrow();
		for (LevelChunkSection s : c.m_7103_()) s.setBiomes(new PalettedContainer<>(null, h, PalettedContainer.Strategy.f_188138_));
	}

	/**
	 * Runs at once on the caller, unlike Minecraft's fillFromNoise, which returns a future.
	 */
	void fillFromNoise(ServerLevel level, ChunkAccess c) {
		int top = minY + genDepth - 1;
		each(c, (x, z, h) -> {
			set(c, x, minY, z, Blocks.f_50752_);
			for (int y = minY + 1; y <= h; y++) set(c, x, y, z, ground);
			for (int y = h + 1; y <= m_6337_(); y++) set(c, x, y, z, Blocks.f_49990_);
			for (int y = top - 4; roof && y < top; y++) set(c, x, y, z, ground);
			if (roof) set(c, x, top, z, Blocks.f_50752_);
		});
	}

	void buildSurface(ServerLevel level, ChunkAccess c) {
		if (ground == Blocks.f_50069_) each(c, (x, z, h) -> {
			boolean dry = h >= m_6337_();
			for (int y = h - 3; y < h; y++) set(c, x, y, z, dry ? Blocks.f_50493_ : Blocks.f_49992_);
			set(c, x, h, z, dry ? Blocks.f_50440_ : Blocks.f_49992_);
		});
	}

	void applyBiomeDecoration(ServerLevel level, ChunkAccess c) {
		if (ground == Blocks.f_50069_) each(c, (x, z, h) -> {
			if (h >= m_6337_() && (x * 7 + z * 3 + h) % 17 == 0) set(c, x, h + 1, z, Blocks.f_50034_);
		});
	}

	void spawnOriginalMobs(ServerLevel level, ChunkAccess c) {
		ChunkPos p = c.m_7697_();
		int h = height(p.m_45604_() + 8, p.m_45605_() + 8);
		// Only stone-ground chunks above sea level whose x xor z is a multiple of 4 get one pig,
		// where Minecraft picks creature groups from the biome's spawn list.
		if (c instanceof ProtoChunk proto && ground == Blocks.f_50069_ && h >= m_6337_() && ((p.f_45578_ ^ p.f_45579_) & 3) == 0) {
			Pig pig = new Pig(level);
			pig.m_6034_(p.m_45604_() + 8.5, h + 1, p.m_45605_() + 8.5);
			proto.addEntity(pig);
		}
	}

	private interface Column {
		void at(int x, int z, int h);
	}
}
