package cyou.rimuru.rimulib.mc1201.world;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.phys.Vec3;

/** The terrain shape of a custom dimension. */
public interface ChunkShaper {
    /** Builds the shape into a proto chunk, within the band from lo to hi. */
    void shape(ServerLevel level, ProtoChunk chunk, int lo, int hi);

    /** The biome for the dimension; null = none chosen. */
    default ResourceKey<Biome> biome(ServerLevel level) { return null; }

    /** A position players can stand on at the given column. */
    BlockPos standable(ServerLevel level, int x, int z);
    /**
     * Unlike biome(), this has no default, so every shaper must supply it along with standable().
     */
    Vec3 landing(ServerLevel level, BlockPos pos);
}
