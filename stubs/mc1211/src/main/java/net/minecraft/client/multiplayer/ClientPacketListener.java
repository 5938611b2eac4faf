// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientPacketListener: applies what the server sends.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final ClientLevel level;

    public ClientPacketListener(Minecraft minecraft, ClientLevel level) {
        this.minecraft = minecraft;
        this.level = level;
    }

    @Override
    public void handleCustomPayload(ClientboundCustomPayloadPacket packet) { NetworkRegistry.handleClient(packet, minecraft); }

    @Override
    public void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet) {
        packet.getEntityIds().forEach(id -> level.removeEntity(id, Entity.RemovalReason.DISCARDED));
    }

    /** The client's own player died: the death screen, with the cause. */
    @Override
    public void handlePlayerCombatKill(ClientboundPlayerCombatKillPacket packet) {
        if (level.getEntity(packet.playerId()) == minecraft.player && minecraft.player.shouldShowDeathScreen()) {
            // Hardcore is always false here, while the game passes the level's hardcore flag and
            // respawns at once when no death screen is shown.
            minecraft.setScreen(new DeathScreen(packet.message(), false));
        }
    }
}
