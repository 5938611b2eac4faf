// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.registration.NetworkRegistry.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

// The registered payload channels: the codec each crosses by, the handler on its receiving side.
public class NetworkRegistry {
    private record Channel(StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec, IPayloadHandler<CustomPacketPayload> handler, boolean toClient) {}

    /**
     * A single map serves every connection protocol here, whereas NeoForge keeps payload
     * registrations apart per protocol, such as configuration and play.
     */
    private static final Map<ResourceLocation, Channel> CHANNELS = new ConcurrentHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toClient) {
        CHANNELS.put(type.id(), new Channel((StreamCodec) codec, (IPayloadHandler) handler, toClient));
    }
    /** Stand-in: every registered channel, as a client with the same mods has them. */
    public static Set<ResourceLocation> ids() { return Set.copyOf(CHANNELS.keySet()); }
    /** Stand-in: the payload written by its channel's codec. */
    public static ClientboundCustomPayloadPacket encode(CustomPacketPayload payload, RegistryAccess registries) {
        Channel channel = CHANNELS.get(payload.type().id());
        if (channel == null || !channel.toClient) throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the client!");
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
        channel.codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return new ClientboundCustomPayloadPacket(payload.type().id(), bytes);
    }
    public static void checkPacket(Packet<?> packet, ServerCommonPacketListenerImpl listener) {
        if (packet instanceof ClientboundCustomPayloadPacket p && !listener.hasChannel(p.id())) throw new UnsupportedOperationException("Payload " + p.id() + " may not be sent to the client!");
    }
    /** Stand-in: reads the payload back by its codec and hands it to the client's handler. */
    public static void handleClient(ClientboundCustomPayloadPacket packet, Minecraft minecraft) {
        Channel channel = CHANNELS.get(packet.id());
        // The payload is decoded against a new RegistryAccess rather than the client's registries,
        // which NeoForge decodes with.
        if (channel != null && channel.toClient) channel.handler.handle(channel.codec.decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(packet.data()), new RegistryAccess())), () -> null);
    }
}
