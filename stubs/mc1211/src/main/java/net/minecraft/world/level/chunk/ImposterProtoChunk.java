// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.chunk.ImposterProtoChunk.
package net.minecraft.world.level.chunk;

// A finished chunk seen as a proto chunk. The stand-in never makes one; the mod only tells them apart.
public class ImposterProtoChunk extends ProtoChunk {
    private ImposterProtoChunk() { super(null, null, null); }
}
