package cyou.rimuru.rimulib.mc1211.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registration and dispatch for {@link RimuPacket}s. Packets are declared per direction,
 * registered as optional channels, and handed to the handlers set here. {@link #canSend}
 * reports whether a player has a packet's channel.
 */
public final class RimuNet {
    /** Packet -> payload type, cached. */
    private static final Map<RimuPacket<?>, CustomPacketPayload.Type<Box>> TYPES = new ConcurrentHashMap<>();
    /**
     * Filled only by c2s and s2c; register reads them once, so a packet declared after register
     * runs is never registered.
     */
    private static final List<RimuPacket<?>> TO_SERVER = new ArrayList<>();
    private static final List<RimuPacket<?>> TO_CLIENT = new ArrayList<>();
    /**
     * Handlers are looked up at dispatch time, so they may be set or replaced before or after
     * register.
     */
    private static final Map<RimuPacket<?>, Handler<?>> SERVER = new ConcurrentHashMap<>();
    private static final Map<RimuPacket<?>, Consumer<Object>> CLIENT = new ConcurrentHashMap<>();

    /** What the dispatcher hands a server-side handler: the sender and the server. */
    public interface Context {
        ServerPlayer player();
        MinecraftServer server();
    }

    /** A server-side handler for one {@link RimuPacket}. */
    @FunctionalInterface
    public interface Handler<T> {
        void receive(T payload, Context ctx);
    }

    /** A packet value together with the payload type it travels as. */
    public record Box(CustomPacketPayload.Type<Box> type, Object value) implements CustomPacketPayload {}

    private RimuNet() {}

    public static CustomPacketPayload.Type<Box> type(RimuPacket<?> p) {
        // One Type per packet, so the codec, the registration, send and canSend all use the same
        // instance.
        return TYPES.computeIfAbsent(p, k -> new CustomPacketPayload.Type<>(k.id()));
    }

    private static <T> StreamCodec<RegistryFriendlyByteBuf, Box> codec(RimuPacket<T> p) {
        CustomPacketPayload.Type<Box> type = type(p);
        // The type is taken once here, so every decoded Box carries the registered type. The
        // unchecked cast needs the Box's value to be a T for this packet.
        return StreamCodec.of(
            (buf, b) -> p.write((T) b.value(), buf),
            buf -> new Box(type, p.read(buf)));
    }

    /** Declare a packet the client sends. Call before {@link #register}. */
    public static synchronized <T> void c2s(RimuPacket<T> p) {
        TO_SERVER.add(p);
    }

    /** Declare a packet the server sends. Call before {@link #register}. */
    public static synchronized <T> void s2c(RimuPacket<T> p) {
        TO_CLIENT.add(p);
    }

    /** Registers every declared packet under version {@code "1"} as an optional channel,
     *  so a peer without the channel can still connect. */
    public static synchronized void register(RegisterPayloadHandlersEvent event) {
        // Optional, so a peer without these channels can still connect.
        PayloadRegistrar r = event.registrar("1").optional();
        for (RimuPacket<?> p : TO_SERVER) r.playToServer(type(p), codec(p),
            (Box b, IPayloadContext ctx) -> {
                Handler<Object> h = (Handler<Object>) SERVER.get(p);
                // A packet is dropped without notice when no handler is set or the context's
                // player is not a ServerPlayer.
                if (h != null && ctx.player() instanceof ServerPlayer pl) h.receive(b.value(), new Context() {
                    public ServerPlayer player() { return pl; }
                    public MinecraftServer server() { return pl.server; }
                });
            });
        for (RimuPacket<?> p : TO_CLIENT) r.playToClient(type(p), codec(p),
            (Box b, IPayloadContext ctx) -> {
                // No client handler means the packet is dropped.
                Consumer<Object> h = CLIENT.get(p);
                if (h != null) h.accept(b.value());
            });
    }

    /** Server side: handle a packet the client sends. A packet with no handler is dropped. */
    public static <T> void receive(RimuPacket<T> p, Handler<T> h) {
        SERVER.put(p, h);
    }

    /** Client side: what to do with a packet the server sent. */
    public static void clientHandler(RimuPacket<?> p, Consumer<Object> h) {
        CLIENT.put(p, h);
    }

    /** Send a packet to one player, on its own channel. Server side. */
    public static void send(ServerPlayer player, Object packet) {
        // The type comes from whatever RimuPacket.of returns for this value, and must be one
        // declared with s2c. Check canSend first when the client may lack the channel.
        PacketDistributor.sendToPlayer(player, new Box(type(RimuPacket.of(packet)), packet));
    }

    /** True if the connected client has this packet's channel. Server side. */
    public static boolean canSend(ServerPlayer player, RimuPacket<?> packet) {
        // Checks by the cached Type, which is keyed on the packet's id.
        return player.connection.hasChannel(type(packet));
    }
}
