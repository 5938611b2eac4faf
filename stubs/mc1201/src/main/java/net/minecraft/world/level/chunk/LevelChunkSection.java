// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.LevelChunkSection (SRG names).
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
	private final PalettedContainer<BlockState> states;
	private PalettedContainer<Holder<Biome>> biomes;
	private int nonEmpty;

	public LevelChunkSection(PalettedContainer<BlockState> states, PalettedContainer<Holder<Biome>> biomes) {
		this.states = states;
		this.biomes = biomes;
		nonEmpty = states.count(s -> !s.m_60795_());
	}

	public BlockState m_62982_(int x, int y, int z) { return states.m_63087_(x, y, z); }

	/**
	 * Only the count of non-air blocks is kept here; Minecraft also counts blocks and fluids that
	 * tick randomly.
	 */
	public BlockState m_62986_(int x, int y, int z, BlockState state) {
		BlockState old = states.m_63091_(x, y, z, state);
		if (!old.m_60795_()) nonEmpty--;
		if (!state.m_60795_()) nonEmpty++;
		return old;
	}

	public boolean m_188008_() { return nonEmpty == 0; }
	public PalettedContainer<Holder<Biome>> m_187996_() { return biomes; }
	/** Stand-in: replaces the biomes. */
	public void setBiomes(PalettedContainer<Holder<Biome>> biomes) { this.biomes = biomes; }
}
