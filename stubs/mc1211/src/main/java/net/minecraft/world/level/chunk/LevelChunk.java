// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.LevelChunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.status.ChunkStatus;

// A finished chunk, on the sections its proto chunk was generated in.
public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ProtoChunk proto) {
        super(proto.getPos(), level, proto.getSections(), proto);
        this.level = level;
        setUnsaved(proto.isUnsaved());
    }
    public Level getLevel() { return level; }
    public ChunkStatus getPersistedStatus() { return ChunkStatus.FULL; }
}
