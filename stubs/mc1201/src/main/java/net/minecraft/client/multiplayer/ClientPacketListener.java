// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientPacketListener: applies the server's packets to the client.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkHooks;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void handleCustomPayload(ClientboundCustomPayloadPacket packet) {
        NetworkHooks.onCustomPayload(packet, minecraft);
    }

    @Override
    public void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet) {
        if (minecraft.f_91073_ == null) return;
        packet.m_182730_().forEach(id -> minecraft.f_91073_.m_171642_(id, Entity.RemovalReason.DISCARDED));
    }

    @Override
    public void handlePlayerCombatKill(ClientboundPlayerCombatKillPacket packet) {
        // Always passes false for hardcore and always opens the screen, while the game passes the
        // level's hardcore flag and respawns at once without a screen under immediate respawn.
        if (minecraft.f_91074_ != null && packet.getPlayerId() == minecraft.f_91074_.m_19879_())
            minecraft.m_91152_(new DeathScreen(packet.getMessage(), false));
    }
}
