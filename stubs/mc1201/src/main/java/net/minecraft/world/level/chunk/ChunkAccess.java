// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkAccess (SRG names).
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.shorts.ShortList;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.ticks.ProtoChunkTicks;

public abstract class ChunkAccess implements LevelHeightAccessor {
	protected final ChunkPos f_187604_;
	private final int minY, height;
	protected final LevelChunkSection[] f_187612_;
	protected final ShortList[] f_187602_;
	protected final Map<Heightmap.Types, Heightmap> f_187608_ = new EnumMap<>(Heightmap.Types.class);
	protected final Map<BlockPos, CompoundTag> f_187609_ = new HashMap<>();
	protected ProtoChunkTicks<Block> blockTicks = new ProtoChunkTicks<>();
	protected ProtoChunkTicks<Fluid> fluidTicks = new ProtoChunkTicks<>();
	protected Map<Structure, StructureStart> starts = Map.of();
	protected Map<Structure, LongSet> references = Map.of();
	protected volatile boolean f_187603_;

	protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heights, Holder<Biome> biome) {
		f_187604_ = pos;
		minY = heights.m_141937_();
		height = heights.m_141928_();
		f_187612_ = new LevelChunkSection[m_151559_()];
		f_187602_ = new ShortList[m_151559_()];
		for (int i = 0; i < f_187612_.length; i++) {
			f_187612_[i] = new LevelChunkSection(new PalettedContainer<>(Block.f_49791_, Blocks.f_50016_.m_49966_(), PalettedContainer.Strategy.f_188137_),
				new PalettedContainer<>(null, biome, PalettedContainer.Strategy.f_188138_));
		}
	}

	protected ChunkAccess(ChunkAccess from) {
		f_187604_ = from.f_187604_;
		minY = from.minY;
		height = from.height;
		f_187612_ = from.f_187612_;
		f_187602_ = from.f_187602_;
		f_187608_.putAll(from.f_187608_);
		f_187609_.putAll(from.f_187609_);
		blockTicks = from.blockTicks;
		fluidTicks = from.fluidTicks;
		starts = from.starts;
		references = from.references;
		f_187603_ = from.f_187603_;
	}

	public abstract ChunkStatus m_6415_();
	public ChunkPos m_7697_() { return f_187604_; }
	public int m_141937_() { return minY; }
	public int m_141928_() { return height; }
	public LevelChunkSection[] m_7103_() { return f_187612_; }

	public BlockState m_8055_(BlockPos p) {
		return m_151562_(p.m_123342_()) ? Blocks.f_50016_.m_49966_() : f_187612_[m_151564_(p.m_123342_())].m_62982_(p.m_123341_() & 15, p.m_123342_() & 15, p.m_123343_() & 15);
	}

	/**
	 * The moved flag is ignored, and the old state is returned even when it equals the new one,
	 * where Minecraft's LevelChunk returns null.
	 */
	public BlockState m_6978_(BlockPos p, BlockState state, boolean moved) {
		int x = p.m_123341_() & 15, y = p.m_123342_(), z = p.m_123343_() & 15;
		BlockState old = f_187612_[m_151564_(y)].m_62986_(x, y & 15, z, state);
		if (old != state) {
			for (Heightmap h : f_187608_.values()) h.m_64249_(x, y, z, state);
			f_187603_ = true;
		}
		return old;
	}

	public Set<BlockPos> m_5928_() { return f_187609_.keySet(); }
	public void m_8114_(BlockPos pos) { f_187609_.remove(pos); }
	public ProtoChunkTicks<Block> m_183531_() { return blockTicks; }
	public ProtoChunkTicks<Fluid> m_183526_() { return fluidTicks; }
	public ShortList[] m_6720_() { return f_187602_; }
	public Map<Structure, StructureStart> m_6633_() { return starts; }
	/**
	 * Unlike Minecraft, neither setter here marks the chunk unsaved.
	 */
	public void m_8040_(Map<Structure, StructureStart> all) { starts = Map.copyOf(all); }
	public void m_62737_(Map<Structure, LongSet> all) { references = Map.copyOf(all); }
	public Collection<Map.Entry<Heightmap.Types, Heightmap>> m_6890_() { return f_187608_.entrySet(); }
	public Heightmap m_6005_(Heightmap.Types type) { return f_187608_.computeIfAbsent(type, t -> new Heightmap(this, t)); }
	public void m_6511_(Heightmap.Types type, long[] data) { m_6005_(type).m_158364_(data); }

	public int m_5885_(Heightmap.Types type, int x, int z) {
		if (!f_187608_.containsKey(type)) Heightmap.m_64256_(this, EnumSet.of(type));
		return f_187608_.get(type).m_13194_(x & 15, z & 15) - 1;
	}

	/** Light is not computed in the stand-in. */
	public void m_284190_() {}
	public void m_8092_(boolean unsaved) { f_187603_ = unsaved; }
	public boolean m_6344_() { return f_187603_; }
}
