// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ChunkPos (SRG names).
package net.minecraft.world.level;

/**
 * Packs coordinates as the game does, but hashes the packed long instead of using the game's own
 * mixing, so hash-map order can differ.
 */
public class ChunkPos {
	public final int f_45578_, f_45579_;

	public ChunkPos(int x, int z) { f_45578_ = x; f_45579_ = z; }

	public static long m_45589_(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }
	public long m_45588_() { return m_45589_(f_45578_, f_45579_); }
	public int m_45604_() { return f_45578_ << 4; }
	public int m_45605_() { return f_45579_ << 4; }
	public boolean equals(Object o) { return o instanceof ChunkPos p && p.f_45578_ == f_45578_ && p.f_45579_ == f_45579_; }
	public int hashCode() { return Long.hashCode(m_45588_()); }
	public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
