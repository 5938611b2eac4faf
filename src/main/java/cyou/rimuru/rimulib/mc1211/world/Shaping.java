/*
 * Replaces the contents of proto chunks that are not yet lit, in dimensions whose shaper is live.
 * A mixin asks due, then calls apply, which marks the chunk as handled and runs lay. lay empties
 * every section to air (keeping the old biomes or filling in the shaper's own), clears the chunk's
 * leftover generation data, lets the shaper build, then rebuilds the heightmaps and tells the
 * light engine which sections now hold blocks. The handled set and the two atomic counters are
 * shared across chunk worker threads.
 */
package cyou.rimuru.rimulib.mc1211.world;

import cyou.rimuru.rimulib.mc1211.Rimulib;
import cyou.rimuru.rimulib.mc1211.mixin.ProtoChunkTicksAccessor;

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
import net.minecraft.world.level.chunk.ImposterProtoChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.ticks.ProtoChunkTicks;

/**
 * Lays a dimension's {@link ChunkShaper} over generated chunks before they are lit.
 */
public final class Shaping {

    /**
     * Counts only chunks whose shaping finished, while NANOS adds up the time of every apply call.
     */
    private static final AtomicLong CHUNKS = new AtomicLong();
    private static final AtomicLong NANOS = new AtomicLong();

    /** Chunks already laid over, so each is shaped only once. */
    private static final Set<ChunkAccess> HANDLED = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    private Shaping() {
    }

    /**
     * Whether this chunk is a proto chunk not yet lit, not yet shaped, in a dimension that shapes
     * its chunks — what {@link #apply} then handles.
     */
    public static boolean due(ServerLevel level, ChunkAccess chunk) {
        // ImposterProtoChunk wraps an already finished chunk, so it is excluded. The cheap type
        // checks run before the shape lookups and the synchronized set.
        return chunk instanceof ProtoChunk
                && !(chunk instanceof ImposterProtoChunk)
                && WorldShapes.shaper(level) != null
                && chunk.getPersistedStatus().isBefore(ChunkStatus.LIGHT)
                && WorldShapes.live(level)
                && !HANDLED.contains(chunk);
    }

    /** Whether this dimension lays chunks over at all. */
    public static boolean bare(ServerLevel level) {
        return WorldShapes.shaper(level) != null && WorldShapes.live(level);
    }

    /** Lays the dimension's shape over the chunk and returns it for the mixin to hand on. */
    public static ChunkAccess apply(ServerLevel level, ProtoChunk chunk, ThreadedLevelLightEngine light) {
        // The chunk is marked before shaping, so one that throws is never tried again.
        HANDLED.add(chunk);
        long start = System.nanoTime();
        try {
            WorldShapes.Entry entry = WorldShapes.get(level.dimension());
            ChunkShaper shaper = WorldShapes.shaper(level);
            if (entry != null && shaper != null) {
                lay(level, chunk, light, shaper, entry.lo(), entry.hi());
                CHUNKS.incrementAndGet();
            }
        } catch (RuntimeException e) {
            Rimulib.log().error("Could not shape chunk {} in {}", chunk.getPos(), level.dimension().location(), e);
        }
        // Time is added even when shaping failed or was skipped. For example, 3 finished chunks
        // and 6,000,000 ns give meanMillis 2.0.
        NANOS.addAndGet(System.nanoTime() - start);
        return chunk;
    }

    private static void lay(ServerLevel level, ProtoChunk chunk, ThreadedLevelLightEngine light,
                            ChunkShaper shaper, int lo, int hi) {
        LevelChunkSection[] sections = chunk.getSections();
        boolean[] wasEmpty = new boolean[sections.length];
        Registry<Biome> registry = level.registryAccess().registryOrThrow(Registries.BIOME);
        ResourceKey<Biome> key = shaper.biome(level);
        // A null key, or one missing from the registry, leaves biome null, so each section keeps
        // its existing biomes.
        Holder<Biome> biome = key == null ? null : registry.getHolder(key).orElse(null);
        for (int i = 0; i < sections.length; i++) {
            // This is saved before the section is replaced, so the last loop can find sections
            // that went from empty to filled.
            wasEmpty[i] = sections[i].hasOnlyAir();
            PalettedContainer<BlockState> states = new PalettedContainer<>(
                    Block.BLOCK_STATE_REGISTRY, Blocks.AIR.defaultBlockState(), PalettedContainer.Strategy.SECTION_STATES);
            if (biome == null) {
                sections[i] = new LevelChunkSection(states, sections[i].getBiomes());
            } else {
                PalettedContainer<Holder<Biome>> biomes = new PalettedContainer<>(
                        registry.asHolderIdMap(), biome, PalettedContainer.Strategy.SECTION_BIOMES);
                sections[i] = new LevelChunkSection(states, biomes);
            }
        }

        // The positions are copied because removing block entities changes the set being looped
        // over.
        for (BlockPos pos : Set.copyOf(chunk.getBlockEntitiesPos())) {
            chunk.removeBlockEntity(pos);
        }
        // Entities, scheduled ticks and post-processing marks from normal generation would
        // otherwise act on blocks that no longer exist.
        chunk.getEntities().clear();
        clearTicks(chunk.getBlockTicks());
        clearTicks(chunk.getFluidTicks());
        for (ShortList marks : chunk.getPostProcessing()) {
            if (marks != null) {
                marks.clear();
            }
        }
        // drop the structure starts and references left over from generation
        chunk.setAllStarts(Map.of());
        chunk.setAllReferences(Map.of());

        shaper.shape(level, chunk, lo, hi);

        // These four types are always rebuilt, plus any type the chunk already has. The EnumSet
        // drops duplicates.
        EnumSet<Heightmap.Types> types = EnumSet.of(
                Heightmap.Types.MOTION_BLOCKING,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Heightmap.Types.OCEAN_FLOOR,
                Heightmap.Types.WORLD_SURFACE);
        for (Map.Entry<Heightmap.Types, Heightmap> e : chunk.getHeightmaps()) {
            types.add(e.getKey());
        }
        for (Heightmap.Types type : types) {
            // Each heightmap is replaced with a fresh one, and primeHeightmaps then fills them all
            // from the new blocks.
            chunk.setHeightmap(type, new Heightmap(chunk, type).getRawData());
        }
        Heightmap.primeHeightmaps(chunk, types);
        chunk.initializeLightSources();

        // sections that were empty before and now hold blocks are reported to the light engine
        for (int i = 0; i < sections.length; i++) {
            if (wasEmpty[i] && !sections[i].hasOnlyAir()) {
                // Passing false tells the light engine the section is no longer empty, so light
                // spreads into it.
                light.updateSectionStatus(SectionPos.of(chunk.getPos(), chunk.getSectionYFromSectionIndex(i)), false);
            }
        }
        // Marks the chunk unsaved so the reshaped contents get written out.
        chunk.setUnsaved(true);
    }

    private static void clearTicks(Object ticks) {
        // Tick containers of any other type are left as they are.
        if (ticks instanceof ProtoChunkTicks<?> proto) {
            ProtoChunkTicksAccessor access = (ProtoChunkTicksAccessor) proto;
            access.rimulib$ticks().clear();
            access.rimulib$ticksPerPosition().clear();
        }
    }

    /** Chunks laid over so far. */
    public static long chunks() {
        return CHUNKS.get();
    }

    /** Mean milliseconds spent per chunk. */
    public static double meanMillis() {
        long n = CHUNKS.get();
        // Returns 0 before any chunk has been shaped, which avoids dividing by zero.
        return n == 0 ? 0 : NANOS.get() / 1_000_000.0 / n;
    }
}
