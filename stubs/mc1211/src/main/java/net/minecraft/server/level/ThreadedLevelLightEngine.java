// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ThreadedLevelLightEngine.
package net.minecraft.server.level;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.ChunkAccess;

// Keeps which sections hold blocks; light values are not worked out.
public class ThreadedLevelLightEngine {
    private final Set<SectionPos> filled = ConcurrentHashMap.newKeySet();

    public void updateSectionStatus(SectionPos pos, boolean isEmpty) { if (isEmpty) filled.remove(pos); else filled.add(pos); }
    public CompletableFuture<ChunkAccess> initializeLight(ChunkAccess chunk, boolean lightCorrect) {
        for (int i = 0; i < chunk.getSectionsCount(); i++) updateSectionStatus(SectionPos.of(chunk.getPos(), chunk.getSectionYFromSectionIndex(i)), chunk.getSection(i).hasOnlyAir());
        return CompletableFuture.completedFuture(chunk);
    }
    public CompletableFuture<ChunkAccess> lightChunk(ChunkAccess chunk, boolean lightCorrect) { return CompletableFuture.completedFuture(chunk); }
    /** Stand-in: whether the section was last reported holding blocks. */
    public boolean hasBlocks(SectionPos pos) { return filled.contains(pos); }
}
