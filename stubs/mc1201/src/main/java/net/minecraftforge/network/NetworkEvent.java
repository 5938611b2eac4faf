// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;

public class NetworkEvent {
    private final FriendlyByteBuf payload;

    NetworkEvent(FriendlyByteBuf payload) {
        this.payload = payload;
    }

    public FriendlyByteBuf getPayload() {
        return payload;
    }

    /** A custom payload the server sent, heard on the client. */
    public static class ServerCustomPayloadEvent extends NetworkEvent {
        ServerCustomPayloadEvent(FriendlyByteBuf payload) {
            super(payload);
        }
    }
}
