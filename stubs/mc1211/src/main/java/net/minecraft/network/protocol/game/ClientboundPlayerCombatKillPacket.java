// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.*;

public record ClientboundPlayerCombatKillPacket(int playerId, Component message) implements Packet<ClientGamePacketListener> {
    @Override public void handle(ClientGamePacketListener handler) { handler.handlePlayerCombatKill(this); }
}
