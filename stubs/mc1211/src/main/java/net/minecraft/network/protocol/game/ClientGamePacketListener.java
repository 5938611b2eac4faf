// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientGamePacketListener.
package net.minecraft.network.protocol.game;

import net.minecraft.network.*;
import net.minecraft.network.protocol.common.*;

public interface ClientGamePacketListener extends PacketListener {
    void handleCustomPayload(ClientboundCustomPayloadPacket packet);
    void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet);
    void handlePlayerCombatKill(ClientboundPlayerCombatKillPacket packet);
}
