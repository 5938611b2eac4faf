// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.StringTag (SRG names).
package net.minecraft.nbt;

import java.io.*;

public final class StringTag implements Tag {
	private final String value;

	private StringTag(String value) { this.value = value; }

	public static StringTag m_129297_(String value) { return new StringTag(value); }
	public byte m_7060_() { return 8; }
	public void m_6434_(DataOutput out) throws IOException { out.writeUTF(value); }
	public String m_7916_() { return value; }
	public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
	public int hashCode() { return value.hashCode(); }
	/**
	 * Always uses double quotes and escapes nothing; vanilla picks its quote character and escapes
	 * the text.
	 */
	public String toString() { return '"' + value + '"'; }
}
