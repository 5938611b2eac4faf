// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (SRG names).
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
	byte m_7060_();
	void m_6434_(DataOutput out) throws IOException;
	String m_7916_();
}
