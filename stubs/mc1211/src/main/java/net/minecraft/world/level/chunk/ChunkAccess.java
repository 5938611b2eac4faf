// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.ChunkAccess.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.shorts.ShortList;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.*;

public abstract class ChunkAccess implements LevelHeightAccessor {
    protected final ChunkPos chunkPos;
    protected final LevelHeightAccessor heightAccessor;
    protected final LevelChunkSection[] sections;
    protected final Map<Heightmap.Types, Heightmap> heightmaps;
    protected final Set<BlockPos> blockEntities;
    protected final ShortList[] postProcessing;
    private Map<Structure, StructureStart> starts;
    private volatile boolean unsaved;

    /** Stand-in: a chunk over these sections, sharing the rest with {@code from} when given. */
    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor height, LevelChunkSection[] sections, ChunkAccess from) {
        chunkPos = pos;
        heightAccessor = height;
        this.sections = sections;
        heightmaps = from == null ? new EnumMap<>(Heightmap.Types.class) : from.heightmaps;
        blockEntities = from == null ? new HashSet<>() : from.blockEntities;
        postProcessing = from == null ? new ShortList[sections.length] : from.postProcessing;
        starts = from == null ? Map.of() : from.starts;
    }
    public abstract ChunkStatus getPersistedStatus();
    public ChunkPos getPos() { return chunkPos; }
    public int getHeight() { return heightAccessor.getHeight(); }
    public int getMinBuildHeight() { return heightAccessor.getMinBuildHeight(); }
    public LevelChunkSection[] getSections() { return sections; }
    public LevelChunkSection getSection(int index) { return sections[index]; }
    /**
     * No range or empty-section check here; Minecraft's chunks give air where this indexes past
     * the array.
     */
    public BlockState getBlockState(BlockPos pos) { return sections[getSectionIndex(pos.getY())].getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15); }
    /**
     * Minecraft leaves this abstract, and its LevelChunk returns null and changes nothing when the
     * state is already there; this always marks the chunk unsaved.
     */
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        int x = pos.getX() & 15, y = pos.getY(), z = pos.getZ() & 15;
        BlockState old = sections[getSectionIndex(y)].setBlockState(x, y & 15, z, state);
        for (Heightmap map : heightmaps.values()) map.update(x, y, z, state);
        unsaved = true;
        return old;
    }
    public Collection<Map.Entry<Heightmap.Types, Heightmap>> getHeightmaps() { return heightmaps.entrySet(); }
    public void setHeightmap(Heightmap.Types type, long[] data) { getOrCreateHeightmapUnprimed(type).setRawData(this, type, data); }
    public Heightmap getOrCreateHeightmapUnprimed(Heightmap.Types type) { return heightmaps.computeIfAbsent(type, t -> new Heightmap(this, t)); }
    /** The y of the column's highest block that the heightmap counts. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        if (!heightmaps.containsKey(type)) Heightmap.primeHeightmaps(this, EnumSet.of(type));
        return heightmaps.get(type).getFirstAvailable(x & 15, z & 15) - 1;
    }
    public void initializeLightSources() {}
    public Set<BlockPos> getBlockEntitiesPos() { return blockEntities; }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }
    public ShortList[] getPostProcessing() { return postProcessing; }
    public Map<Structure, StructureStart> getAllStarts() { return starts; }
    /**
     * Minecraft copies the map in and marks the chunk unsaved; this keeps the given map and leaves
     * unsaved as is.
     */
    public void setAllStarts(Map<Structure, StructureStart> starts) { this.starts = starts; }
    public void setUnsaved(boolean unsaved) { this.unsaved = unsaved; }
    public boolean isUnsaved() { return unsaved; }
}
