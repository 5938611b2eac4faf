// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.levelgen.Heightmap.
package net.minecraft.world.level.levelgen;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;

// The first free height of each column, above the blocks its type counts.
public class Heightmap {
    private final ChunkAccess chunk;
    private final Types type;
    /**
     * One long per column instead of the game's packed bit storage, so raw data has another
     * layout.
     */
    private final long[] data = new long[256];

    public Heightmap(ChunkAccess chunk, Types type) { this.chunk = chunk; this.type = type; }
    public long[] getRawData() { return data; }
    /**
     * Copies with no length check, so short data throws; the game re-primes the map when the
     * length does not fit.
     */
    public void setRawData(ChunkAccess chunk, Types type, long[] raw) { System.arraycopy(raw, 0, data, 0, data.length); }
    public int getFirstAvailable(int x, int z) { return (int) data[x + z * 16] + chunk.getMinBuildHeight(); }
    private void set(int x, int z, int height) { data[x + z * 16] = height - chunk.getMinBuildHeight(); }
    public boolean update(int x, int y, int z, BlockState state) {
        int top = getFirstAvailable(x, z);
        if (y <= top - 2) return false;
        if (type.counts.test(state)) {
            if (y < top) return false;
            set(x, z, y + 1);
        } else {
            if (y != top - 1) return false;
            set(x, z, scan(chunk, type, x, z, y - 1));
        }
        return true;
    }
    private static int scan(ChunkAccess chunk, Types type, int x, int z, int from) {
        for (int y = from; y >= chunk.getMinBuildHeight(); y--) {
            LevelChunkSection s = chunk.getSection(chunk.getSectionIndex(y));
            if (!s.hasOnlyAir() && type.counts.test(s.getBlockState(x, y & 15, z))) return y + 1;
        }
        return chunk.getMinBuildHeight();
    }
    public static void primeHeightmaps(ChunkAccess chunk, Set<Types> types) {
        for (Types t : types) {
            Heightmap map = chunk.getOrCreateHeightmapUnprimed(t);
            for (int i = 0; i < 256; i++) map.set(i & 15, i >> 4, scan(chunk, t, i & 15, i >> 4, chunk.getMaxBuildHeight() - 1));
        }
    }

    public enum Types {
        WORLD_SURFACE_WG(s -> !s.isAir()), WORLD_SURFACE(s -> !s.isAir()), OCEAN_FLOOR_WG(BlockState::blocksMotion), OCEAN_FLOOR(BlockState::blocksMotion),
        /**
         * Leaves count here too; the game's MOTION_BLOCKING_NO_LEAVES skips leaf blocks.
         */
        MOTION_BLOCKING(s -> s.blocksMotion() || !s.getFluidState().isEmpty()), MOTION_BLOCKING_NO_LEAVES(s -> s.blocksMotion() || !s.getFluidState().isEmpty());

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }
    }
}
