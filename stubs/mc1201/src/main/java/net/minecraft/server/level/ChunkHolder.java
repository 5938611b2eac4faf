// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ChunkHolder (SRG names).
package net.minecraft.server.level;

public class ChunkHolder {
	public interface ChunkLoadingFailure {}
}
