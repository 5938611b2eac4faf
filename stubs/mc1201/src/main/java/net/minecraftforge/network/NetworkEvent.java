// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;

public class NetworkEvent {
    private final FriendlyByteBuf payload;
    private final Supplier<Context> source;

    NetworkEvent(FriendlyByteBuf payload, Context context) {
        this.payload = payload;
        this.source = () -> context;
    }

    public FriendlyByteBuf getPayload() {
        return payload;
    }

    public Supplier<Context> getSource() {
        return source;
    }

    /** A custom payload the server sent, heard on the client. */
    public static class ServerCustomPayloadEvent extends NetworkEvent {
        ServerCustomPayloadEvent(FriendlyByteBuf payload, Context context) {
            super(payload, context);
        }
    }

    /** Whether a listener took the packet; one nobody took goes on to vanilla's handling. */
    public static class Context {
        private boolean handled;

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }

        public boolean getPacketHandled() {
            return handled;
        }
    }
}
