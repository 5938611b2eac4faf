// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket (SRG names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class ClientboundCustomPayloadPacket implements Packet<ClientGamePacketListener> {
	private final ResourceLocation identifier;
	private final FriendlyByteBuf data;

	/**
	 * No size cap here; vanilla rejects payloads over 1048576 bytes.
	 */
	public ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) { this.identifier = identifier; this.data = data; }

	public ResourceLocation m_132042_() { return identifier; }
	public FriendlyByteBuf m_132045_() { return data; }
	public void m_5797_(ClientGamePacketListener listener) { listener.handleCustomPayload(this); }
}
