// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf (SRG names).
package net.minecraft.network;

import io.netty.buffer.*;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
	public FriendlyByteBuf(ByteBuf source) { super(source); }

	public int m_130242_() {
		int value = 0, shift = 0;
		byte b;
		do {
			b = readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
			if (shift > 35) throw new IllegalStateException("VarInt too big");
		} while ((b & 0x80) != 0);
		return value;
	}

	public FriendlyByteBuf m_130130_(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		writeByte(value);
		return this;
	}

	public String m_130136_(int maxLength) {
		int bytes = m_130242_();
		if (bytes > maxLength * 3 || bytes < 0) throw new IllegalStateException("String too long: " + bytes);
		String s = toString(readerIndex(), bytes, StandardCharsets.UTF_8);
		readerIndex(readerIndex() + bytes);
		if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length());
		return s;
	}

	public FriendlyByteBuf m_130072_(String s, int maxLength) {
		// Only the char count is checked, and it throws IllegalStateException; vanilla also caps
		// the UTF-8 bytes at maxLength*3 and throws EncoderException.
		if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length());
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		m_130130_(b.length);
		writeBytes(b);
		return this;
	}
}
