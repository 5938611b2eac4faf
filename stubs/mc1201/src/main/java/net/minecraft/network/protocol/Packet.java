// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet (SRG names).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
	void m_5797_(T listener);
}
