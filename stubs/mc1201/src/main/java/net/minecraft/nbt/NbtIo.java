// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NbtIo (SRG names).
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.*;

public class NbtIo {
	public static void m_128944_(CompoundTag tag, File file) throws IOException {
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
			// Writes only the entries, without the root type byte and name that the game's files
			// start with, so neither reads the other's files.
			tag.m_6434_(out);
		}
	}

	public static CompoundTag m_128937_(File file) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
			return (CompoundTag) read(in, (byte) 10);
		}
	}

	private static Tag read(DataInput in, byte id) throws IOException {
		return switch (id) {
			case 0 -> EndTag.f_128534_;
			case 1 -> new NumericTag(id, in.readByte());
			case 3 -> new NumericTag(id, in.readInt());
			case 4 -> new NumericTag(id, in.readLong());
			case 6 -> new NumericTag(id, in.readDouble());
			case 8 -> StringTag.m_129297_(in.readUTF());
			case 10 -> {
				CompoundTag c = new CompoundTag();
				for (byte t; (t = in.readByte()) != 0; ) {
					String key = in.readUTF();
					c.m_128365_(key, read(in, t));
				}
				yield c;
			}
			default -> throw new IOException("Unknown tag type " + id);
		};
	}
}
