// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.StructureManager.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) { this.level = level; }
    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        // Only a start stored in pos's own chunk is found; Minecraft also follows the chunk's
        // references to starts in nearby chunks.
        ChunkAccess c = ((Level) level).getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        StructureStart s = c == null ? null : c.getAllStarts().get(structure);
        return s != null && s.covers(pos) ? s : StructureStart.INVALID_START;
    }
    public boolean structureHasPieceAt(BlockPos pos, StructureStart start) { return start.covers(pos); }
}
