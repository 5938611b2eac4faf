package cyou.rimuru.rimulib.mc1211.world;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.phys.Vec3;

/** The terrain shape of a custom dimension, registered with {@link WorldShapers#register}. */
public interface ChunkShaper {

    /** Builds the shape into a proto chunk that arrives all air, within the band from lo to hi. */
    void shape(ServerLevel level, ProtoChunk chunk, int lo, int hi);

    /** The biome for the dimension; null keeps the generated biomes. */
    default ResourceKey<Biome> biome(ServerLevel level) {
        return null;
    }

    /** A position players can stand on at the given column, or null. */
    BlockPos standable(ServerLevel level, int x, int z);

    /** Where a player lands near the spawn when where they were put is not standable. */
    Vec3 landing(ServerLevel level, BlockPos spawn);
}
