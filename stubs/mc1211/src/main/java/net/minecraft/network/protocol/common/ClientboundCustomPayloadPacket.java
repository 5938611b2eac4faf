// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;

/** A payload as it crosses: its channel id and the bytes its codec wrote. */
public record ClientboundCustomPayloadPacket(ResourceLocation id, byte[] data) implements Packet<ClientGamePacketListener> {
    @Override public void handle(ClientGamePacketListener handler) { handler.handleCustomPayload(this); }
}
