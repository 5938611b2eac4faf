package cyou.rimuru.rimulib.mc1201.net;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.EventNetworkChannel;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

/**
 * Server-to-client {@link RimuPacket}s on Forge. Each packet gets its own event channel named by
 * its id, at version {@code "1"}, which a peer may lack, so a client without Rimulib can still
 * join. {@link #canSend} reports whether a player's client has a packet's channel.
 */
public final class RimuNet {
    private static final String VERSION = "1";
    private static final Map<RimuPacket<?>, EventNetworkChannel> CHANNELS = new ConcurrentHashMap<>();
    /** Looked up when a packet arrives, so a handler may be set before or after s2c. */
    private static final Map<RimuPacket<?>, Consumer<Object>> CLIENT = new ConcurrentHashMap<>();

    private RimuNet() {
    }

    /** Declare a packet the server sends: makes its channel, once, and hooks up the client side. */
    public static <T> void s2c(RimuPacket<T> p) {
        CHANNELS.computeIfAbsent(p, k -> {
            EventNetworkChannel channel = NetworkRegistry.newEventChannel(p.id(), () -> VERSION,
                NetworkRegistry.acceptMissingOr(VERSION), NetworkRegistry.acceptMissingOr(VERSION));
            channel.addListener((NetworkEvent.ServerCustomPayloadEvent event) -> {
                // Read even with no handler set, so the buffer is used up either way.
                T value = p.read(event.getPayload());
                Consumer<Object> h = CLIENT.get(p);
                if (h != null) h.accept(value);
                // Unhandled, Forge would pass the packet on to vanilla, which does not know it.
                event.getSource().get().setPacketHandled(true);
            });
            return channel;
        });
    }

    /** Client side: what to do with a packet the server sent. */
    public static void clientHandler(RimuPacket<?> p, Consumer<Object> h) {
        CLIENT.put(p, h);
    }

    /** Send a packet to one player, on its own channel. Check canSend first. Server side. */
    public static void send(ServerPlayer player, Object packet) {
        RimuPacket<Object> p = RimuPacket.of(packet);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        p.write(packet, buf);
        player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(p.id(), buf));
    }

    /** True if the player's client has this packet's channel; false for an undeclared packet. */
    public static boolean canSend(ServerPlayer player, RimuPacket<?> packet) {
        EventNetworkChannel channel = CHANNELS.get(packet);
        return channel != null && channel.isRemotePresent(player.f_8906_.f_9742_);
    }
}
