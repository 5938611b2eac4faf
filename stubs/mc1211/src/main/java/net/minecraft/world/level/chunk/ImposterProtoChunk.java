// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.ImposterProtoChunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.chunk.status.ChunkStatus;

// A finished chunk seen as a proto chunk.
public class ImposterProtoChunk extends ProtoChunk {
    public ImposterProtoChunk(LevelChunk wrapped, boolean allowWrites) { super(wrapped.getPos(), wrapped, wrapped.getSections(), wrapped); }
    @Override public ChunkStatus getPersistedStatus() { return ChunkStatus.FULL; }
}
