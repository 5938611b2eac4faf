// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.LevelChunk (SRG names).
package net.minecraft.world.level.chunk;

import net.minecraft.server.level.ServerLevel;

public class LevelChunk extends ChunkAccess {
	/** Takes over the proto chunk's contents; its waiting entities join the level. */
	public LevelChunk(ServerLevel level, ProtoChunk proto) {
		super(proto);
		proto.m_63293_().forEach(level::m_7967_);
	}

	public ChunkStatus m_6415_() { return ChunkStatus.f_62326_; }
}
