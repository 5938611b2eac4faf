// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection (SRG names).
package net.minecraft.network;

public class Connection {
	private PacketListener listener;

	public PacketListener m_129538_() { return listener; }
	public void m_129505_(PacketListener listener) { this.listener = listener; }
}
