// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.LevelChunkSection.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final PalettedContainer<BlockState> states;
    private final PalettedContainerRO<Holder<Biome>> biomes;
    /**
     * Only non-air blocks are counted; the game's section also counts randomly ticking blocks and
     * fluids.
     */
    private int nonEmptyBlockCount;

    public LevelChunkSection(PalettedContainer<BlockState> states, PalettedContainerRO<Holder<Biome>> biomes) {
        this.states = states;
        this.biomes = biomes;
        recalcBlockCounts();
    }
    public BlockState getBlockState(int x, int y, int z) { return states.get(x, y, z); }
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        BlockState old = states.getAndSet(x, y, z, state);
        nonEmptyBlockCount += (state.isAir() ? 0 : 1) - (old.isAir() ? 0 : 1);
        return old;
    }
    public boolean hasOnlyAir() { return nonEmptyBlockCount == 0; }
    public void recalcBlockCounts() {
        nonEmptyBlockCount = 0;
        for (int i = 0; i < 4096; i++) if (!states.get(i & 15, i >> 8, i >> 4 & 15).isAir()) nonEmptyBlockCount++;
    }
    public PalettedContainer<BlockState> getStates() { return states; }
    public PalettedContainerRO<Holder<Biome>> getBiomes() { return biomes; }
}
