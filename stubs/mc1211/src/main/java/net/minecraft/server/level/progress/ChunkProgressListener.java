// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.progress.ChunkProgressListener.
package net.minecraft.server.level.progress;

import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.status.*;

public interface ChunkProgressListener {
    void updateSpawnPos(ChunkPos center);
    void onStatusChange(ChunkPos pos, ChunkStatus status);
    void start();
    void stop();
}
