// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket (SRG names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundPlayerCombatKillPacket implements Packet<ClientGamePacketListener> {
	private final int playerId;
	private final Component message;

	public ClientboundPlayerCombatKillPacket(int playerId, Component message) { this.playerId = playerId; this.message = message; }

	public int getPlayerId() { return playerId; }
	public Component getMessage() { return message; }
	public void m_5797_(ClientGamePacketListener listener) { listener.handlePlayerCombatKill(this); }
}
