// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ChunkMap.
package net.minecraft.server.level;

import java.nio.file.Path;
import net.minecraft.world.level.chunk.storage.IOWorker;

public class ChunkMap {
    final IOWorker worker;

    public ChunkMap(Path regionFolder) { worker = new IOWorker(regionFolder); }
    public IOWorker chunkScanner() { return worker; }
}
