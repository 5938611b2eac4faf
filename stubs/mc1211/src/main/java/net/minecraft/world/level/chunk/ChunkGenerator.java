// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.ChunkGenerator.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Flat land: bedrock, stone up to {@code floor} under three dirt and grass; stone from {@code ceiling} up to bedrock at the top. */
public class ChunkGenerator {
    private final Holder<Biome> biome;
    private final int minY, genDepth, floor, ceiling;

    public ChunkGenerator(Holder<Biome> biome, int minY, int genDepth, int floor, int ceiling) {
        this.biome = biome;
        this.minY = minY;
        this.genDepth = genDepth;
        this.floor = floor;
        this.ceiling = ceiling;
    }
    public int getMinY() { return minY; }
    public int getGenDepth() { return genDepth; }
    /**
     * One biome is set in every cell here; the game's generator takes biomes from its biome
     * source.
     */
    public CompletableFuture<ChunkAccess> createBiomes(ChunkAccess chunk) {
        for (LevelChunkSection s : chunk.getSections()) if (s.getBiomes() instanceof PalettedContainer<Holder<Biome>> b) for (int i = 0; i < 64; i++) b.getAndSet(i & 3, i >> 4, i >> 2 & 3, biome);
        return CompletableFuture.completedFuture(chunk);
    }
    public CompletableFuture<ChunkAccess> fillFromNoise(ChunkAccess chunk) {
        for (int y = minY; y < minY + genDepth; y++) if (y <= floor || y >= ceiling) layer(chunk, y, Blocks.STONE.defaultBlockState());
        return CompletableFuture.completedFuture(chunk);
    }
    public void buildSurface(ChunkAccess chunk) {
        layer(chunk, minY, Blocks.BEDROCK.defaultBlockState());
        for (int y = floor - 3; y < floor; y++) layer(chunk, y, Blocks.DIRT.defaultBlockState());
        layer(chunk, floor, Blocks.GRASS_BLOCK.defaultBlockState());
        if (ceiling < minY + genDepth) layer(chunk, minY + genDepth - 1, Blocks.BEDROCK.defaultBlockState());
    }
    private static void layer(ChunkAccess chunk, int y, BlockState state) {
        if (chunk.isOutsideBuildHeight(y)) return;
        LevelChunkSection s = chunk.getSection(chunk.getSectionIndex(y));
        for (int i = 0; i < 256; i++) s.setBlockState(i & 15, y & 15, i >> 4, state);
    }
    /** A start of these structures in the nearest ring of chunks the level holds, out to {@code radius} chunks. */
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
        // Only chunks the level already holds are searched, and skipKnown is ignored; the game's
        // search works from structure placements and, when skipKnown is set, skips structures
        // already explored.
        for (int r = 0; r <= radius; r++) for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
            LevelChunk chunk = level.getChunkSource().getChunkNow((pos.getX() >> 4) + dx, (pos.getZ() >> 4) + dz);
            if (chunk != null) for (Holder<Structure> s : structures) {
                if (chunk.getAllStarts().containsKey(s.value())) return Pair.of(new BlockPos(chunk.getPos().getMinBlockX(), 0, chunk.getPos().getMinBlockZ()), s);
            }
        }
        return null;
    }
}
