// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.ProtoChunk.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.ticks.ProtoChunkTicks;

public class ProtoChunk extends ChunkAccess {
    private volatile ChunkStatus status = ChunkStatus.EMPTY;
    private final List<CompoundTag> entities = new ArrayList<>();
    private final ProtoChunkTicks<Block> blockTicks = new ProtoChunkTicks<>();
    private final ProtoChunkTicks<Fluid> fluidTicks = new ProtoChunkTicks<>();
    private Map<Structure, LongSet> references = Map.of();

    /** Stand-in: an empty chunk, all air over the registry's first biome. */
    public ProtoChunk(ChunkPos pos, LevelHeightAccessor height, Registry<Biome> biomes) { super(pos, height, empty(height, biomes), null); }
    private static LevelChunkSection[] empty(LevelHeightAccessor height, Registry<Biome> biomes) {
        LevelChunkSection[] sections = new LevelChunkSection[height.getSectionsCount()];
        for (int i = 0; i < sections.length; i++) {
            // New sections take the registry's id-0 biome, whereas the game fills missing sections
            // with plains.
            sections[i] = new LevelChunkSection(new PalettedContainer<>(Block.BLOCK_STATE_REGISTRY, Blocks.AIR.defaultBlockState(), PalettedContainer.Strategy.SECTION_STATES),
                    new PalettedContainer<>(biomes.asHolderIdMap(), biomes.asHolderIdMap().byId(0), PalettedContainer.Strategy.SECTION_BIOMES));
        }
        return sections;
    }
    public ChunkStatus getPersistedStatus() { return status; }
    public void setPersistedStatus(ChunkStatus status) { this.status = status; setUnsaved(true); }
    public List<CompoundTag> getEntities() { return entities; }
    public ProtoChunkTicks<Block> getBlockTicks() { return blockTicks; }
    public ProtoChunkTicks<Fluid> getFluidTicks() { return fluidTicks; }
    public void setAllReferences(Map<Structure, LongSet> references) { this.references = references; }
}
