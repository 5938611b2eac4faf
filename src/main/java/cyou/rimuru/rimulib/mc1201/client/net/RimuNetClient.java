package cyou.rimuru.rimulib.mc1201.client.net;

import cyou.rimuru.rimulib.mc1201.net.RimuNet;
import cyou.rimuru.rimulib.mc1201.net.RimuPacket;

import net.minecraft.client.Minecraft;

/**
 * The client's handlers for packets the server sends. A handler runs on the network thread and
 * goes through {@code context.client()} to reach client state.
 */
public final class RimuNetClient {

    /** What a client handler gets besides the payload. */
    @FunctionalInterface
    public interface Context {
        Minecraft client();
    }

    /** A client-side handler for one {@link RimuPacket}. */
    @FunctionalInterface
    public interface Handler<T> {
        void receive(T payload, Context context);
    }

    private RimuNetClient() {
    }

    /** Sets what the client does with the packet; a later call replaces the handler. */
    @SuppressWarnings("unchecked")
    public static <T> void receive(RimuPacket<T> packet, Handler<T> handler) {
        RimuNet.clientHandler(packet, value -> handler.receive((T) value, Minecraft::m_91087_));
    }
}
