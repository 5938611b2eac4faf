// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientGamePacketListener (SRG names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
	void handleCustomPayload(ClientboundCustomPayloadPacket packet);
	void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet);
	void handlePlayerCombatKill(ClientboundPlayerCombatKillPacket packet);
}
