// Stand-in for Forge 47's net.minecraftforge.network.NetworkHooks (client dispatch of custom payloads).
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    /** Hands the payload to its channel's listeners; true when one of them marked it handled. */
    public static boolean onCustomPayload(ClientboundCustomPayloadPacket packet, Minecraft minecraft) {
        EventNetworkChannel channel = NetworkRegistry.CHANNELS.get(packet.m_132042_());
        if (channel == null) return false;
        NetworkEvent.Context context = new NetworkEvent.Context();
        channel.post(new NetworkEvent.ServerCustomPayloadEvent(packet.m_132045_(), context));
        return context.getPacketHandled();
    }
}
