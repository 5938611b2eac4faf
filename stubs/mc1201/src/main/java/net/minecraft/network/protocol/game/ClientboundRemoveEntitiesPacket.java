// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket (SRG names).
package net.minecraft.network.protocol.game;

import it.unimi.dsi.fastutil.ints.*;
import net.minecraft.network.protocol.Packet;

public class ClientboundRemoveEntitiesPacket implements Packet<ClientGamePacketListener> {
	private final IntList ids;

	public ClientboundRemoveEntitiesPacket(IntList ids) { this.ids = new IntArrayList(ids); }

	public IntList m_182730_() { return ids; }
	public void m_5797_(ClientGamePacketListener listener) { listener.handleRemoveEntities(this); }
}
