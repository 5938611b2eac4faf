package cyou.rimuru.rimulib.mc1201.world;

import cyou.rimuru.rimulib.mc1201.Rimulib;
import cyou.rimuru.rimulib.mc1201.mixin.ProtoChunkTicksAccessor;

import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.ticks.ProtoChunkTicks;

/**
 * Lays out the ground of chunks in shaped worlds, replacing whatever the
 * generator put there. The chunks laid out and the time spent on average are
 * counted here.
 */
public final class Shaping {
	/**
	 * CHUNKS counts only chunks the shaper finished. NANOS counts every call to apply, including
	 * skipped and failed ones.
	 */
	private static final AtomicLong CHUNKS = new AtomicLong();
	private static final AtomicLong NANOS = new AtomicLong();

	/**
	 * The chunks already laid out, so they are not laid out twice.
	 */
	private static final Set<ChunkAccess> HANDLED = Collections.newSetFromMap(
			Collections.synchronizedMap(new WeakHashMap<>()));

	private Shaping() {
	}

	/**
	 * Whether the chunk should be laid out now: a proto chunk of a live shaped
	 * world that has not reached the checked status and was not handled before.
	 */
	public static boolean due(ServerLevel level, ChunkAccess chunk) {
		// ImposterProtoChunk is a ProtoChunk, so it has to be excluded on its own. The set lookup
		// comes last.
		return chunk instanceof ProtoChunk
				&& !(chunk instanceof ImposterProtoChunk)
				&& WorldShapes.shaper(level) != null
				&& !chunk.m_6415_().m_62427_(ChunkStatus.f_62323_)
				&& WorldShapes.live(level)
				&& !HANDLED.contains(chunk);
	}

	/**
	 * Whether <code>level</code> has a shaper and is live.
	 */
	public static boolean bare(ServerLevel level) {
		return WorldShapes.shaper(level) != null && WorldShapes.live(level);
	}

	/**
	 * Lays out the ground of the chunk and records the time it took.
	 */
	public static ChunkAccess apply(ServerLevel level, ProtoChunk chunk, ThreadedLevelLightEngine light) {
		// The chunk is marked before any work is done, so a chunk whose laying out throws is not
		// tried again.
		HANDLED.add(chunk);
		long start = System.nanoTime();
		try {
			WorldShapes.Entry entry = WorldShapes.get(level.m_46472_());
			ChunkShaper shaper = WorldShapes.shaper(level);
			// The entry or shaper may be gone by now. Then nothing is laid out, but the time is
			// still counted.
			if (entry != null && shaper != null) {
				lay(level, chunk, light, shaper, entry.lo(), entry.hi());
				CHUNKS.incrementAndGet();
			}
		} catch (RuntimeException e) {
			Rimulib.log().error("Could not shape chunk {} in {}", chunk.m_7697_(),
					level.m_46472_().m_135782_(), e);
		}
		NANOS.addAndGet(System.nanoTime() - start);
		return chunk;
	}

	/**
	 * Replaces the sections with empty ones, clears what was in the chunk, lets
	 * the shaper fill it and rebuilds the heightmaps and the light sections.
	 */
	private static void lay(ServerLevel level, ProtoChunk chunk, ThreadedLevelLightEngine light,
			ChunkShaper shaper, int lo, int hi) {
		LevelChunkSection[] sections = chunk.m_7103_();
		boolean[] wasEmpty = new boolean[sections.length];

		// The biome the shaper asks for, if any, fills every section.
		Registry<Biome> registry = level.m_9598_().m_175515_(Registries.f_256952_);
		ResourceKey<Biome> key = shaper.biome(level);
		Holder<Biome> biome = key == null ? null
				: registry.m_203636_(key).orElse(null);
		for (int i = 0; i < sections.length; i++) {
			wasEmpty[i] = sections[i].m_188008_();
			// A fresh section of air replaces the old one.
			PalettedContainer<BlockState> states = new PalettedContainer<>(Block.f_49791_,
					Blocks.f_50016_.m_49966_(), PalettedContainer.Strategy.f_188137_);
			if (biome == null) {
				sections[i] = new LevelChunkSection(states, sections[i].m_187996_());
			} else {
				PalettedContainer<Holder<Biome>> biomes = new PalettedContainer<>(
						registry.m_206115_(), biome, PalettedContainer.Strategy.f_188138_);
				sections[i] = new LevelChunkSection(states, biomes);
			}
		}

		// The positions are copied first, because removing while going over the live set would
		// fail.
		for (BlockPos pos : Set.copyOf(chunk.m_5928_())) {
			chunk.m_8114_(pos);
		}
		chunk.m_63293_().clear();
		clearTicks(chunk.m_183531_());
		clearTicks(chunk.m_183526_());
		for (ShortList marks : chunk.m_6720_()) {
			if (marks != null) {
				marks.clear();
			}
		}
		chunk.m_8040_(Map.of());
		chunk.m_62737_(Map.of());

		shaper.shape(level, chunk, lo, hi);

		// Heightmaps are built fresh over the new ground.
		EnumSet<Heightmap.Types> types = EnumSet.of(Heightmap.Types.MOTION_BLOCKING,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Heightmap.Types.OCEAN_FLOOR,
				Heightmap.Types.WORLD_SURFACE);
		// Heightmaps the chunk already had are rebuilt too, besides these four.
		for (Map.Entry<Heightmap.Types, Heightmap> e : chunk.m_6890_()) {
			types.add(e.getKey());
		}
		for (var type : types) {
			chunk.m_6511_(type, new Heightmap(chunk, type).m_64239_());
		}
		Heightmap.m_64256_(chunk, types);
		chunk.m_284190_();

		for (int i = 0; i < sections.length; i++) {
			// A section that gained blocks must be made known to the light engine.
			if (wasEmpty[i] && !sections[i].m_188008_()) {
				light.m_6191_(SectionPos.m_123196_(chunk.m_7697_(), chunk.m_151568_(i)), false);
			}
		}
		chunk.m_8092_(true);
	}

	/** Clears the scheduled ticks of a proto chunk. */
	private static void clearTicks(Object ticks) {
		// Tick containers of any other kind are left untouched.
		if (ticks instanceof ProtoChunkTicks<?> proto) {
			var access = (ProtoChunkTicksAccessor) proto;
			access.rimulib$ticks().clear();
			access.rimulib$ticksPerPosition().clear();
		}
	}

	/** The chunks laid out so far. */
	public static long chunks() {
		return CHUNKS.get();
	}

	/** The mean time a laying out costs, in milliseconds. */
	public static double meanMillis() {
		long n = CHUNKS.get();
		// The time of every call is spread over the finished chunks only. For example, 6,000,000
		// ns over 2 chunks gives 3.0 ms. With no chunks the result is 0.
		return n == 0 ? 0D : NANOS.get() / 1_000_000D / n;
	}
}
