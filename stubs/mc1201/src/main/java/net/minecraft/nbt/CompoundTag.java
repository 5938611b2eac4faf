// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag (SRG names).
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
	/**
	 * Keeps insertion order, so writes list keys as added, while the game's compound uses a hash
	 * map with no set order.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public boolean m_128441_(String key) { return tags.containsKey(key); }
	public Tag m_128423_(String key) { return tags.get(key); }
	public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
	public Set<String> m_128431_() { return tags.keySet(); }
	public void m_128405_(String key, int v) { put(key, (byte) 3, v); }
	public void m_128356_(String key, long v) { put(key, (byte) 4, v); }
	public void m_128347_(String key, double v) { put(key, (byte) 6, v); }
	public int m_128451_(String key) { return num(key).intValue(); }
	public long m_128454_(String key) { return num(key).longValue(); }
	public double m_128459_(String key) { return num(key).doubleValue(); }
	public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

	private void put(String key, byte id, Number v) { tags.put(key, new NumericTag(id, v)); }
	private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.m_8103_() : 0; }

	public byte m_7060_() { return 10; }

	public void m_6434_(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().m_7060_());
			out.writeUTF(e.getKey());
			e.getValue().m_6434_(out);
		}
		out.writeByte(0);
	}

	/**
	 * Gives Map.toString text here, not the game's SNBT form.
	 */
	public String m_7916_() { return tags.toString(); }
	public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
	public int hashCode() { return tags.hashCode(); }
	public String toString() { return m_7916_(); }
}
