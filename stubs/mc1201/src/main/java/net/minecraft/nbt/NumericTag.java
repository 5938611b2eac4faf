// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag (SRG names).
package net.minecraft.nbt;

import java.io.*;

public final class NumericTag implements Tag {
	private final byte id;
	private final Number value;

	public NumericTag(byte id, Number value) { this.id = id; this.value = value; }

	public Number m_8103_() { return value; }
	public byte m_7060_() { return id; }

	public void m_6434_(DataOutput out) throws IOException {
		switch (id) {
			case 1 -> out.writeByte(value.byteValue());
			case 3 -> out.writeInt(value.intValue());
			case 4 -> out.writeLong(value.longValue());
			// Ids 2 (short) and 5 (float) are written here as eight-byte doubles, unlike vanilla.
			default -> out.writeDouble(value.doubleValue());
		}
	}

	public String m_7916_() { return value.toString(); }
	public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
	public int hashCode() { return value.hashCode() + id; }
	public String toString() { return m_7916_(); }
}
