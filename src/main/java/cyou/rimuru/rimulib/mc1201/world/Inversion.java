package cyou.rimuru.rimulib.mc1201.world;

import cyou.rimuru.rimulib.mc1201.Rimulib;
import cyou.rimuru.rimulib.mc1201.mixin.ProtoChunkTicksAccessor;

import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.ProtoChunkTicks;

/**
 * Turns the chunks of upside down worlds over within their band as they generate, and finds where
 * a player can stand in them. The ground then hangs overhead, so players stand in its hollows.
 */
public final class Inversion {

	/** How far around the shared spawn a landing is looked for, in blocks. */
	private static final int REACH = 16;

	/** The chunks already turned, so none is turned twice. */
	private static final Set<ChunkAccess> HANDLED = Collections.newSetFromMap(
			Collections.synchronizedMap(new WeakHashMap<>()));

	private Inversion() {
	}

	/**
	 * Whether the chunk should be turned now: a proto chunk of a live upside down world that has
	 * not reached the light status and was not turned before.
	 */
	public static boolean due(ServerLevel level, ChunkAccess chunk) {
		return chunk instanceof ProtoChunk
				&& !(chunk instanceof ImposterProtoChunk)
				&& WorldShapes.inverted(level)
				&& !chunk.m_6415_().m_62427_(ChunkStatus.f_62323_)
				&& WorldShapes.live(level)
				&& !HANDLED.contains(chunk);
	}

	/** Turns the chunk upside down within its world's band and returns it. */
	public static ChunkAccess apply(ServerLevel level, ProtoChunk chunk, ThreadedLevelLightEngine light) {
		// Marked first, so a chunk whose turning throws is not tried again.
		HANDLED.add(chunk);
		try {
			WorldShapes.Entry entry = WorldShapes.get(level.m_46472_());
			if (entry != null && entry.inverted()) {
				turn(level, chunk, light, entry.lo(), entry.hi());
			}
		} catch (RuntimeException e) {
			Rimulib.log().error("Could not turn chunk {} in {}", chunk.m_7697_(), level.m_46472_().m_135782_(), e);
		}
		return chunk;
	}

	/**
	 * Swaps each height with its mirror, every state turned by {@link VerticalFlip#flip}. What
	 * was placed by position (block entities, entities, scheduled ticks, post-processing marks)
	 * no longer matches its block and is dropped. Heightmaps and light follow the turned blocks.
	 */
	private static void turn(ServerLevel level, ProtoChunk chunk, ThreadedLevelLightEngine light, int lo, int hi) {
		LevelChunkSection[] sections = chunk.m_7103_();
		boolean[] wasEmpty = new boolean[sections.length];
		for (int i = 0; i < sections.length; i++) {
			wasEmpty[i] = sections[i].m_188008_();
		}
		int bottom = chunk.m_151568_(0);
		// Each pair is swapped once from its lower end; the middle of an odd band only turns.
		for (int y = lo; y <= WorldShapes.mirror(level, y); y++) {
			int m = WorldShapes.mirror(level, y);
			LevelChunkSection low = sections[(y >> 4) - bottom];
			LevelChunkSection high = sections[(m >> 4) - bottom];
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					BlockState under = low.m_62982_(x, y & 15, z);
					low.m_62986_(x, y & 15, z, VerticalFlip.flip(high.m_62982_(x, m & 15, z)));
					if (m != y) {
						high.m_62986_(x, m & 15, z, VerticalFlip.flip(under));
					}
				}
			}
		}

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

		EnumSet<Heightmap.Types> types = EnumSet.of(Heightmap.Types.MOTION_BLOCKING,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Heightmap.Types.OCEAN_FLOOR,
				Heightmap.Types.WORLD_SURFACE);
		for (Map.Entry<Heightmap.Types, Heightmap> e : chunk.m_6890_()) {
			types.add(e.getKey());
		}
		for (Heightmap.Types type : types) {
			chunk.m_6511_(type, new Heightmap(chunk, type).m_64239_());
		}
		Heightmap.m_64256_(chunk, types);
		chunk.m_284190_();

		// A section that gained or lost all its blocks is made known to the light engine.
		for (int i = 0; i < sections.length; i++) {
			boolean empty = sections[i].m_188008_();
			if (empty != wasEmpty[i]) {
				light.m_6191_(SectionPos.m_123196_(chunk.m_7697_(), chunk.m_151568_(i)), empty);
			}
		}
		chunk.m_8092_(true);
	}

	private static void clearTicks(Object ticks) {
		if (ticks instanceof ProtoChunkTicks<?> proto) {
			var access = (ProtoChunkTicksAccessor) proto;
			access.rimulib$ticks().clear();
			access.rimulib$ticksPerPosition().clear();
		}
	}

	/**
	 * The highest spot of the column in the band where a player can stand, searched from the top
	 * down, or null when there is none.
	 */
	public static BlockPos standable(ServerLevel level, int x, int z) {
		WorldShapes.Entry entry = WorldShapes.get(level.m_46472_());
		// The floor and the headroom must both lie in the band.
		for (int y = entry.hi() - 1; y > entry.lo(); y--) {
			BlockPos pos = new BlockPos(x, y, z);
			if (standsAt(level, pos)) {
				return pos;
			}
		}
		return null;
	}

	/** Whether a player can stand at the position: a floor that holds them under two blocks of air. */
	public static boolean standsAt(ServerLevel level, BlockPos pos) {
		return level.m_8055_(pos.m_7495_()).m_280555_()
				&& level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_();
	}

	/**
	 * Where a player lands near the spawn: the standing spot of the nearest column that has one,
	 * ring by ring out to {@link #REACH}, or the spawn itself when none has.
	 */
	public static Vec3 landing(ServerLevel level, BlockPos spawn) {
		for (int r = 0; r <= REACH; r++) {
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					// Only the ring's edge; the inside was searched at a smaller r.
					if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
						continue;
					}
					BlockPos at = standable(level, spawn.m_123341_() + dx, spawn.m_123343_() + dz);
					if (at != null) {
						return Vec3.m_82539_(at);
					}
				}
			}
		}
		return Vec3.m_82539_(spawn);
	}
}
