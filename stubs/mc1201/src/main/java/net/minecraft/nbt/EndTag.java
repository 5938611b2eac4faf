// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.EndTag (SRG names).
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
	public static final EndTag f_128534_ = new EndTag();

	private EndTag() {}

	public byte m_7060_() { return 0; }
	public void m_6434_(DataOutput out) {}
	public String m_7916_() { return "END"; }
}
