// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(NetworkRegistry.encode(payload, player.server.registryAccess()));
        // Sends each payload as its own packet; NeoForge bundles several into one.
        for (CustomPacketPayload p : payloads) sendToPlayer(player, p);
    }
}
