// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ImposterProtoChunk (SRG names).
package net.minecraft.world.level.chunk;

public class ImposterProtoChunk extends ProtoChunk {
	public ImposterProtoChunk(LevelChunk wrapped, boolean allowWrites) {
		super(wrapped);
		m_7150_(ChunkStatus.f_62326_);
	}
}
